package com.gl.vs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.app.bizutil.AppState;
import com.app.bizutil.JsonResponse;
import com.zalrara.base.fragment.VsContactsListFragment;

/**
 * Hands the recent contacts the signed-in user's own info (20, whose sex it keeps) and reloads them
 * (123) on any other broadcast it is registered for.
 */
public final class CallLogReceiver extends BroadcastReceiver {

	final VsContactsListFragment fragment;

	public CallLogReceiver(VsContactsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only broadcasts tagged with this app's package name are handled. Those without the extra
		// are ignored too.
		if (!context.getPackageName().equals(intent.getStringExtra("packname"))) {
			return;
		}
		// Any action other than the self search just reloads the list.
		if (!AppState.actionGodaSearchMyself.equals(intent.getAction())) {
			fragment.handler.sendEmptyMessage(123);
			return;
		}
		String reply = intent.getStringExtra("msg");
		try {
			// Only result "0" is forwarded. Other results are dropped, and unparsable replies are
			// dropped after printing the trace.
			if ("0".equals(new JsonResponse(reply).getString("result"))) {
				Message msg = fragment.handler.obtainMessage(20);
				Bundle bundle = new Bundle();
				bundle.putString("msg", reply);
				msg.setData(bundle);
				fragment.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
