/*
 * List adapter that shows each element of a list as a bordered label row. getView inflates a row
 * only when no recycled view is offered, and caches that row's background and text view in a
 * LabelViewHolder stored as the view's tag. It then styles the row by its position and sets the
 * text. Each call attaches a fresh LabelClickListener to the row.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaihu.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
	private List labels;
	private Context context;
	private boolean colored;

	public LabelAdapter(Context context, List values, boolean colored) {
		this.context = context;
		this.labels = values;
		this.colored = colored;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder;

		if (convertView == null) {
			holder = new LabelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vs_chatting_select_label_item, null);

			holder.background = (LinearLayout) convertView
					.findViewById(R.id.vs_label_bg);
			holder.label = (TextView) convertView
					.findViewById(R.id.vs_label4select);

			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		// The switch runs on every bind, recycled rows included, so both background and text
		// colour are reset each time; without it a reused row would keep the colours of the
		// position it showed before.
		switch (position) {
		case 0:
			holder.background.setBackgroundResource(R.drawable.zh_yellow_border_shape_bg);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_cs));
			break;
		
		case 1:
			holder.background.setBackgroundResource(R.drawable.zh_gree_border_shape_bg);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_ls));
			break;
			
		case 2:
			holder.background.setBackgroundResource(R.drawable.zh_ch_border_shape_bg);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_ch));
			break;
			
		case 3:
			holder.background.setBackgroundResource(R.drawable.zh_blue_border_shape_bg);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_blue));
			break;
			
		case 4:
			holder.background.setBackgroundResource(R.drawable.zh_fh_border_shape_bg);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_fh));
			break;
		// Rows from index 5 get the layout's own colours.
		default:
			// Every position from 5 upward gets this same normal background and home text colour,
			// so rows 5 and 9 look alike.
			holder.background.setBackgroundResource(R.drawable.vs_shape_label_bg_normal_girl);
			holder.label.setTextColor(context.getResources().getColor(R.color.zh_home_tv_color));
			break;
		}

		
		
		// Elements must be CharSequence instances, because any other type fails this cast with
		// ClassCastException.
		holder.label.setText((CharSequence) labels.get(position));
		
		convertView.setOnClickListener(new LabelClickListener(this));

		return convertView;
	}
}
