/*
 * Shows VsItem love-log entries as rows, each with a title and a rounded, cached avatar loaded by
 * the shared ImageLoader. Rows are recycled through a LoveLogsViewHolder kept as the view tag. The
 * item list is held by reference, so changes to it show on the next getView. Every position is
 * cast and read without a null check, so the list must hold no null entries.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zaihu.R;

import java.util.ArrayList;

public class LoveLogsAdapter extends BaseAdapter {
	private DisplayImageOptions displayOptions;
	/**
	 * Not copied: the caller's list backs getCount and getItem.
	 */
	private ArrayList items;
	private Context context = null;
	private LayoutInflater inflater = null;
	private LoveLogsImageListener imageListener = null;
	
	public LoveLogsAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zh_chatting_defult_logo)
				.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo)
				.showImageOnFail(R.drawable.zh_chatting_defult_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// One listener instance is reused for every image request from this adapter.
		imageListener = new LoveLogsImageListener(this);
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
		// The position doubles as the id, so an id follows the slot rather than the entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoveLogsViewHolder holder;
		// A row is inflated only when no recycled view is offered, and the holder is stored as its
		// tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_love_logs_item, parent,
					false);

			holder = new LoveLogsViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.vs_love_imageview);
			holder.text = (TextView) convertView.findViewById(R.id.vs_love_tv);
			convertView.setTag(holder);
		} else {
			holder = (LoveLogsViewHolder) convertView.getTag();
		}
		holder.text.setText(((VsItem) items.get(position)).getTitle());
		// The image URL is built from the item's photo path (parseLoveList keeps it in date).
		ImageLoader.getInstance().displayImage(
				VsChattingUtil.buildImageUrl(context,
						((VsItem) items.get(position)).getPhoto()), holder.image,
				displayOptions,this.imageListener);
		return convertView;
	}
}
