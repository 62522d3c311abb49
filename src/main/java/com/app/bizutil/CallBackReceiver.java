package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrara.base.callback.VSCallBackHintActivity;

/**
 * Hands the server's reply to a call-back request ("action_call_backF" or
 * AppState.actionGodaDial) to the call-back screen's handler as message 1.
 */
public class CallBackReceiver extends BroadcastReceiver {
	final VSCallBackHintActivity activity;

	public CallBackReceiver(VSCallBackHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this app's own broadcasts carry its package name in "packname".
		if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
			// Message 1 carries the raw reply text. CallHintMessageHandler parses it on the
			// handler's own thread.
			VSCallBackHintActivity.getCallHandler(activity)
					.obtainMessage(1, intent.getStringExtra("msg")).sendToTarget();
		}
	}
}
