package com.app.bizutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.zaihu.R;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.widgets.CustomDialog;
import com.zalrara.netphone.SplashActivity;
import com.zalrara.weibo.WeiboShareWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers for the screens and the request core.
 */
public final class ScreenUtil {

	/** Action of the daily "please register" alarm. */
	public static final String registerAlarmAction = "action_register_alarm";

	/**
	 * Shared by every caller of isFastClick, so taps on two different buttons within 500 ms
	 * debounce each other.
	 */
	private static long lastClickTime;
	/**
	 * Grows with each notification and serves as its id and its PendingIntent request code, so
	 * each notification keeps its own link.
	 */
	private static int notificationCount;

	/** True for a click within half a second after the last one. */
	public static boolean isFastClick() {
		long now = SystemClock.uptimeMillis();
		// uptimeMillis ignores wall-clock changes. The time is stored even for a rejected click,
		// so with taps 300 ms apart every tap after the first is rejected.
		long gap = now - lastClickTime;
		lastClickTime = now;
		return gap >= 0 && gap < 500;
	}

	/** Fills AppState's screen size and density from the activity's display. */
	public static void initScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width and height follow the display's orientation at the time of the call.
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;
		AppState.scaleFactor = metrics.density;
	}

	public static boolean isLoggedIn(Context context) {
		// Signed in only when both id and password are stored; either one empty means signed out.
		return PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC").length() > 0
				&& PrefsKeys.getStringPref(context, "PREFS_PASSWORD_OF_KC").length() > 0;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to the configured version when the package lookup fails.
			return AppConfig.appVersion;
		}
	}

	/** A meta-data value of the application in the manifest, or null. */
	public static String getMetaValue(Context context, String key) {
		try {
			// Any failure gives null, including an app without a meta-data bundle.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

	/** The phone number the app keeps for this user. */
	public static String getSavedPhone(Context context) {
		return PrefsKeys.getStringPref(context, "PREFS_PHONE_NUMBER");
	}

	/** The digits of a phone number, without a leading +86. */
	public static String formatPhone(String phone) {
		// Example: "+86 139 0000 0000" gives "8613900000000", which is 13 digits starting with 86,
		// so "13900000000" is returned. A number of any other length keeps its 86.
		String digits = phone.replaceAll("[^0-9]", "");
		return digits.startsWith("86") && digits.length() == 13 ? digits.substring(2) : digits;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isValidPhone(String phone) {
		// Null gives false. The number must be bare digits, as formatPhone returns them.
		return phone != null && phone.matches("1[3-9][0-9]{9}");
	}

	/** Asks the launcher for a shortcut that starts the app. */
	public static void createShortcut(Activity activity, String name, int iconRes) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// Asks the launcher not to add a second icon under the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity, SplashActivity.class)
				.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		activity.sendBroadcast(shortcut);
	}

	private static PendingIntent registerAlarm(Context context) {
		// Uses the same request code and action every time, so set and cancel address one
		// PendingIntent; FLAG_UPDATE_CURRENT keeps it a single alarm.
		return PendingIntent.getBroadcast(context, 0, new Intent(registerAlarmAction)
				.setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Repeats the "please register" alarm from triggerAt on, every interval ms. */
	public static void setRepeatingAlarm(Context context, long triggerAt, int interval) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Replaces an earlier alarm with the same PendingIntent. RTC_WAKEUP reads triggerAt as
		// wall-clock ms and wakes the device. Because interval is an int, it can be at most about
		// 24.8 days.
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, registerAlarm(context));
	}

	public static void cancelAlarm(Context context) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(registerAlarm(context));
	}

	/** True when a service of the package runs. */
	public static boolean isServiceRunning(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at no more than 100 running services.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(100)) {
			if (info.service.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/** True when a process of the app is in the foreground (the user sees one of its screens). */
	public static boolean isForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// getRunningAppProcesses may return null, hence the check in the loop condition.
		for (int i = 0; processes != null && i < processes.size(); i++) {
			if (processes.get(i).processName.equals(context.getPackageName())
					&& processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/** A notification under the app's name; a tap starts the app. */
	public static void showNotification(Context context, String text) {
		showNotification(context, context.getString(R.string.app_name), text, null);
	}

	/** A notification; a tap starts the app at SplashActivity, which opens the link (messagelink) if there is one. */
	public static void showNotification(Context context, String title, String text, String link) {
		// NEW_TASK lets a service or receiver context start the screen as well.
		Intent intent = new Intent(context, SplashActivity.class).putExtra("messagelink", link)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationCount++;
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, notificationCount, intent,
						PendingIntent.FLAG_UPDATE_CURRENT)).getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationCount, notification);
	}

	/** A pushed link: an app link (vsadspace://) or a web page shown in the app. */
	public static void openLink(String link, Context context, Object extra) {
		if (link.startsWith("vsadspace://")) {
			handleSchemeUrl(link, context, 0, extra);
		} else {
			openUrl(context, "", link);
		}
	}

	/** A web page shown in the app under the title. */
	public static void openUrl(Context context, String title, String url) {
		Intent intent = new Intent(context, WeiboShareWebViewActivity.class);
		intent.putExtra("AboutBusiness", new String[] { title, "", url });
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens a URL with the system; a phone number is offered to the dialer. */
	public static void openUrl(Context context, String url) {
		// Only digits, spaces and dashes count as a phone number, e.g. "010-1234 5678". Anything
		// else is parsed as a URI. When no app can take it, the error is caught and logged.
		Intent intent = url.matches("[0-9 -]+") ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url))
				: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** An app link (vsadspace://...) is handed to whatever on the device handles it. */
	public static void handleSchemeUrl(String url, Context context, int flags, Object extra) {
		openUrl(context, url);
	}

	/** Where a downloaded share image of this URL is kept. */
	public static String getLocalImagePath(String url) {
		// Keeps only the name after the last slash, e.g. ".../a/share.png" gives dataDir +
		// "share.png"; dataDir is used as a prefix as it is.
		return AppConfig.dataDir + url.substring(url.lastIndexOf('/') + 1);
	}

	/** Sends the text by SMS to the number ("" lets the user choose). */
	public static void share(Activity activity, String text, String number) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		activity.startActivity(intent);
	}

	/** Shares the text, and the image when its file is here, through the apps that take it. */
	public static void share(Activity activity, String text, String imagePath, String channel) {
		Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain");
		if (!isEmpty(imagePath) && new File(imagePath).exists()) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath))).setType("image/*");
		}
		activity.startActivity(Intent.createChooser(intent, channel));
	}

	public static void share(Activity activity, String text, String imagePath, boolean toFriend) {
		// Every call uses "qq" as the chooser title.
		share(activity, text, imagePath, "qq");
	}

	/** A dialog with a title, a message, an OK and (given its text) a cancel button. */
	public static void showConfirmDialog(Context context, String title, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(okText, okListener);
		// With a null cancelText the dialog has only the OK button.
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		builder.create().show();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** The network mode of the application's context (NetworkState.getNetMode). */
	public static String getNetMode() {
		return NetworkState.getNetMode(VsApplication.getAppContext());
	}

	/** The Android id, or an id made once for this install where the device has none. */
	public static String getDeviceId(Context context) {
		// Some devices report no ANDROID_ID. The generated id is saved so it stays the same across
		// launches until the app data is cleared.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (isEmpty(id)) {
			id = PrefsKeys.getStringPref(context, "device_id");
			if (isEmpty(id)) {
				id = UUID.randomUUID().toString();
				PrefsKeys.putStringPref(context, "device_id", id);
			}
		}
		return id;
	}

	/** Downloads the file at url into the folder dir, under the last part of its path, unless it is there. */
	public static void downloadFile(String dir, String url, Context context) {
		// A URL without a slash has no file name to save under.
		if (isEmpty(url) || url.lastIndexOf('/') < 0) {
			return;
		}
		File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		// An existing file is never fetched again; a URL that ends in a slash gives an empty name
		// and is skipped.
		if (file.exists() || file.getName().length() == 0) {
			return;
		}
		// Creates the dir folder and any missing parents.
		file.getParentFile().mkdirs();
		try {
			copy(new URL(url).openStream(), new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			// Deletes the partial file so the exists check does not skip it next time.
			file.delete();
		}
	}

	/** Tells the screens (broadcast of action) that the goods config in the prefs changed. */
	public static void broadcastGoodsConfig(Context context, String action) {
		BroadcastUtil.sendBroadcast(context, action, PrefsKeys.getStringPref(context, "RechargeGoodsInfo"));
	}

	/** The account file of the brand on external storage (AppConfig.dataDir + brand + ".txt"), or null. */
	public static String readSdCardAccount(Context context, String brand) {
		File file = new File(AppConfig.dataDir + brand + ".txt");
		if (!file.exists()) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new FileInputStream(file), out);
			// The file is read as UTF-8.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		// Closes both streams even when an IOException stops the copy, so callers must not use
		// them afterwards.
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Records the numbered event (e.g. "3024", the boy's wallet records button) with the analytics service. */
	public static void recordEvent(String code, Context context, Object extra) {
		com.umeng.analytics.MobclickAgent.onEvent(context, code);
	}

	/** True when signed in; otherwise prompts msg, whose OK opens the login screen, and returns false. */
	public static boolean showLoginPrompt(String msg, Context context) {
		if (isLoggedIn(context)) {
			return true;
		}
		// Returns false at once; the login screen opens only if the user confirms.
		showConfirmDialog(context, null, msg, context.getString(R.string.vs_ok), context.getString(R.string.vs_cannel),
				new LoginLauncherListener(context), null);
		return false;
	}

	/** Whether the screen is still there to tell of a failure: one that is finishing is left silent. */
	public static boolean shouldNotify(Context context) {
		// A non-activity context, such as the application or a service, always counts as able to
		// tell.
		return !(context instanceof Activity) || !((Activity) context).isFinishing();
	}

	/** Calls the number from this phone. */
	public static void dialNumber(Context context, String number) {
		// ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
		// permission. A refused start is caught and logged.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
