package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng feedback SDK's agent: keeps the user info it is given in the stand-in's
 * prefs ("umeng_fb", key "contact", a JSON object) and opens its own plain feedback screen. There
 * is no feedback server, so sync has nothing to fetch.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** The kept user info, or null when none was set yet. */
	public UserInfo getUserInfo() {
		String json = prefs().getString("contact", null);
		if (json == null) {
			return null;
		}
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				contact.put(key, object.getString(key));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		UserInfo info = new UserInfo();
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		prefs().edit().putString("contact", new JSONObject(contact == null
				? new HashMap<String, String>() : contact).toString()).commit();
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(context, ConversationActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}
}
