package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's receiver base class. The stand-in push service
 * (com.baidu.android.pushservice.PushManager) sends the app's receiver, declared in the manifest
 * with ACTION_RECEIVE, a broadcast naming the call ("method"); onReceive turns it into the
 * callback: the bind result (onBind) or a pushed message (onMessage).
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("method_bind".equals(intent.getStringExtra("method"))) {
			onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		} else if ("method_message".equals(intent.getStringExtra("method"))) {
			onMessage(context, intent.getStringExtra("message"), null);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List sucessTags, List failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List sucessTags, List failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
