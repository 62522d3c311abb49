/*
 * Groups small helpers: a progress dialog whose cancel goes to a CancelKeyListener, reading a
 * whole stream into one string, running chmod as a separate process, and splitting key=value text
 * into a JSON object.
 */
package com.app.bizutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class MiscUtils {
	public static ProgressDialog showProgressDialog(Context pContext, CharSequence pTitle, CharSequence pMessage,
			boolean pIndeterminate, boolean pCancelable) {
		ProgressDialog pDialog = new ProgressDialog(pContext);
        pDialog.setTitle(pTitle);
		pDialog.setMessage(pMessage);
		pDialog.setIndeterminate(pIndeterminate);
        pDialog.setCancelable(pCancelable);
		// The context is cast to Activity, so passing any other Context throws ClassCastException
		// before the dialog is shown.
		pDialog.setOnCancelListener(new CancelKeyListener((Activity) pContext));
		pDialog.show();
		return pDialog;
	}

	public static String readStream(InputStream pIs) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(pIs));
		StringBuilder stringBuilder = new StringBuilder();

		String buffer = null;
		try {
			// readLine strips line terminators, so lines are joined with no separator: "a\nb"
			// comes back as "ab".
			while ((buffer = reader.readLine()) != null) {
				stringBuilder.append(buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a read error null is returned, but the finally block still closes the stream.
			return null;
		} finally {
			try {
				pIs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return stringBuilder.toString();
	}

	public static void noop(String pFile, String pUri) {
	}

	public static void chmod(String pRole, String pFile) {
		try {
			String exeChmod = "chmod " + pRole + " " + pFile;
			// exec splits this string on whitespace, so a path with spaces becomes several
			// arguments, and the process is started without being waited for.
			Runtime.getRuntime().exec(exeChmod);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Splits "k1=v1<sep>k2=v2..." into a JSON object; values may themselves contain '='
	public static JSONObject parseParams(String pParams, String pSeparator) {
		JSONObject ret = new JSONObject();
		try {
			// pSeparator is used as a regex by split, so a separator such as "|" must be escaped.
			String[] rules = pParams.split(pSeparator);
			for (String rule : rules) {
				if (rule.indexOf("=") < 0)
					continue;
				String[] couple = rule.split("=");
				// With "url=a=b" the key is "url" and the value is everything after the first '=',
				// "a=b"; a repeated key overwrites the earlier value.
				ret.put(couple[0], rule.substring(couple[0].length() + 1));
			}
		} catch (Exception e) {
			// A null pParams throws inside the try and is caught here, so an empty object is
			// returned.
			e.printStackTrace();
		}
		return ret;
	}
}
