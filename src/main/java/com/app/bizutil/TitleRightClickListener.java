/*
 * Click listener that calls the activity's onRightButtonClick unless ScreenUtil.isFastClick()
 * returns true.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.activity.VsBaseActivity;

/**
 * 标题栏右侧按钮点击监听
 */
public final class TitleRightClickListener implements View.OnClickListener
{	
	final VsBaseActivity activity;
	
	public TitleRightClickListener(VsBaseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		if(!ScreenUtil.isFastClick())
		{
			activity.onRightButtonClick();
		}
	}

}
