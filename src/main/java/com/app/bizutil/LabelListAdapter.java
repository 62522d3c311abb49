/*
 * Lists the labels of one label group as text tiles for VsSelectLabelActivity. Each tile gets the
 * selected or the normal style, depending on whether its position is in the activity's
 * selected-position list. getView reuses recycled rows through LabelListViewHolder and attaches a
 * fresh LabelListClickListener on each call. That listener toggles the tile's style and the shared
 * selection list directly.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrara.base.chatting.activity.VsSelectLabelActivity;
import com.zaihu.R;

import java.util.List;

/**
 * 选择标签适配器
 */
public class LabelListAdapter extends BaseAdapter {

	private List			items					= null;
	private String			labelGroup				= null;
	private Context			context					= null;

	final VsSelectLabelActivity	activity;

	public LabelListAdapter(VsSelectLabelActivity activity, Context context, List items, String labelGroup){
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.labelGroup = labelGroup;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 标签适配器
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelListViewHolder holder;
		if (convertView == null) {
			holder = new LabelListViewHolder(this);
			// Inflated with a null parent, so the inflater does not apply layout parameters from
			// the item layout's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.vs_chatting_select_label_item, null);
			holder.background = (LinearLayout) convertView.findViewById(R.id.vs_label_bg);
			holder.labelText = (TextView) convertView.findViewById(R.id.vs_label4select);
			convertView.setTag(holder);
		} else {
			holder = (LabelListViewHolder) convertView.getTag();
		}
		// Items must be CharSequence values, or this cast throws.
		holder.labelText.setText((CharSequence) items.get(position));

		// contains(position) autoboxes the int, which matches the Integer values the click
		// listener adds.
		if (VsSelectLabelActivity.getSelectedPositions(activity).contains(position)) {// 如果选中就设置选中时颜色
			holder.background.setBackgroundResource(R.drawable.vs_shape_label_bg_selected_girl);
			holder.labelText.setTextColor(activity.getResources().getColor(R.color.zh_red_title_bar_color));
		} else {// 否则设置正常颜色
			holder.labelText.setTextColor(activity.getResources().getColor(R.color.zh_home_tv_color));
			holder.background.setBackgroundResource(R.drawable.vs_shape_label_bg_normal_girl);
		}

		// A new listener is set on every bind because a recycled row now shows a different
		// position; it captures this row's views so it can restyle them without a full list
		// refresh.
		convertView.setOnClickListener(new LabelListClickListener(this, position, holder.labelText, holder.background));
		return convertView;
	}

}
