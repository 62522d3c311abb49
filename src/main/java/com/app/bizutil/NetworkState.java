package com.app.bizutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network.
 */
public class NetworkState {

	/**
	 * Gives null both when the system has no connectivity service and when the active network is
	 * not yet connected, so callers only ever see a usable network.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** 0 no network, 1 wifi, 2 mobile, 3 any other network. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Any other connected type, such as ethernet, gives 3.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
	}

	/** "wifi", the mobile network's subtype (e.g. "hspa") or "mobile", or "" without a network. */
	public static String getNetMode(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String subtype = info.getSubtypeName();
		// Lower-cased so the subtype matches the lower-case "wifi" and "mobile" values.
		return subtype == null || subtype.length() == 0 ? "mobile" : subtype.toLowerCase();
	}

	public static boolean isConnected(Context context) {
		return getActiveNetwork(context) != null;
	}
}
