/*
 * Dialog button handler that only cancels the dialog it is attached to; the verify activity stays
 * open.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;

public final class MsgVerifyCancelListener implements DialogInterface.OnClickListener {
	
	final VsMsgVerifyActivity activity;
	
	public MsgVerifyCancelListener(VsMsgVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also fires any OnCancelListener set on the dialog.
		dialog.cancel();
	}
	
	
}
