/*
 * Push receiver for bind results, pass-through messages, notification clicks, and the tag and
 * unbind callbacks. A successful bind reports the user and channel ids. Each pass-through message
 * first makes sure the core service is running, then is parsed as JSON and checked against the
 * last stored message id. A new message is turned into a bundle and sent as an explicit broadcast
 * to the notice receiver. The click and tag callbacks only log, and a successful unbind clears the
 * stored bind flag.
 */
package com.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.app.bizutil.BizUtil;
import com.app.bizutil.ConfigReader;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.service.VsCoreService;
import com.zalrara.netphone.ui.receiver.VsNoticeBroadcastReceiver;

import java.net.URLDecoder;
import java.util.List;

/**
 * Push消息处理receiver。
 */

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定结果回调，绑定成功时上报user id和channel id。
	 */

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Logger.debug(TAG, responseString);
		// Only a bind with error code 0 and both ids present is reported.
		if (errorCode == 0 && userId != null && channelId != null) {
			BizUtil.getInstance().reportPushInfo(VsApplication.getAppContext(), userId, channelId);
		}
	}

	/**
	 * 接收透传消息的函数。
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Built before the try block, so it is still logged at the end when parsing or
		// broadcasting throws.
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		try{
			// When the check finds the service not running, it is started before the message is
			// handled.
			if(!ScreenUtil.isServiceRunning(VsApplication.getAppContext(), VsApplication.getAppContext().getPackageName())){//判断service是否已经运行
				Logger.info("DataPack", "service没有运行");
				Intent service = new Intent(VsApplication.getAppContext(), VsCoreService.class);
				context.startService(service);
			}else{
				Logger.info("DataPack", "service已经运行");
			}	
			JsonResponse json = new JsonResponse(message);
			Logger.info("mydebug", "百度push："+json.toString());
			// Explicit intent, so only VsNoticeBroadcastReceiver receives this broadcast.
			final Intent broadcastIntent = new Intent(VsApplication.getAppContext(), VsNoticeBroadcastReceiver.class);
			Bundle msgBundle = new Bundle();
			String url =ConfigReader.getString(json, "url"); //url
			// An empty url becomes null, so the check below falls back to redirect_target as the
			// link.
			if(!ScreenUtil.isEmpty(url)){
				url = URLDecoder.decode(url);
			}else{
				url = null;
			}
			if(url!=null&&url.length()>0){
				msgBundle.putString("messagelink", url);
			}else{
				msgBundle.putString("messagelink", json.optString("redirect_target"));
			}
			String msgId = json.optString("msg_id"); // msgid
			// Only the most recent id is stored, so a duplicate is dropped only when it arrives
			// back to back. Ids A, B, A deliver all three messages, while A, A delivers once.
			if(msgId!=null&&!"".equals(msgId)&&!msgId.equals(PrefsKeys.getStringPref(context,PrefsKeys.keyPushMsgId,""))){//验证是否是一条新的消息
				// Stored before the bundle is built and sent, so if a later step throws, the same
				// id arriving again is treated as already seen.
				PrefsKeys.putStringPref(context, PrefsKeys.keyPushMsgId,msgId);
				msgBundle.putString("display_type", json.optString("display_type")); // display_type
				msgBundle.putString("messageid", msgId);
				msgBundle.putString("messagebody", json.optString("content")); // content
				msgBundle.putString("messagetitle", json.optString("title")); // title
				msgBundle.putString("messagebuttontext", json.optString("button_text")); // button_text
				msgBundle.putString("messagelinktype", json.optString("redirect_type")); // redirect_type
				msgBundle.putString("push_id", json.optString("push_id")); // push_id
				msgBundle.putString("minutes", json.optString("minutes")); // minutes
				msgBundle.putString("balance",  json.optString("balance")); // balance
				String photo =ConfigReader.getString(json, "photo");	//photo
				msgBundle.putString("photo", photo);
				String callerid =ConfigReader.getString(json, "callerid");	//callerid
				msgBundle.putString("uid_chat", callerid);
				broadcastIntent.putExtras(msgBundle);
				broadcastIntent.putExtra("packname", VsApplication.getAppContext().getPackageName());
				VsApplication.getAppContext().sendBroadcast(broadcastIntent);
			}
		}catch(Exception e){
			Logger.info("mydebug", "捕获到异常了");
			e.printStackTrace();
		}
		Logger.info(TAG, messageString);

	}

	/**
	 * 接收通知点击的函数。
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		// Clicks are only logged; no screen is opened here.
		Logger.info(TAG, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List sucessTags, List failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.info(TAG, responseString);

	}

	/**
	 * delTags() 的回调函数。
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List sucessTags, List failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.info(TAG, responseString);

	}

	/**
	 * listTags() 的回调函数。
	 */
	@Override
	public void onListTags(Context context, int errorCode, List tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Logger.info(TAG, responseString);

	}

	/**
	 * 解绑定的回调函数。
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		// Logs through android.util.Log directly rather than the Logger used by the other
		// callbacks.
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// Only a successful unbind clears the flag; on failure the flag keeps its previous
			// value.
			PrefsKeys.putBooleanPref(VsApplication.getAppContext(), "jkey_bind_baidu_push_server", false);
		}
	}
}
