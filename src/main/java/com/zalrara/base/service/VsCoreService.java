package com.zalrara.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started with the application and kept alive by the receivers.
 */
public class VsCoreService extends Service {

	public Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
