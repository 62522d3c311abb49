package com.app.bizutil;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;

/**
 * Loads the other user's head image and shows a blurred copy of it behind the profile header.
 */
public class BlurHeadImageTask extends AsyncTask<Void, Void, Bitmap> {
	final VsOtherUserInfoAcitivity activity;

	public BlurHeadImageTask(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// This runs on the worker thread, so the synchronous load blocks only this task. A failed
		// load returns null and nothing is shown.
		Bitmap head = ImageLoader.getInstance().loadImageSync(VsChattingUtil.buildImageUrl(activity,
				VsOtherUserInfoAcitivity.getUserBean(activity).getHeadImage()));
		if (head == null) {
			return null;
		}
		// Shrunk to a tenth and stretched back with filtering, the image keeps only its colours.
		Bitmap small = Bitmap.createScaledBitmap(head, Math.max(1, head.getWidth() / 10),
				Math.max(1, head.getHeight() / 10), true);
		// For example, a 300x200 head becomes 30x20 and is then stretched back to 300x200.
		// Math.max keeps sides under 10 px at 1 px.
		return Bitmap.createScaledBitmap(small, head.getWidth(), head.getHeight(), true);
	}

	@Override
	protected void onPostExecute(Bitmap blurred) {
		// The screen may have closed while the image loaded; in that case the bitmap is dropped.
		if (blurred != null && !activity.isFinishing()) {
			VsOtherUserInfoAcitivity.setBlurBitmap(activity, blurred);
			VsOtherUserInfoAcitivity.getBlurImageView(activity).setImageBitmap(blurred);
		}
	}
}
