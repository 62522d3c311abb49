/*
 * When its animation ends, this listener runs the activity's fade-out animation on the girl image,
 * if one is set. With a null animation, nothing runs.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.activity.login.VsStartActivity;

public final class StartGirlFadeOutListener implements Animation.AnimationListener {
	
	final VsStartActivity activity;

	public StartGirlFadeOutListener(VsStartActivity activity) {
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
		if (VsStartActivity.getFadeOutAnimation(activity) != null) {
			VsStartActivity.getGirlHyImage(activity).startAnimation(VsStartActivity.getFadeOutAnimation(activity));
		}
	}

}
