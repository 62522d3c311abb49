package com.zalrara.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.app.bizutil.AppConfig;
import com.app.bizutil.BizUtil;
import com.app.bizutil.NotificationReceiver;
import com.app.bizutil.PushReceiver;
import com.app.bizutil.ScreenUtil;

/**
 * The app's background service, started with the application and kept alive by the receivers. It
 * owns the receivers of the "please register" alarm and of the links to open, and asks the report
 * server once a day whether crashes may be reported.
 */
public class VsCoreService extends Service {

	public Context context;
	private NotificationReceiver notificationReceiver;
	private PushReceiver pushReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		notificationReceiver = new NotificationReceiver(this);
		registerReceiver(notificationReceiver, new IntentFilter(ScreenUtil.registerAlarmAction));
		pushReceiver = new PushReceiver(this);
		registerReceiver(pushReceiver, new IntentFilter(AppConfig.broadcastAction));
		BizUtil.getInstance().fetchReportControlIfNeeded(this);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
