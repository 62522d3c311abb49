/*
 * Touch listener that acts only on ACTION_DOWN. It sends an empty message with what 112 to the
 * activity's handler and switches the view from getXzImage to the zh_open_im drawable.
 */
package com.app.bizutil;

import android.view.MotionEvent;
import android.view.View;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zaihu.R;

/**
 * 按下时发送消息并切换图标
 */
public final class ImageTouchListener implements View.OnTouchListener {
	final VsOtherUserInfoAcitivity activity;
	
	public ImageTouchListener(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)// 按下时
		{
			VsOtherUserInfoAcitivity.getHandler(activity).sendEmptyMessage(112);
			VsOtherUserInfoAcitivity.getXzImage(activity).setImageResource(R.drawable.zh_open_im);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
