package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's QQ sign-in handler: addToSocialSDK registers the QQ app id
 * and key in the stand-in's prefs ("umeng_socialize"), where UMSocialService reads them; QQ
 * sign-in fails until this is done.
 */
public class UMQQSsoHandler {

	private final Activity activity;
	private final String appId;
	private final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
		activity.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit()
				.putString("qq_appid", appId).putString("qq_appkey", appKey).commit();
	}
}
