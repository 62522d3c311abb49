package com.app.bizutil;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.URLEncoder;

/**
 * The file server (its address comes with config/app): uploads a head image ("icon") or a photo
 * ("photo") and deletes a photo. Both answer with the server's JSON text ({"result", "path"}), or
 * null when it can't be reached.
 */
public class PhotoServerApi {

	private static String uploadUrl(Context context) {
		// Both requests share this base URL with the user's id; callers append "&type=" or
		// "&delete=".
		return PrefsKeys.getStringPref(context, PrefsKeys.keyUploadAddress) + "?uid="
				+ PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC");
	}

	public static String uploadImage(Context context, String filePath, String type) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// copy closes both streams, even when it fails; a missing file ends in the catch and
			// gives null.
			ScreenUtil.copy(new FileInputStream(filePath), bytes);
			return new HttpRequestHelper().send(uploadUrl(context) + "&type=" + type, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String deleteImage(Context context, String imagePath) {
		// The path is URL-encoded because it travels as a query parameter.
		return new HttpRequestHelper().send(uploadUrl(context) + "&delete=" + URLEncoder.encode(imagePath), "");
	}
}
