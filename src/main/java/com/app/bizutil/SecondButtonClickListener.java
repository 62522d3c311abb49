package com.app.bizutil;

import android.view.View;

import com.zalrara.base.fragment.VsBaseFragment;

public final class SecondButtonClickListener implements View.OnClickListener {

	final VsBaseFragment fragment;

	public SecondButtonClickListener(VsBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same debounce as LeftButtonClickListener, but calls onRightButtonClick.
		if (!ScreenUtil.isFastDoubleClick()) {
			fragment.onRightButtonClick();
		}
	}

}
