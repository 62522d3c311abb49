/*
 * Dialog button listener for CallHintMessageHandler: it dials the call number held by the
 * handler's activity, then cancels the dialog.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.callback.VSCallBackHintActivity;

final class CallbackDialogListener implements DialogInterface.OnClickListener {
	final CallHintMessageHandler owner;

	CallbackDialogListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		ScreenUtil.dialNumber(
				VSCallBackHintActivity.getActivity(owner.activity),
				VSCallBackHintActivity.getCallNumber(owner.activity));
		dialog.cancel();
	}
}
