/*
 * Binds a list of VsDetailItem entries to call-log rows for a VsCallLogListFragment. The
 * constructor builds avatar image options and stores them on the fragment. getView inflates or
 * reuses a row, caches its child views in a CallLogViewHolder, and fills the text and direction
 * icon from the item. It then has ImageLoader load the avatar asynchronously with the shared
 * fade-in listener. The adapter keeps the caller's list rather than a copy.
 */
package com.app.bizutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrara.base.fragment.VsCallLogListFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaihu.R;

import java.util.ArrayList;

public class CallLogListAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 装载器
	/**
	 * The constructor replaces this preallocated list with its argument.
	 */
	private ArrayList callLogs = new ArrayList(200);
	/**
	 * One listener serves all rows, and its fade-once record is static anyway.
	 */
	private ImageLoadingListener imageLoadingListener = new CallLogFadeInListener();
	final VsCallLogListFragment fragment;

	public CallLogListAdapter(VsCallLogListFragment fragment, ArrayList callLogList) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(VsCallLogListFragment.getFragmentActivity(fragment));
		this.callLogs = callLogList;
		// Stored on the fragment and read back in getView for every avatar; all three placeholder
		// cases use the same drawable, and corners are rounded with radius 20.
		VsCallLogListFragment.setImageOptions(fragment, new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zh_chatting_defult_logo) // 显示加载图
				.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo) // uri为空时显示的图
				.showImageOnFail(R.drawable.zh_chatting_defult_logo) // 装载失败图
				.cacheInMemory(true) // 载入cache中
				.cacheOnDisk(true) // 缓存到磁盘
				.considerExifParams(true)
				// 设置性位图可以根据EXIF调整数据
				.displayer(new RoundedBitmapDisplayer(20)) // 圆角显示
				.build());// 定义参数
	}

	public int getCount() {
		return callLogs.size();
	}

	public Object getItem(int position) {
		return callLogs.get(position);
	}

	/**
	 * Ids are only positions, so they shift when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogViewHolder viewHolder;
		// Inflates only when no recycled row is offered, and the holder spares repeated
		// findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_calllog_list_item_layout, parent, false);
			viewHolder = new CallLogViewHolder(fragment);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.vs_calllog_list_item_image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.vs_calllog_list_item_name);
			viewHolder.ageView = (TextView) convertView.findViewById(R.id.vs_calllog_list_item_age);
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.vs_calllog_list_item_lable);
			viewHolder.callTimeView = (TextView) convertView.findViewById(R.id.vs_calllog_list_item_calltime);
			viewHolder.typeView = (ImageView) convertView.findViewById(R.id.vs_calllog_list_item_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CallLogViewHolder) convertView.getTag();
		}

		// Null entries are placeholders and their rows are hidden; a real entry shows the row again.
		if (callLogs.get(position) == null) {
			convertView.setVisibility(View.GONE);
		} else if (callLogs.size() > 0) {
			VsDetailItem logItem = (VsDetailItem) callLogs.get(position);
			convertView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setText(logItem.getEmail());
			viewHolder.ageView.setText(logItem.getType());
			// An address of "1" or "2" picks the age badge background; other values set none here.
			if ("1".equals(logItem.getAddress())) {
				viewHolder.ageView.setBackgroundResource(R.drawable.vs_chatting_male_bg);// 男
			} else if ("2".equals(logItem.getAddress())) {
				viewHolder.ageView.setBackgroundResource(R.drawable.vs_chatting_female_bg);// 女
			}
			viewHolder.labelView.setText(logItem.getZip());
			viewHolder.callTimeView.setText(logItem.getTag());
			// Note "1" shows the outgoing icon, and any other value, null included, shows the
			// incoming one.
			if ("1".equals(logItem.getNote())) {
				viewHolder.typeView.setImageResource(R.drawable.zh_calllog_out);
			} else {
				viewHolder.typeView.setImageResource(R.drawable.zh_calllog_in);
			}

			// The company field is turned into the avatar URL; loading is asynchronous and uses
			// the options stored in the constructor.
			String imageUri = VsChattingUtil.buildImageUrl(fragment.activity, logItem.getCompany());
			ImageLoader
					.getInstance()
					.displayImage(imageUri, viewHolder.avatarView, VsCallLogListFragment.getImageOptions(fragment),
							imageLoadingListener);
		}
		return convertView;
	}
}
