/*
 * Image-load listener that fades in a call-log avatar only the first time its URI finishes
 * loading, and ignores null bitmaps.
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

public class CallLogFadeInListener extends SimpleImageLoadingListener {

	/**
	 * Static and synchronized, so every listener instance and thread shares one record of URIs
	 * already faded in.
	 */
	public static final List shownImageUris = Collections.synchronizedList(new LinkedList());

	CallLogFadeInListener() {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The view must be an ImageView, or the cast throws.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !shownImageUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);

				shownImageUris.add(imageUri);
			}
		}
	}
}
