/*
 * Image loader listener that fades a loaded bitmap in over 500 ms, but only the first time its URI
 * is displayed in the process.
 */
package com.app.bizutil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends
		SimpleImageLoadingListener {

	/**
	 * Shared by every instance and synchronized. It only grows, so each URI fades in once per
	 * process.
	 */
	public static final List loadedUris = Collections.synchronizedList(new LinkedList<>());

	public FadeInImageListener() {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
