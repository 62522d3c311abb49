/*
 * Animation listener that sets the view returned by getLoveSmallImage to GONE once the animation
 * ends, which removes it from layout. Start and repeat events do nothing.
 */
package com.app.bizutil;

import android.view.View;
import android.view.animation.Animation;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;

/**
 * 主要用于隐藏小的view
 */
public final class LoveSmallImageHideListener implements Animation.AnimationListener {
	final VsOtherUserInfoAcitivity activity;
	
	public LoveSmallImageHideListener(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		VsOtherUserInfoAcitivity.getLoveSmallImage(activity).setVisibility(View.GONE);
	}
}
