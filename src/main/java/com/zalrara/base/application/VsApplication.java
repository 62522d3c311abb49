/*
 * Sets up app-wide state and keeps a list of open activities. On start, onCreate stores the
 * application context in a static field, sets up the crash handler tagged with the device brand
 * and model, starts the core service, and configures the shared image loader. Screens add
 * themselves with addActivity. finishAllActivities closes every listed screen and drops the list,
 * which addActivity rebuilds the next time it is called.
 */
package com.zalrara.base.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.frontia.FrontiaApplication;
import com.app.bizutil.AppState;
import com.app.bizutil.CrashHandler;
import com.zalrara.base.service.VsCoreService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;

public class VsApplication extends FrontiaApplication {

	public static Context appContext;
	
	private LinkedList activities = new LinkedList();

	private static VsApplication instance;

	public static VsApplication getInstance() {
		if (instance == null) {
			instance = new VsApplication();
		}
		return instance;
	}

	/**
	 * Thread priority is NORM_PRIORITY minus 2, that is 5 − 2 = 3. The disk cache holds 50 × 1024
	 * × 1024 = 52,428,800 bytes. LIFO runs the most recently queued image task first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new LinkedList();
		}
		activities.add(activity);
	}

	public int getActivityCount() {
		return activities == null ? 0 : activities.size();
	}

	/**
	 * Sets AppState.defaultMode to 1 before closing and skips null entries. The list is then set
	 * to null, so getActivityCount reports 0 until addActivity creates a new one.
	 */
	@SuppressWarnings("unchecked")
	public void finishAllActivities() {
		AppState.defaultMode = 1;
		if (activities != null) {
			for (Activity activity : (LinkedList<Activity>) activities) {
				if (activity != null) {
					activity.finish();
				}
			}
			activities.clear();
			activities = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because the crash handler below is initialised with it.
		appContext = getApplicationContext();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(appContext, Build.BRAND+":"+Build.MODEL);
		
		Intent serviceIntent = new Intent(this,VsCoreService.class);
    	startService(serviceIntent);
		
		initImageLoader(getApplicationContext());
	}

}
