/*
 * Caches the background and text views of one recycled label row, kept as that row's tag.
 */
package com.app.bizutil;

import android.widget.LinearLayout;
import android.widget.TextView;

class LabelListViewHolder
{

	/**
	 * 标签背景
	 */
	LinearLayout		background		= null;

	/**
	 * 标签文本
	 */
	TextView			labelText		= null;
	final LabelListAdapter adapter;

	LabelListViewHolder(LabelListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
