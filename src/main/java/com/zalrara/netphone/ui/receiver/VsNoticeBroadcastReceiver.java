package com.zalrara.netphone.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.bizutil.ScreenUtil;
import com.zalrara.base.widgets.ZhDlogMakeMoney;

/**
 * Receives the notices that push and pull messages carry (messagelink, messagetitle, messagebody,
 * balance ...): a notice with a balance shows the earnings pop-up, any other a notification whose
 * tap opens its link through the splash screen.
 */
public class VsNoticeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A notice whose packname extra is missing or names another package is ignored.
		if (!context.getPackageName().equals(intent.getStringExtra("packname"))) {
			return;
		}
		if (!ScreenUtil.isEmpty(intent.getStringExtra("balance"))) {
			// All the notice's extras go to the pop-up. NEW_TASK is needed because a receiver's
			// context is not an activity.
			Intent money = new Intent(context, ZhDlogMakeMoney.class).putExtras(intent);
			money.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(money);
		} else {
			ScreenUtil.showNotification(context, intent.getStringExtra("messagetitle"),
					intent.getStringExtra("messagebody"), intent.getStringExtra("messagelink"));
		}
	}
}
