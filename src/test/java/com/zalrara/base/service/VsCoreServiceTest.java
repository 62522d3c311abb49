package com.zalrara.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.app.bizutil.CrashHandler;
import com.app.bizutil.PrefsKeys;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.netphone.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The core service: the "please register" reminders and the crash report's control. */
public class VsCoreServiceTest extends ServerTestCase {

	@Test
	public void remindersShowInTheBackgroundThenTheAlarmStops() throws Exception {
		ServiceController<VsCoreService> service = Robolectric.buildService(VsCoreService.class).create();
		// The splash screen schedules the reminder alarm that is fired by hand below.
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// A cached process counts as the app in the background, which the reminders need before
		// they show.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		// Four firings give the four reminders in order. After the fourth, no alarm is left.
		for (int i = 0; i < 4; i++) {
			alarm.operation.send();
			idle(10);
		}
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		List<Notification> shown = notices.getAllNotifications();
		int[] texts = { R.string.vs_string_alarm_toregisteractivity_one, R.string.vs_string_alarm_toregisteractivity_two,
				R.string.vs_string_alarm_toregisteractivity_three, R.string.vs_string_alarm_toregisteractivity_four };
		assertEquals(4, shown.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(app.getString(texts[i]), shadowOf(shown.get(i)).getContentText());
		}
		assertNull(alarms.getNextScheduledAlarm());

		service.destroy();
		Robolectric.buildService(VsCoreService.class).create();
		// In the foreground a firing shows nothing, yet it still ends the alarm, so the count
		// stays at 4.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		Robolectric.buildActivity(SplashActivity.class).setup();
		alarms.getNextScheduledAlarm().operation.send();
		idle(10);
		assertNull(alarms.getNextScheduledAlarm());
		assertEquals(4, notices.size());
	}

	@Test
	public void crashIsReportedAsTheReportServerAllows() throws Exception {
		// on a device Android's own handler is in place when the app installs its crash handler
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
		CrashHandler.getInstance().init(app, Build.BRAND + ":" + Build.MODEL);
		BusinessServer.User user = server.addUser("ivan", "pw", "13800000009");
		signIn(user);
		askReportControl();
		// The crash is reported only after the control answer is stored.
		crash();
		await(() -> server.requests("/reportlist.action").size() == 1);
		Map<String, String> report = server.requests("/reportlist.action").get(0).data;
		assertEquals(user.uid, new JSONObject(report.get("content")).getString("uid"));
		JSONObject entry = new JSONArray(report.get("list")).getJSONObject(0);
		assertEquals("program_crashes", entry.getString("category"));
		assertTrue(URLDecoder.decode(entry.getString("detail"), "UTF-8").contains("IllegalStateException: boom"));

		// After this answer and the next, neither crash is sent, so the single report from before
		// is all there is.
		server.reportSize = "10";
		askReportControl();
		crash();
		server.reportFlag = "1";
		server.reportSize = "0";
		askReportControl();
		crash();
		// The absence of a request cannot be awaited, so a fixed wait gives a late report time to
		// show up.
		Thread.sleep(300);
		assertEquals(1, server.requests("/reportlist.action").size());
	}

	/** A new day's start of the service, which asks the report server again. */
	private void askReportControl() throws Exception {
		// Clearing the stored answer makes the new service ask the report server again, and the
		// await waits for the new answer.
		PrefsKeys.putStringPref(app, "get_error_log", "");
		Robolectric.buildService(VsCoreService.class).create();
		await(() -> PrefsKeys.getStringPref(app, "get_error_log").length() > 0);
	}

	private static void crash() throws Exception {
		// Thrown on its own thread, the exception reaches the default handler. The join waits for
		// it to finish.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		thread.start();
		thread.join();
	}
}
