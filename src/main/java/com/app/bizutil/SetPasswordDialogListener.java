/*
 * Dialog button handler for the set-password screen that picks the next screen from the activity's
 * mode value. A mode of 0 opens registration, 1 opens login, and any other value opens nothing.
 * The set-password activity is finished in every case.
 */
package com.app.bizutil;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.login.VsLoginActivity;
import com.zalrara.base.activity.login.VsRegisterActivity;
import com.zalrara.base.activity.login.VsSetPasswordActivity;

public final class SetPasswordDialogListener implements DialogInterface.OnClickListener {

	final VsSetPasswordActivity activity;
	
	public SetPasswordDialogListener(VsSetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    		if (VsSetPasswordActivity.getMode(activity) == 0) {
    			final Intent noticeIntent=new Intent(VsSetPasswordActivity.getContext(activity), VsRegisterActivity.class);
    			// CLEAR_TOP closes any activities above an existing instance of the target in the
    			// task, so the user lands on it without the screens in between.
    			noticeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //flush the activity stack
    			activity.startActivity(noticeIntent);
        	} else if (VsSetPasswordActivity.getMode(activity) == 1) {
        		Intent noticeIntent = new Intent(VsSetPasswordActivity.getContext(activity), VsLoginActivity.class);
        		noticeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //flush the activity stack
        		activity.startActivity(noticeIntent);
        	}
    		// Runs for every mode, including values that start no new screen.
    		activity.finish();
	}	
}
