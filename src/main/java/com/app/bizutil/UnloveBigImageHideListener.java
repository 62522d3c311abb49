package com.app.bizutil;

import android.view.View;
import android.view.animation.Animation;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;

/**
 * 主要用于隐藏大的view
 */
public final class UnloveBigImageHideListener implements Animation.AnimationListener {
	/**
	 * This is set once in the constructor. The image is looked up again on every animation end.
	 */
	final VsOtherUserInfoAcitivity activity;
	
	public UnloveBigImageHideListener(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Nothing happens at start or on repeat. Only the end hides the image, and GONE also frees its
	 * layout space.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The big image is removed from layout only after the animation ends, so it stays visible
		// while animating.
		VsOtherUserInfoAcitivity.getLoveBigImage(activity).setVisibility(View.GONE);
	}
}
