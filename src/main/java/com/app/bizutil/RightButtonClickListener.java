/*
 * Click listener that holds only its fragment reference and passes each click not rejected by
 * ScreenUtil.isFastClick on to the fragment's onRightButtonClick.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.fragment.VsBaseFragment;

public final class RightButtonClickListener implements View.OnClickListener {

	final VsBaseFragment fragment;

	public RightButtonClickListener(VsBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same debounce as LeftButtonClickListener, but calls onRightButtonClick.
		if (!ScreenUtil.isFastClick()) {
			fragment.onRightButtonClick();
		}
	}

}
