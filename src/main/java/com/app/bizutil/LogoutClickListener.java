/*
 * Logout confirmation handler. It clears the stored login id, password and token, the push and
 * menu flags, and the user's sex, selected sex and balance preferences. It then drops the current
 * chat user, asks the social service to remove the QQ authorization, and finishes every activity
 * through VsApplication.
 */
package com.app.bizutil;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalrara.base.application.VsApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public final class LogoutClickListener implements DialogInterface.OnClickListener
{

	final Activity activity;

	public LogoutClickListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PrefsKeys.putStringPref(this.activity,"PREFS_ID_OF_KC", "");
		PrefsKeys.putStringPref(this.activity,"PREFS_PASSWORD_OF_KC", "");
		PrefsKeys.putBooleanPref(this.activity,PrefsKeys.keyIsLogoutButton,true);
		PrefsKeys.putStringPref(this.activity,"kc_token", "");
		PrefsKeys.putBooleanPref(this.activity,"jkey_callserver_flag",false);
		// This flag is written through the application context rather than the activity.
		PrefsKeys.putBooleanPref(VsApplication.getAppContext(),"jkey_bind_baidu_push_server", false);
		PrefsKeys.putStringPref(this.activity,PrefsKeys.keyPushMsgId,"");
		PrefsKeys.putBooleanPref(this.activity,PrefsKeys.keyLeftMenuOpened, false);
		PrefsKeys.putStringPref(this.activity, PrefsKeys.keyUserSex,"");
		PrefsKeys.putStringPref(this.activity, PrefsKeys.keySelectSex,"");
		PrefsKeys.putStringPref(this.activity, PrefsKeys.keyUserBalance,"");
		AppState.currentChatUser=null;
		UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		socialService.deleteOauth(this.activity,  
		        SHARE_MEDIA.QQ, new DeleteOauthListener(this));
		// The QQ deauthorization listener ignores its result, so this step does not depend on it.
		VsApplication.getInstance().finishAllActivities();
	}
}
