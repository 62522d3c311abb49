/*
 * When the fade animation ends, this listener starts the activity's boy animation and then its
 * frame animation, through the activity's static invoke methods.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.activity.login.VsStartActivity;

public final class StartFadeEndListener implements Animation.AnimationListener {

	final VsStartActivity activity;
	
	public StartFadeEndListener(VsStartActivity activity) {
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
		VsStartActivity.invokeStartBoyAnimation(activity);
		// Runs after the boy animation has been started, so the two begin together at the end of
		// the fade.
		VsStartActivity.invokeStartFrameAnimation(activity);
	}

}
