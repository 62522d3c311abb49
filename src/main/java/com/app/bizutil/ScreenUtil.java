package com.app.bizutil;

import android.content.Context;
import android.provider.Settings;

import com.zalrara.base.application.VsApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Static helpers for the screens and the request core.
 */
public final class ScreenUtil {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** The network mode of the application's context (NetworkState.getNetMode). */
	public static String getNetMode() {
		return NetworkState.getNetMode(VsApplication.getAppContext());
	}

	/** The Android id, or an id made once for this install where the device has none. */
	public static String getDeviceId(Context context) {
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
	public static void processParams(String dir, String url, Context context) {
		if (isEmpty(url) || url.lastIndexOf('/') < 0) {
			return;
		}
		File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		if (file.exists() || file.getName().length() == 0) {
			return;
		}
		file.getParentFile().mkdirs();
		try {
			copy(new URL(url).openStream(), new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}

	/** Tells the screens (broadcast of action) that the goods config in the prefs changed. */
	public static void saveGoodsConfig(Context context, String action) {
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
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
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
}
