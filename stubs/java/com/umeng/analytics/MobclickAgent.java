package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent): nothing is sent anywhere; the events and
 * page sessions it is given are kept in the lists below, which tests read.
 */
public class MobclickAgent {

	/** Event ids passed to onEvent, in order. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/** "resume:" or "pause:" followed by the reporting context's class name, in order. */
	public static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static void onResume(Context context) {
		sessions.add("resume:" + context.getClass().getName());
	}

	public static void onPause(Context context) {
		sessions.add("pause:" + context.getClass().getName());
	}
}
