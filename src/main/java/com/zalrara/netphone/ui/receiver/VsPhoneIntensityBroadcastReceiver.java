/*
 * When ScreenUtil reports that the core service is not running, the receiver starts it with any
 * broadcast it gets. Exceptions are printed and swallowed, so a failed check or start does not
 * crash the receiver.
 */
package com.zalrara.netphone.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.bizutil.ScreenUtil;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.service.VsCoreService;

public class VsPhoneIntensityBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!ScreenUtil.isServiceRunning(VsApplication.getAppContext(),
					VsApplication.getAppContext().getPackageName())) {
				Intent serviceIntent = new Intent(VsApplication.getAppContext(),
						VsCoreService.class);
				context.startService(serviceIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
