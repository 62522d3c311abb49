/*
 * Keeps one love-log row's image and title views for reuse by LoveLogsAdapter.
 */
package com.app.bizutil;

import android.widget.ImageView;
import android.widget.TextView;

class LoveLogsViewHolder {
	final LoveLogsAdapter adapter;

	ImageView image;
	TextView text;

    LoveLogsViewHolder(LoveLogsAdapter adapter) {
    	this.adapter = adapter;
    }
}
