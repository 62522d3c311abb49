/*
 * Thin wrapper over android.util.Log that drops a message when it is null or when logging is
 * switched off. The switch is one public static flag, shared by every level, and can be set
 * directly or through setEnabled.
 */
package com.app.bizutil;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("SimpleDateFormat")
public class Logger {
	public static boolean enabled = true;

	public static void info(String tag, String info) {
		// A null message is skipped here rather than passed to Log.
		if (info != null && enabled) {
			Log.i(tag, info);
		}
	}
	
	public static void info(String tag, String info, Throwable t) {
		if (info != null && enabled) {
			Log.i(tag, info, t);
		}
	}

	public static void setEnabled(boolean logEnabled) {
		enabled = logEnabled;
	}

	public static void debug(String tag, String info) {
		if (info != null && enabled) {
			Log.d(tag, info);
		}
	}

	public static void error(String tag, String info) {
		if (info != null && enabled) {
			Log.e(tag, info);
		}
	}

	public static void verbose(String tag, String info) {
		if (info != null && enabled) {
			Log.v(tag, info);
		}
	}

	public static void warn(String tag, String info) {
		if (info != null && enabled) {
			Log.w(tag, info);
		}
	}
}
