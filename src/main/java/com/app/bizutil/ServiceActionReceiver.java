/*
 * Turns app-internal broadcasts into work for the main activity. The user-info search result is
 * parsed and posted to the activity's handler as message 110, 111 or 112, and profile-change
 * actions post empty messages 113 to 115. A call-log action switches to tab 0, and a phone-change
 * action finishes the activity. Broadcasts whose "packname" extra is not this app's package are
 * ignored.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.netphone.VsMainActivity;

public final class ServiceActionReceiver extends BroadcastReceiver {

	final VsMainActivity activity;

	public ServiceActionReceiver(VsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String curPackageName = context.getPackageName();
		String packageName = intent.getStringExtra("packname");
		if (!curPackageName.equals(packageName)) {
			return;
		}
		String action = intent.getAction();
		if (AppState.actionGodaSearchMain.equals(action)) {
			String readResult = intent.getStringExtra("msg");
			Message msg = VsMainActivity.getHandler(activity).obtainMessage();
			Bundle bundle = new Bundle();
			try {
				JsonResponse json = new JsonResponse(
						readResult);
				String resultString = json.getString("result");

				// A result of "0" forwards the raw JSON for the handler to parse, "1" means no
				// user info, and any other value forwards the server's reason to be shown as a
				// toast.
				if ("0".equals(resultString)) {
					bundle.putString("msg", readResult);
					msg.what = 110;
					msg.setData(bundle);
				} else if ("1".equals(resultString)) {
					msg.what = 111;
				} else {
					bundle.putString("msg", json.getString("reason"));
					msg.what = 112;
					msg.setData(bundle);
				}
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putString("msg", "查询失败！");
				msg.what = 112;
				msg.setData(bundle);
			} finally {
				// Because it is sent in finally, the handler receives a message on every path; for
				// code 111 the message carries no bundle.
				VsMainActivity.getHandler(activity).sendMessage(msg);
			}

		} else if ("action_change_goin_calllog".equals(action)) {
								activity.currentIndex = 0;
								VsMainActivity.selectFragment(activity, activity.currentIndex);

								// Setting defaultMode to 0 here means a later tap on tab 0 in
								// IndicatorListener will not repeat the call-log broadcast.
								AppState.defaultMode=0;
								activity.context.sendBroadcast(new Intent("action_goin_calllog").putExtra("packname", activity.context.getPackageName()));

		}else if ("action_ZL_change_succ".equals(action)) {
			VsMainActivity.getHandler(activity).sendEmptyMessage(
					114);
		}else if ("action_head_change_succ".equals(action)) {
			VsMainActivity.getHandler(activity).sendEmptyMessage(
					113);
		} else if ("action_BTZL_change_succ".equals(action)) {
			VsMainActivity.getHandler(activity).sendEmptyMessage(115);
		} else if ("action_change_phone_succ".equals(action)) {
			activity.finish();
		}
	}
}
