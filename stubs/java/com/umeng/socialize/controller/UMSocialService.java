package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social SDK's service, QQ sign-in only; nothing leaves the device. The
 * openid is made from this device's id and the QQ app id that UMQQSsoHandler registered; the
 * access token is issued at sign-in and kept in the stand-in's prefs ("umeng_socialize") until
 * deleteOauth. Callbacks arrive later on the main thread, as from the real SDK.
 */
public class UMSocialService {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		SharedPreferences prefs = prefs(context);
		final String appId = prefs.getString("qq_appid", null);
		final String openid = openid(context);
		String token = prefs.getString("access_token", null);
		if (appId != null && token == null) {
			token = md5(openid + prefs.getString("qq_appkey", "") + System.nanoTime());
			prefs.edit().putString("access_token", token).commit();
		}
		final Bundle value = new Bundle();
		value.putString("uid", openid);
		value.putString("openid", openid);
		value.putString("access_token", token);
		value.putString("expires_in", "7776000");
		handler.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				if (appId == null) {
					listener.onError(new SocializeException("UMQQSsoHandler not added"), platform);
				} else {
					listener.onComplete(value, platform);
				}
			}
		});
	}

	/** Answers the QQ profile: openid, screen_name ("QQ用户" and the openid's end), gender ("男"/"女", fixed per openid). */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		String openid = openid(context);
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("openid", openid);
		info.put("screen_name", "QQ用户" + openid.substring(26));
		info.put("gender", Character.digit(openid.charAt(31), 16) % 2 == 0 ? "男" : "女");
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(200, info);
			}
		});
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		prefs(context).edit().remove("access_token").commit();
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(200, new SocializeEntity());
			}
		});
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
	}

	/** QQ openid of this device's user for the registered app: 32 upper-case hex digits. */
	private static String openid(Context context) {
		SharedPreferences prefs = prefs(context);
		String device = prefs.getString("device_id", null);
		if (device == null) {
			device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (device == null) {
				device = UUID.randomUUID().toString();
			}
			prefs.edit().putString("device_id", device).commit();
		}
		return md5(device + prefs.getString("qq_appid", "")).toUpperCase();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
