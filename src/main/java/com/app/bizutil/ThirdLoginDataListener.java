/*
 * Platform-data callback created by ThirdLoginAuthListener; it reaches the login activity through
 * its parent's package-visible activity field. It shows a short toast when the data request starts
 * and reads the gender value when the request completes.
 */
package com.app.bizutil;

import android.widget.Toast;

import com.zalrara.base.activity.login.ZhThridLoginActivity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zaihu.R;

import java.util.Map;

final class ThirdLoginDataListener implements SocializeListeners.UMDataListener {
	
	final ThirdLoginAuthListener parent;
	
	ThirdLoginDataListener(ThirdLoginAuthListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onStart() {
		Toast.makeText(ZhThridLoginActivity.getActivity(parent.activity), "获取平台数据开始...", Toast.LENGTH_SHORT).show();
	}
			
	@Override
	public void onComplete(int status, Map<String, Object> info) {
		// Yields null when the map or its gender entry is missing, and otherwise the entry's
		// string form.
		String gender = info == null || info.get("gender") == null ? null : info.get("gender").toString();
		if(gender != null && !"".equals(gender)
				&& !parent.activity.getResources().getString(R.string.vs_chatting_male_hint).equals(gender)
				&& parent.activity.getResources().getString(R.string.vs_chatting_female_hint).equals(gender)){
		}
	}
}
