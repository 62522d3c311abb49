/*
 * Click listener that finishes the VsOtherUserInfoAcitivity it was built with, so clicking the
 * attached view closes that screen.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;

/**
 * 点击后关闭当前界面
 */
public final class CloseActivityListener implements View.OnClickListener {
	final VsOtherUserInfoAcitivity activity;
	
	public CloseActivityListener(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
