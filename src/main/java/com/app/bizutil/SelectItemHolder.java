/*
 * Caches a selection row's text view so recycled rows skip the lookup.
 */
package com.app.bizutil;

import android.widget.TextView;

class SelectItemHolder {
	final SelectDialogAdapter adapter;
	TextView label;

	SelectItemHolder(SelectDialogAdapter adapter) {
		this.adapter = adapter;
	}
}
