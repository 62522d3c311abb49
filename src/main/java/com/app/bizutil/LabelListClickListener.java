/*
 * Toggles one label tile between selected and unselected when tapped, keeping its colors in step
 * with the activity's selected-position list. A selected position is removed and restyled as
 * normal. An unselected one is added and styled as selected only while fewer than 5 positions are
 * chosen; otherwise a max-count hint toast appears.
 */
package com.app.bizutil;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrara.base.chatting.activity.VsSelectLabelActivity;
import com.zaihu.R;

final class LabelListClickListener implements View.OnClickListener
{

	final int position;

	final TextView textView;

	final LinearLayout layout;
	final LabelListAdapter adapter;

	LabelListClickListener(LabelListAdapter adapter, int position, TextView labelText, LinearLayout labelLayout)
	{
		this.adapter = adapter;
		this.position = position;
		this.textView = labelText;
		this.layout = labelLayout;
	}

	public void onClick(View v)
	{
		if (VsSelectLabelActivity.getSelectedPositions(adapter.activity).contains(Integer.valueOf(this.position)))
		{
			this.textView.setTextColor(this.adapter.activity.getResources().getColor(R.color.zh_home_tv_color));
			this.layout.setBackgroundResource(R.drawable.vs_shape_label_bg_normal_girl);
			// Uses remove by index, with indexOf finding the slot that holds this position; e.g.
			// with positions [4, 9], tapping 9 removes index 1.
			VsSelectLabelActivity.getSelectedPositions(adapter.activity).remove(VsSelectLabelActivity.getSelectedPositions(adapter.activity).indexOf(Integer.valueOf(this.position)));
		}
		else if (VsSelectLabelActivity.getSelectedPositions(adapter.activity).size() >= 5)
		{
			VsSelectLabelActivity.getToast(adapter.activity).show(this.adapter.activity.getResources().getString(R.string.vs_select_label_max_hint));
		}
		else
		{
			this.layout.setBackgroundResource(R.drawable.vs_shape_label_bg_selected_girl);
			this.textView.setTextColor(this.adapter.activity.getResources().getColor(R.color.zh_red_title_bar_color));
			VsSelectLabelActivity.getSelectedPositions(adapter.activity).add(Integer.valueOf(this.position));
		}
	}
}
