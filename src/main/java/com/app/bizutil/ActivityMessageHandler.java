/*
 * Runs on the main activity's handler and turns message codes 110 to 115 into screen updates. It
 * fills the name, head image, signature and a sex-dependent background from
 * AppState.currentChatUser, shows toasts, and broadcasts user-info results tagged with this app's
 * package name. ServiceActionReceiver posts every one of these codes, so both classes must agree
 * on the numbers and on the "msg" bundle key. Case 110 is the only one that replaces the shared
 * currentChatUser; cases 114 and 115 only read it.
 */
package com.app.bizutil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrara.netphone.VsMainActivity;
import com.zaihu.R;

public final class ActivityMessageHandler implements Handler.Callback {

	final VsMainActivity activity;

	public ActivityMessageHandler(VsMainActivity act) {
		this.activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// user info query succeeded
		case 110:
			Bundle bundle = msg.getData();
			String userString = bundle.getString("msg");
			// An empty or missing payload skips the profile update but still falls through to the
			// phone-binding check below.
			if (userString != null && !"".equals(userString)) {
				AppState.currentChatUser = VsChattingUtil.parseUserInfo(userString);
				VsMainActivity.reloadHeadImage(activity);
				VsMainActivity.getNameText(activity).setText(AppState.currentChatUser.getName());
				// Sex "1" picks the male background and "2" the female one; any other value leaves
				// the current background as it is.
				if ("1".equals(AppState.currentChatUser.getSex())) {

					VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_male);
				} else if ("2".equals(AppState.currentChatUser.getSex())) {
					VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_female);
				}
				// The package name extra lets this app's receivers drop broadcasts that carry
				// another package's name.
				Intent intent = new Intent("action_get_userinfo_succ");
				intent.putExtra("packname", activity.context.getPackageName());
				activity.sendBroadcast(intent);
				// The signature view and its two divider lines are only made visible when the
				// level text is non-empty; otherwise their visibility is left unchanged.
				if (AppState.currentChatUser.getLevel()!=null&&!"".equals(AppState.currentChatUser.getLevel())) {
					VsMainActivity.getSignatureText(activity).setVisibility(View.VISIBLE);
					VsMainActivity.getQmLine1(activity).setVisibility(View.VISIBLE);
					VsMainActivity.getQmLine2(activity).setVisibility(View.VISIBLE);
					VsMainActivity.getSignatureText(activity).setText(AppState.currentChatUser.getLevel());
				}

			}
			// This check runs even when the payload was empty, so the bind-phone dialog can appear
			// whenever stored user info exists and no phone is bound.
			if (VsChattingUtil.hasUserInfo(activity.context) && !VsChattingUtil.isPhoneBound(activity.context)) {
				// 显示提示绑定手机的dialog
				activity.showCheckPhoneDialog();
			}
			break;
		// no user info on the server, fall back to the locally stored sex
		case 111:
			// No user object was received in this case, so the sex is read from shared preferences
			// instead.
			String sex = PrefsKeys.getStringPref(activity.context, PrefsKeys.keyUserSex);
			if ("1".equals(sex)) {
				VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_male);

			} else if ("2".equals(sex)) {
				VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_female);
			}
			Intent intent = new Intent("action_get_userinfo_nothas");
			intent.putExtra("packname", activity.context.getPackageName());
			activity.sendBroadcast(intent);
			break;
		// show a toast with the given text
		case 112:
			// ServiceActionReceiver fills the "msg" entry with either the server's reason or a
			// fixed failure text.
			Toast.makeText(activity.context, msg.getData().getString("msg"),
					Toast.LENGTH_SHORT).show();
			break;
		// head image changed
		case 113:

			VsMainActivity.reloadHeadImage(activity);
			activity.sendBroadcast(new Intent("action_get_userinfo_succ").putExtra(
					"packname", activity.context.getPackageName()));
			break;
		// name and signature changed
		case 114:
			// Relies on currentChatUser having been set beforehand, as case 110 does.
			VsMainActivity.getNameText(activity).setText(AppState.currentChatUser.getName());
			VsMainActivity.getSignatureText(activity).setText(AppState.currentChatUser.getLevel());
			break;

		// basic profile changed
		case 115:
			VsMainActivity.getNameText(activity).setText(AppState.currentChatUser.getName());
			VsMainActivity.getSignatureText(activity).setText(AppState.currentChatUser.getLevel());
			VsMainActivity.reloadHeadImage(activity);
			if ("1".equals(AppState.currentChatUser.getSex())) {

				VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_male);
			} else if ("2".equals(AppState.currentChatUser.getSex())) {
				VsMainActivity.getDragLayout(activity).setBackgroundResource(R.drawable.zh_main_bg_female);
			}
			activity.sendBroadcast(new Intent("action_get_userinfo_succ").putExtra(
					"packname", activity.context.getPackageName()));
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
}
