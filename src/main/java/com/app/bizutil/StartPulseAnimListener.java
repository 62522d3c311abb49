/*
 * Listener run when a pulse animation ends. It restarts the frame animation and, if a fade-in
 * animation exists, schedules message 101 on the activity's handler after 1100 ms. The handler
 * decides what that message does.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.activity.login.VsStartActivity;

public final class StartPulseAnimListener implements Animation.AnimationListener {
	
	final VsStartActivity activity;
			
	public StartPulseAnimListener(VsStartActivity activity) {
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
		if (VsStartActivity.getFrameAnimation(activity) != null) {
			VsStartActivity.getFrameAnimation(activity).stop();
			VsStartActivity.getFrameAnimation(activity).start();
		}
	    	if (VsStartActivity.getFadeInAnimation(activity) != null) {
	    		final long DELAY_SHOW_GIRL = 1100L;
	    		// Only the presence of the fade-in is checked; the delayed message does not carry
	    		// the animation itself.
	    		VsStartActivity.getHandler(activity).sendEmptyMessageDelayed(101, DELAY_SHOW_GIRL);
		}
	}

}
