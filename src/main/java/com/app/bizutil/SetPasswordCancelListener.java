/*
 * Dialog button handler that only cancels its own dialog, leaving the set-password activity open.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.activity.login.VsSetPasswordActivity;

public final class SetPasswordCancelListener implements DialogInterface.OnClickListener {
	
	final VsSetPasswordActivity activity;

	public SetPasswordCancelListener(VsSetPasswordActivity activity) {
	   	this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also notifies any OnCancelListener on the dialog.
		dialog.cancel();
	}
	
}
