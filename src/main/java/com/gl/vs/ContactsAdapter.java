package com.gl.vs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bizutil.FadeInImageListener;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.VsDetailItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalrara.base.fragment.VsContactsListFragment;
import com.zaihu.R;

import java.util.ArrayList;

/** The recent contacts' rows: photo, nickname, age on the colour of the sex, and signature. */
public class ContactsAdapter extends BaseAdapter {

	final VsContactsListFragment fragment;
	private ArrayList items;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	public ContactsAdapter(VsContactsListFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position is the id, so ids shift whenever the list is reloaded.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled. Every field is set below, so no data from
		// an earlier row is left.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vs_calllog_list_item_layout, parent, false);
		}
		VsDetailItem item = (VsDetailItem) items.get(position);
		((TextView) convertView.findViewById(R.id.vs_calllog_list_item_name)).setText(item.getEmail());
		TextView ageView = (TextView) convertView.findViewById(R.id.vs_calllog_list_item_age);
		ageView.setText(item.getType());
		// Sex "1" gets the male background. Any other value, null included, gets the female one.
		ageView.setBackgroundResource("1".equals(item.getAddress()) ? R.drawable.vs_chatting_male_bg
				: R.drawable.vs_chatting_female_bg);
		((TextView) convertView.findViewById(R.id.vs_calllog_list_item_lable)).setText(item.getZip());
		// The photo field becomes a URL through buildImageUrl. One loading listener instance is
		// shared by all rows.
		ImageLoader.getInstance().displayImage(VsChattingUtil.buildImageUrl(parent.getContext(), item.getCompany()),
				(ImageView) convertView.findViewById(R.id.vs_calllog_list_item_image), fragment.displayOptions,
				imageLoadingListener);
		return convertView;
	}
}
