/*
 * Dialog button handler that closes the whole verify activity.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;

public final class MsgVerifyFinishListener implements DialogInterface.OnClickListener {

	final VsMsgVerifyActivity activity;
	
	public MsgVerifyFinishListener(VsMsgVerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button wired to this listener finishes the screen.
		activity.finish();
	}
	
}
