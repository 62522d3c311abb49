/*
 * Holds one apply-log row's image and text views, so ApplyLogsAdapter can reuse an inflated row
 * without looking its views up again.
 */
package com.app.bizutil;

import android.widget.ImageView;
import android.widget.TextView;

class ApplyLogViewHolder {
	final ApplyLogsAdapter adapter;

	ImageView image;
	TextView name;
	TextView age;
	TextView content;
	TextView applyTime;
	ImageView type;

    ApplyLogViewHolder(ApplyLogsAdapter adapter) {
    	this.adapter = adapter;
    }
}
