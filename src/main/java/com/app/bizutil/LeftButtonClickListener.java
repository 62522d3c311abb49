/*
 * Click listener that calls the fragment's finishActivity, ignoring clicks that
 * ScreenUtil.isFastClick reports as too quick.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.fragment.VsBaseFragment;

public final class LeftButtonClickListener implements View.OnClickListener {

	final VsBaseFragment fragment;

	public LeftButtonClickListener(VsBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {
			fragment.finishActivity();
		}
	}

}
