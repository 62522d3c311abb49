/*
 * QQ authorization callback for the third-party login screen. On success it reads the openid and
 * access token from the returned bundle. It asks the social service for the QQ user's platform
 * info through a ThirdLoginDataListener, then passes the id and token to the activity's login
 * request. On error, on cancel, or when either value is missing, it shows a toast instead.
 */
package com.app.bizutil;

import android.os.Bundle;

import com.zalrara.base.activity.login.ZhThridLoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public final class ThirdLoginAuthListener implements SocializeListeners.UMAuthListener {
	
	final ZhThridLoginActivity activity;
	
	public ThirdLoginAuthListener(ZhThridLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		String uid = value.getString("openid");
		String expires_in = value.getString("expires_in");
		String token = value.getString("access_token");
		//获取相关授权信息
		ZhThridLoginActivity.getSocialService(activity).getPlatformInfo(ZhThridLoginActivity.getActivity(activity), SHARE_MEDIA.QQ, new ThirdLoginDataListener(this));
			// The platform-info request above is sent before this check, so it goes out even when
			// the id or token is null or empty.
			if(uid != null && !"".equals(uid) && token != null && !"".equals(token)){
				//请求第三方登录
				activity.requestThirdLogin(uid, "YOUR_QQ_APP_ID",token, "qq");
			}else{
				ZhThridLoginActivity.getToast(activity).show("QQ登录失败！");
			}
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		ZhThridLoginActivity.getToast(activity).show("QQ登录失败！");
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		ZhThridLoginActivity.getToast(activity).show("取消授权");
	}
}
