/*
 * Dialog button listener that cancels whichever dialog was clicked; it reads neither the which
 * index nor the stored activity.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;

/**
 * 点击后关闭对话框
 */
public final class OtherUserCancelListener implements DialogInterface.OnClickListener {
	final VsOtherUserInfoAcitivity activity;
	
	public OtherUserCancelListener(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
