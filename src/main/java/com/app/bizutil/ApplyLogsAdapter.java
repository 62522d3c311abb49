/*
 * Binds a list of VsRecordItem entries, which may include null placeholders, to vs_apply_logs_item
 * rows of a list view. getView reuses rows through an ApplyLogViewHolder kept as the view tag,
 * fills the text views from the record, and picks an in or out icon from the user's stored sex
 * preference. It also hands the avatar URL to the shared ImageLoader with rounded, cached display
 * options. The list is held by reference, so changes to it show on the next getView.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaihu.R;

import java.util.ArrayList;

public class ApplyLogsAdapter extends BaseAdapter {
	private DisplayImageOptions displayOptions;
	/**
	 * The constructor replaces this sized list with the caller's list, and getCount and getItem
	 * read that list directly.
	 */
	private ArrayList items = new ArrayList(100);
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Each displayImage call passes whatever listener this field holds at that moment.
	 */
	public ImageLoadingListener imageLoadingListener = null;

	public ApplyLogsAdapter(ArrayList items, Context context,
			ImageLoadingListener imageListener) {
		this.items = items;
		this.context = context;
		this.imageLoadingListener = imageListener;
		inflater = LayoutInflater.from(context);

		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, EXIF orientation is respected, and they are
		// drawn with 20-pixel rounded corners.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zh_chatting_defult_logo)
				.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo)
				.showImageOnFail(R.drawable.zh_chatting_defult_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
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
		// The position doubles as the id, so an id follows the slot rather than the record when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyLogViewHolder holder = null;
		// A row is inflated only when the list view offers no recycled one, and the holder is
		// stored as its tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_apply_logs_item, parent,
					false);

			holder = new ApplyLogViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.vs_applylog_list_item_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.vs_applylog_list_item_name);
			holder.age = (TextView) convertView
					.findViewById(R.id.vs_applylog_list_item_age);
			holder.content = (TextView) convertView
					.findViewById(R.id.vs_applylog_list_item_content);
			holder.applyTime = (TextView) convertView
					.findViewById(R.id.vs_applylog_list_item_applytime);
			holder.type = (ImageView) convertView
					.findViewById(R.id.vs_applylog_list_item_type);
			convertView.setTag(holder);
		} else {
			holder = (ApplyLogViewHolder) convertView.getTag();
		}
		if (this.items.get(position)==null) {
			// The null placeholder hides its row; a real item shows it again below.
			convertView.setVisibility(View.GONE);
		} else {
			if(this.items.size()>0){
				VsRecordItem item = (VsRecordItem) items.get(position);
				convertView.setVisibility(View.VISIBLE);
				// The record's fields are shown as stored: sender as the name, status in the age
				// view, date as the content and url as the apply time. Content "1" or "2" picks
				// the male or female background for the age view.
				holder.name.setText(item.getSender());
				holder.age.setText(item.getStatus());
				if("1".equals(item.getContent())){
					holder.age.setBackgroundResource(R.drawable.vs_chatting_male_bg);					
				}else if("2".equals(item.getContent())){
					holder.age.setBackgroundResource(R.drawable.vs_chatting_female_bg);				
				}				
				holder.content.setText(item.getDate());
				holder.applyTime.setText(item.getUrl());
				// Direction depends on the user's own sex pref: "1" hides the icon when extra is
				// "1", otherwise "2" hides it; a recycled row shows it again for the other value.
				if("1".equals(PrefsKeys.getStringPref(context, PrefsKeys.keyUserSex))){
					if("1".equals(item.getExtra())){
						holder.type.setVisibility(View.INVISIBLE);
					}else{
						holder.type.setVisibility(View.VISIBLE);
						holder.type.setImageResource(R.drawable.zh_applylog_in);
					}
				}else{
					if("2".equals(item.getExtra())){
						holder.type.setVisibility(View.INVISIBLE);
					}else{
						holder.type.setVisibility(View.VISIBLE);
						holder.type.setImageResource(R.drawable.zh_applylog_out);
					}
				}
				// buildImageUrl turns the record's title into the avatar URL, and the loader shows
				// the placeholder until the image arrives.
				ImageLoader.getInstance().displayImage(VsChattingUtil.buildImageUrl(context, item.getTitle()), holder.image, displayOptions, this.imageLoadingListener);
			}
		}

		return convertView;
	}

}
