/*
 * Click listener that calls the activity's exit only when ScreenUtil.isFastClick returns false, so
 * clicks it reports as too quick are dropped.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.activity.VsBaseActivity;

/**
 * 非快速重复点击时交给界面处理
 */
public final class TitleBackClickListener implements View.OnClickListener {
	final VsBaseActivity activity;
	
	public TitleBackClickListener(VsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {
			activity.exit();
		}
	}
}
