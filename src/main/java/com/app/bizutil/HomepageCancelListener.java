/*
 * Closes the dialog whose button was clicked by cancelling it, which also fires any cancel
 * listener set on that dialog.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;

/**
 * 取消按钮
 */
public final class HomepageCancelListener implements DialogInterface.OnClickListener {

	final VsChattinghomepageActivity	activity;

	public HomepageCancelListener(VsChattinghomepageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
