package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK's service entry: startWork binds at once, with no push server.
 * The app id is made from the api key, the user and channel ids from this device (its ANDROID_ID,
 * else an id kept in the stand-in's prefs "baidu_push") and the api key; the bind result goes to
 * the app's receivers declared for FrontiaPushMessageReceiver.ACTION_RECEIVE, as a broadcast
 * (so later, on the main thread), and reaches their onBind. pushMessage hands them a message as
 * the push server would (their onMessage); a test calls it.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
		String device = prefs.getString("device_id", null);
		if (device == null) {
			device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (device == null) {
				device = UUID.randomUUID().toString();
			}
			prefs.edit().putString("device_id", device).commit();
		}
		send(app, new Intent().putExtra("method", "method_bind")
				.putExtra("error_msg", 0)
				.putExtra("app_id", digits(apiKey, 7))
				.putExtra("user_id", digits(device + apiKey, 18))
				.putExtra("channel_id", digits(device, 19))
				.putExtra("request_id", String.valueOf(System.currentTimeMillis())));
	}

	/** What the push server does when it pushes a message: the app's receivers get it (onMessage). */
	public static void pushMessage(Context context, String message) {
		send(context.getApplicationContext(), new Intent().putExtra("method", "method_message").putExtra("message", message));
	}

	private static void send(Context app, Intent call) {
		Intent query = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName());
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(query, 0)) {
			app.sendBroadcast(new Intent(call).setAction(FrontiaPushMessageReceiver.ACTION_RECEIVE)
					.setClassName(app.getPackageName(), receiver.activityInfo.name));
		}
	}

	/** A number of at most count digits made from the text's MD5. */
	private static String digits(String text, int count) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			return new BigInteger(1, digest).mod(BigInteger.TEN.pow(count)).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
