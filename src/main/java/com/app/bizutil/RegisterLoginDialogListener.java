/*
 * Dialog button handler that moves from registration to the login screen, passing the raw phone
 * number under the "phone" extra.
 */
package com.app.bizutil;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.login.VsLoginActivity;
import com.zalrara.base.activity.login.VsRegisterActivity;

public final class RegisterLoginDialogListener implements DialogInterface.OnClickListener{

	final VsRegisterActivity activity;
	
	public RegisterLoginDialogListener(VsRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent noticeIntent=new Intent(VsRegisterActivity.getActivity(activity), VsLoginActivity.class);
		noticeIntent.putExtra("phone", VsRegisterActivity.getRawPhone(activity));
		activity.startActivity(noticeIntent);
		// finish() after startActivity removes the register screen, so Back from login does not
		// return to it.
		activity.finish();
	}

}
