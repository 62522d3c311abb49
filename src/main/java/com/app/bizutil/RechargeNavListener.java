/*
 * Dialog button listener that takes the user to VsRechargeActivity: it starts that screen from the
 * handler's activity, stops the SoundPlayer, finishes the current activity and cancels the dialog,
 * in that order.
 */
package com.app.bizutil;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.base.callback.VSCallBackHintActivity;

final class RechargeNavListener implements DialogInterface.OnClickListener {
	final CallHintMessageHandler owner;

	RechargeNavListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		Intent contentIntent = new Intent(
				VSCallBackHintActivity.getActivity(owner.activity),
				VsRechargeActivity.class);
		VSCallBackHintActivity.getActivity(owner.activity)
				.startActivity(contentIntent);
		SoundPlayer.getInstance().stop();
		owner.activity.finish();
		dialog.cancel();
	}
}
