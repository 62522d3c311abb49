/*
 * List adapter for a selection dialog. The constructor fixes which items show. Each getView binds
 * a row's text and attaches a SelectItemClickListener. A click then ends in sendSelection, which
 * posts a Message carrying the item text to the caller's Handler.
 */
package com.app.bizutil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaihu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框列表项适配器
 */

public class SelectDialogAdapter extends BaseAdapter {
	List items = new ArrayList();
	private Context context;
	private Handler handler;
	int kind;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param handler
	 * @param items
	 * @param kind 不为3时跳过列表第一项
	 */
	public SelectDialogAdapter(Context context, Handler handler, List items,
			int kind) {
		this.context = context;
		this.handler = handler;
		// For any kind other than 3 the first item is dropped through a subList view of the
		// caller's list, so [a, b, c] shows [b, c]; an empty list makes subList(1, 0) throw
		// IndexOutOfBoundsException.
		if (3 !=kind) {
			this.items= items.subList(1, items.size());
		
		} else{
			this.items = items;
		}
		this.kind = kind;
	}

	final void sendSelection(String item, int index) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("work_education_emotion", item);
		msg.setData(bundle);
		// The click listener passes the adapter's kind as index, so what holds the kind, while the
		// chosen text travels in the bundle under work_education_emotion.
		msg.what = index;
		handler.sendMessage(msg);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectItemHolder holder;

		if (convertView == null) {
			holder = new SelectItemHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.vs_chatting_select_dialog_listitem, null);

			holder.label = (TextView) convertView
					.findViewById(R.id.vs_select_item);

			convertView.setTag(holder);
		} else {
			holder = (SelectItemHolder) convertView.getTag();
		}

		holder.label.setText((CharSequence) items.get(position));

		// 设置事件
		convertView.setOnClickListener(new SelectItemClickListener(this,
				position));

		return convertView;
	}
}
