/*
 * Animation listener that, when its animation ends, starts the activity's boy-up animation on the
 * boy image. A null animation from the activity means nothing is started and the chain stops.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.activity.login.VsStartActivity;

public final class StartBoyUpListener implements Animation.AnimationListener {
	
	final VsStartActivity activity;
	
	public StartBoyUpListener(VsStartActivity activity) {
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
	    	if (VsStartActivity.getBoyAnimUp(activity) != null) {
			VsStartActivity.getBoyImage(activity).startAnimation(VsStartActivity.getBoyAnimUp(activity));
		}
	}

}
