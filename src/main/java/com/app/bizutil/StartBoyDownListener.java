/*
 * Animation listener that, when its animation ends, starts the activity's boy-down animation on
 * the boy image. If the activity returns no such animation, nothing further starts, so the chain
 * stops here.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.activity.login.VsStartActivity;

public final class StartBoyDownListener implements Animation.AnimationListener {
	
	final VsStartActivity activity;
	
	public StartBoyDownListener(VsStartActivity activity) {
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
		if (VsStartActivity.getBoyAnimDown(activity) != null) {
			VsStartActivity.getBoyImage(activity).startAnimation(VsStartActivity.getBoyAnimDown(activity));
		}
	}

}
