/*
 * Shows or hides the loading spinner of one pager page while Universal Image Loader fetches its
 * image. The spinner turns visible when loading starts and is hidden on both completion and
 * failure. On failure the library's fail type is mapped to a short English text and shown as a
 * toast. The toast uses the pager activity's context, which is reached through the owning adapter.
 */
package com.app.bizutil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrara.base.chatting.activity.VSImageViewPagerActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadProgressListener extends SimpleImageLoadingListener {
	final ProgressBar		progressBar;
	final ImagePagerAdapter	adapter;

	ImageLoadProgressListener(ImagePagerAdapter imagePagerAdapter, ProgressBar spinner) {
		this.adapter = imagePagerAdapter;
		this.progressBar = spinner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		FailReason.FailType failType = failReason.getType();
		switch (failType) {
			case IO_ERROR:
				message = "Input/Output error";
				break;
			case DECODING_ERROR:
				message = "Image can't be decoded";
				break;
			case NETWORK_DENIED:
				message = "Downloads are denied";
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
		}
		Toast toast = Toast.makeText(VSImageViewPagerActivity.getContext(adapter.activity), message, Toast.LENGTH_SHORT);
		toast.show();

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
