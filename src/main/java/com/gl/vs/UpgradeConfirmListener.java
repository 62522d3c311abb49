package com.gl.vs;

import android.content.DialogInterface;

import com.zalrara.base.activity.me.VsAboutActivity;

/**
 * Agrees to the update: the about screen's message 71 then offers its download.
 */
public class UpgradeConfirmListener implements DialogInterface.OnClickListener
{
	final VsAboutActivity activity;

	public UpgradeConfirmListener(VsAboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		VsAboutActivity.getHandler(this.activity).sendEmptyMessage(71);
	}
}
