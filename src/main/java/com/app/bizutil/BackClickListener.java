package com.app.bizutil;

import android.view.View;

import com.zalrara.base.activity.VsBaseActivity;

/**
 * 返回点击监听
 */
public final class BackClickListener implements View.OnClickListener
{	
	final VsBaseActivity activity;
	
	public BackClickListener(VsBaseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		if(!ScreenUtil.isFastClick())
		{
			activity.onDataReady();
		}
	}

}
