/*
 * Reports uncaught exceptions as feedback. init saves the current default handler and installs the
 * singleton in its place, so init must run before any crash or context and deviceId stay null. On
 * a crash, handleException builds a report of the device id, the exception text and one stack
 * frame per line. It prefixes the PREFS_ID_OF_KC preference when that value is non-empty, then
 * passes the text to BizUtil.reportFeedback tagged program_crashes. Control then goes to the saved
 * handler, or, when none was saved, the process is killed.
 */
package com.app.bizutil;

import android.content.Context;

import com.zalrara.base.application.VsApplication;

/** 自定义的UncaughtException处理类 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** CrashHandler实例 */
	private static CrashHandler instance;
	/** 程序的Context对象 */
	private Context context;
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 用来存储设备id */
	private String deviceId;

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * The flag argument is not sent; only the error text is reported.
	 */
	public static void reportCrash(String errorInfo, String flag) {
		Context context = VsApplication.getAppContext();
		BizUtil.getInstance().reportFeedback(context, errorInfo, "program_crashes");
	}

	/**
	 * 自定义错误处理,收集错误信息
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			StackTraceElement[] arr = ex.getStackTrace();
			final StringBuffer report = new StringBuffer(); // 利用这个StringBuffer将Exception的报告取出来
			// No separator is added, so deviceId abc yields the line deviceabc, and before init
			// the line reads devicenull.
			report.append("device"+deviceId + "\n");
			report.append("error_head:" + ex.toString() + "\n");
			for (int i = 0; i < arr.length; i++) {
				report.append(arr[i] + "\n");
			}
			String id = PrefsKeys.getStringPref(context,
					"PREFS_ID_OF_KC");
			// With a stored id of 7, the text sent is 7- followed by the whole report.
			if (null != id && !"".equals(id)) {
				reportCrash(id + "-" + report.toString(), "error");
			} else {
				reportCrash(report.toString(), "error");
			}
		}
		return false;
	}

	/** 初始化 */
	public void init(Context context, String deviceId) {
		this.context = context;
		this.deviceId = deviceId;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/** 当UncaughtException发生时会转入该重写的方法来处理 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false in every case, so a saved default handler always receives
		// the crash; the sleep-and-kill branch runs only when no handler was saved.
		if (!handleException(ex) && defaultHandler != null) {// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {// 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
