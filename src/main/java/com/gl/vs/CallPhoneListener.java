package com.gl.vs;

import android.content.DialogInterface;

import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.me.VsAboutActivity;

/**
 * Calls the service hotline from the app itself, the about screen's other choice beside the
 * phone's dialer.
 */
public class CallPhoneListener implements DialogInterface.OnClickListener
{
	final VsAboutActivity activity;
	private String phone;

	public CallPhoneListener(VsAboutActivity activity, String phone)
	{
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The pressed button is ignored, so any button given this listener dials the number.
		ScreenUtil.dialNumber(VsAboutActivity.getActivity(this.activity), this.phone);
	}
}
