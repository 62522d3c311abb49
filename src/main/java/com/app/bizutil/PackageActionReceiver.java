/*
 * Receives broadcasts for the main activity and drops any whose "packname" extra differs from this
 * app's package name.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrara.netphone.VsMainActivity;

public final class PackageActionReceiver extends BroadcastReceiver {

	final VsMainActivity activity;

	public PackageActionReceiver(VsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = activity.getPackageName();
		String curPackageName = intent.getStringExtra("packname");
		// A missing packname extra is null and fails the equals check, so such broadcasts are
		// dropped as well.
		if (!packageName.equals(curPackageName)) {
			return;
		}
		if (!ScreenUtil.isEmpty(intent.getAction())) {
			intent.getAction();
		}
	}
}
