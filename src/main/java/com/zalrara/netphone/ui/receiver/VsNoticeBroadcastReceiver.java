package com.zalrara.netphone.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notices that push and pull messages carry (messagelink, messagetitle, messagebody,
 * balance ...).
 */
public class VsNoticeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
