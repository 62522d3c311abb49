/*
 * Restarts the core service when ScreenUtil reports it is not running. It then replaces any timer
 * this receiver holds with a new one that runs NetworkChangeCheckTask at once and every 3000 ms.
 * Any exception is printed and swallowed.
 */
package com.zalrara.netphone.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.bizutil.NetworkChangeCheckTask;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.service.VsCoreService;

import java.util.Timer;

public class VsNetConnectionReceiver extends BroadcastReceiver {

	public Timer timer;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!ScreenUtil.isServiceRunning(VsApplication.getAppContext(),
					VsApplication.getAppContext().getPackageName())) {
				Intent serviceIntent = new Intent(VsApplication.getAppContext(),
						VsCoreService.class);
				context.startService(serviceIntent);
			}
			// The old timer is cancelled first so that this receiver never keeps two check loops
			// running.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			// Zero delay, then a 3000 ms period. The task gets this receiver and the incoming
			// context.
			timer.schedule(new NetworkChangeCheckTask(this,context),0,3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
