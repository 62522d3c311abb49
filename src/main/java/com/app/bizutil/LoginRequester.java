/*
 * Sends a login request to the account/login path on the configured host and port, then returns
 * the parsed reply, or null when the request is skipped or throws.
 */
package com.app.bizutil;

import android.content.Context;

import java.util.Hashtable;

public class LoginRequester {
	public static JsonResponse requestLogin(Context ctx, Hashtable paramsMap) {
		JsonResponse response = null;
		try {
			// The request is made only when currentTab is not 0; otherwise null is returned.
			if(AppState.currentTab != 0){
				String url = "http://" + HttpClient.getInstance(ctx).getHost() + ":" + HttpClient.getInstance(ctx).getPort() + "/"+ AppConfig.versionName + "/zh/account/login";
				Logger.info("vsdebug", "url---" + url);
				String query = BusinessRequester.getInstance().buildRequestParams(ctx, paramsMap, "key");
				response = HttpClient.getInstance(ctx).request(url+"?"+query,
						paramsMap, url, "key");
				// An empty or missing reply is replaced by a result -99 object, so callers of this
				// branch get an error code rather than null.
				if (response == null || response.length() == 0) {
					String errorJson = "{\"result\":"+ "-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
					response = new JsonResponse(errorJson);
				}
				// A result of "403" copies the reply's tk, an and kn into preferences as sign_tk,
				// sign_an and sign_kn.
				if (ConfigReader.getString(response, "result").equals("403")) {
					PrefsKeys.putStringPref(ctx, "sign_tk", ConfigReader.getString(response, "tk"));
					PrefsKeys.putIntPref(ctx, "sign_an", ConfigReader.getInt(response, "an"));
					PrefsKeys.putIntPref(ctx, "sign_kn", ConfigReader.getInt(response, "kn"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
