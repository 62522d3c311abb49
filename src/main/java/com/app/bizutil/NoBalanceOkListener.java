/*
 * Confirm listener for the no-balance prompt: it reports the Tip_NobalanceMake analytics event,
 * records event 0402 with no extra data, stops the SoundPlayer, finishes the handler's activity
 * and cancels the dialog.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.callback.VSCallBackHintActivity;
import com.umeng.analytics.MobclickAgent;

final class NoBalanceOkListener implements DialogInterface.OnClickListener {
	final CallHintMessageHandler owner;

	NoBalanceOkListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		MobclickAgent.onEvent(VSCallBackHintActivity.getActivity(owner.activity), "Tip_NobalanceMake");
		ScreenUtil.recordEvent("0402",
				VSCallBackHintActivity.getActivity(owner.activity),
				null);
		SoundPlayer.getInstance().stop();
		owner.activity.finish();
		dialog.cancel();
	}
}
