/*
 * Animation listener for CallHintMessageHandler: when the animation ends, it sets the background
 * of the activity's first loading image to vs_shape_call_start; start and repeat events do
 * nothing.
 */
package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.callback.VSCallBackHintActivity;
import com.zaihu.R;

final class StartAnimationListener implements Animation.AnimationListener {
	final CallHintMessageHandler owner;

	StartAnimationListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		VSCallBackHintActivity.getLoadingImage01(owner.activity)
				.setBackgroundResource(R.drawable.vs_shape_call_start);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
