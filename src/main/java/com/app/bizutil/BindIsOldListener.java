package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;

/**
 * OK on the "number already bound to another account" dialog: signs this account out and starts
 * over on the welcome screen.
 */
public final class BindIsOldListener implements DialogInterface.OnClickListener {

	final VsMsgVerifyActivity activity;

	public BindIsOldListener(VsMsgVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both the dialog and the button index are ignored, so any click on this listener unbinds
		// the account.
		VsMsgVerifyActivity.unbindAccountFrom(activity);
	}
}
