package com.app.bizutil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DisplayedImageListener extends SimpleImageLoadingListener {
	/**
	 * This static list outlives the adapters, so each URI fades in only the first time it is
	 * shown; the homepage clears it when it closes.
	 */
	public static final List	displayedImageUris	= Collections.synchronizedList(new LinkedList());

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImageUris.contains(imageUri);
			// contains and add are two separate calls, so two threads may both see the URI as new.
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImageUris.add(imageUri);
			}
		}
	}
}
