/*
 * Binds a grid of photo paths to image tiles and treats the entry "add" as an add-photo button
 * instead of a photo. Each photo path is expanded by VsChattingUtil.buildImageUrl and loaded
 * asynchronously with rounded, cached display options. A DisplayedImageListener fades each URI in
 * on its first display only. The adapter holds the caller's list itself, so callers such as the
 * homepage tasks edit that list and then call notifyDataSetChanged. With showFirstItemFlag set,
 * the first photo also shows a flag image.
 */
package com.app.bizutil;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaihu.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

	private String					pageTag					= null;
	private boolean					enabled					= false;
	private Context					context					= null;
	private LayoutInflater			inflater				= null;
	private ImageLoadingListener	loadingListener			= null;
	private Handler					handler					= null;
	private boolean					showFirstItemFlag		= false;
	/**
	 * Replaced in each constructor by the list the caller passes.
	 */
	private ArrayList				items					= new ArrayList();

	DisplayImageOptions				displayOptions;

	public PhotoGridAdapter(Context context, ArrayList items, String pageTag, Handler h) {
		this.context = context;
		this.items = items;
		this.pageTag = pageTag;
		handler = h;
		inflater = LayoutInflater.from(context);
		loadingListener = new DisplayedImageListener();
		// Rounds corners by 20 px with a 3 px margin; the default logo shows while loading, for an
		// empty URI and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zh_chatting_defult_logo)
				.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo)
				.showImageOnFail(R.drawable.zh_chatting_defult_logo).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20, 3)).build();
	}

	/**
	 * Matches the first constructor but also sets showFirstItemFlag, which the first one leaves
	 * false.
	 */
	public PhotoGridAdapter(Context context, ArrayList items, String pageTag, Handler h, boolean showFirstItemFlag) {
		this.context = context;
		this.items = items;
		this.pageTag = pageTag;
		handler = h;
		this.showFirstItemFlag = showFirstItemFlag;
		inflater = LayoutInflater.from(context);
		loadingListener = new DisplayedImageListener();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zh_chatting_defult_logo)
				.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo)
				.showImageOnFail(R.drawable.zh_chatting_defult_logo).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20, 3)).build();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_chatting_photo_item, parent, false);
			holder = new PhotoViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.vs_chatting_photo_image);
			holder.flagView = (ImageView) convertView.findViewById(R.id.vs_chatting_head_flag);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		if (getCount() > 0) {
			if ("add".equals(getItem(position))) {
				// Cancels any load still running for this recycled view, so a late photo cannot
				// replace the add button.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				// Clears the photo-frame background that photo tiles set, since the view may be
				// reused.
				holder.imageView.setBackgroundResource(R.color.lucency);
				holder.imageView.setImageResource(R.drawable.zh_photo_add_selecter);
				holder.flagView.setVisibility(View.GONE);
			} else {
				holder.imageView.setBackgroundResource(R.drawable.vs_whilte_shape_image_bg);
				ImageLoader.getInstance().displayImage(VsChattingUtil.buildImageUrl(context, (String) getItem(position)),
						holder.imageView, displayOptions, loadingListener);

				// The flag is set on every bind because recycled tiles keep their previous
				// visibility.
				if (showFirstItemFlag && position == 0) {
					holder.flagView.setVisibility(View.VISIBLE);
				} else {
					holder.flagView.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

}
