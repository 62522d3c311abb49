/*
 * Feeds the full-screen image pager of VSImageViewPagerActivity, with one PhotoView page per URL
 * in the activity's image list. instantiateItem inflates a page, starts an asynchronous load of
 * the built URL with the activity's display options and a spinner listener, and adds the page to
 * the container; destroyItem removes it. notifyDataSetChanged forces a rebuild of every page by
 * counting how many later getItemPosition calls must answer POSITION_NONE.
 */
package com.app.bizutil;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalrara.base.chatting.activity.VSImageViewPagerActivity;
import com.zalrara.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaihu.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	final VSImageViewPagerActivity	activity;

	private ArrayList				imageUrls				= new ArrayList();

	private LayoutInflater			inflater;
	private int						pendingRefreshCount		= 0;

	public ImagePagerAdapter(VSImageViewPagerActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(VSImageViewPagerActivity.getContext(activity));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return VSImageViewPagerActivity.getImageList(activity).size();
	}

	@Override
	public int getItemPosition(Object object) {
		// ViewPager asks this once per live page after a data change; answering POSITION_NONE for
		// the next getCount() calls makes it destroy and re-create those pages. That way a
		// replaced first URL shows even though the page count is unchanged. Later calls fall back
		// to the default POSITION_UNCHANGED.
		if (pendingRefreshCount > 0) {
			pendingRefreshCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.vs_image_viewpager_item, view, false);
		assert imageLayout != null;
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		// With an empty list no page is added to the container, though the inflated layout is
		// still returned.
		if (VSImageViewPagerActivity.getImageList(activity).size() > 0) {
			String imgUrl = (String) VSImageViewPagerActivity.getImageList(activity).get(position);
			ImageLoader.getInstance().displayImage(
					VsChattingUtil.buildImageUrl(VSImageViewPagerActivity.getContext(activity), imgUrl), imageView,
					activity.displayOptions, new ImageLoadProgressListener(this, spinner));

			// Index 0 puts the new page first among the container's children.
			view.addView(imageLayout, 0);
		}
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No paging state is saved, and restoreState ignores its input, so pages are rebuilt from the
	 * activity's list alone.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void notifyDataSetChanged() {
		pendingRefreshCount = getCount();
		super.notifyDataSetChanged();
	}
}
