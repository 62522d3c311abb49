/*
 * Caches one label row's background layout and text view, so recycled rows skip findViewById.
 */
package com.app.bizutil;

import android.widget.LinearLayout;
import android.widget.TextView;

class LabelViewHolder {
	final LabelAdapter adapter;
	LinearLayout background;
	TextView label;
	LabelViewHolder(LabelAdapter adapter){
		this.adapter =adapter;

	}
}
