package com.gl.vs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.app.bizutil.AppState;
import com.app.bizutil.JsonResponse;
import com.zalrara.base.fragment.VsMyselfFragment;

/**
 * Hands the "me" tab the replies to its own user info (20 with the reply, 21 when there is none
 * yet, 22 with the reason) and balance (401 with the balance, 402 with the reason) requests.
 */
public final class MyselfReceiver extends BroadcastReceiver {

	final VsMyselfFragment fragment;

	public MyselfReceiver(VsMyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean balance = AppState.actionSearchBalanceBoy.equals(intent.getAction());
		if (!context.getPackageName().equals(intent.getStringExtra("packname"))
				|| !balance && !AppState.actionGodaSearchMyself.equals(intent.getAction())) {
			return;
		}
		String reply = intent.getStringExtra("msg");
		Message msg = fragment.handler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JsonResponse json = new JsonResponse(reply);
			String result = json.getString("result");
			if ("0".equals(result)) {
				// A balance reply passes on only its balance field. A self-search reply passes on
				// the whole JSON text.
				bundle.putString(balance ? "balance" : "msg", balance ? json.getString("balance") : reply);
				msg.what = balance ? 401 : 20;
			} else if ("1".equals(result) && !balance) {
				// Result "1" means 21 only for the self search. For balance it falls to the reason
				// branch and becomes 402.
				msg.what = 21;
			} else {
				bundle.putString("msg", json.getString("reason"));
				msg.what = balance ? 402 : 22;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported like a refusal, with a fixed text in place of the
			// server's reason.
			bundle.putString("msg", "查询失败！");
			msg.what = balance ? 402 : 22;
		}
		msg.setData(bundle);
		fragment.handler.sendMessage(msg);
	}
}
