/*
 * Handles three broadcasts for the chatting homepage activity and ignores any whose "packname"
 * extra differs from this app's package name. A user-info search reply is parsed and passed to the
 * activity's handler, either as message 100 with the raw JSON or as 105 with an error text. A
 * user-info update reply copies fields from the edited user into the global current user and
 * rebroadcasts a change on result "0"; otherwise it sends message 101. Either way it then
 * unregisters this receiver from the application context. A photo-list change replaces the
 * activity's photo list with the broadcast list and refreshes its grid.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;

public final class HomepageBroadcastReceiver extends BroadcastReceiver {

	final VsChattinghomepageActivity	activity;

	public HomepageBroadcastReceiver(VsChattinghomepageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
			String data = intent.getStringExtra("msg");
			Logger.info("MyhomepageActivity", data);
			// The message is obtained before the action is known; only the search and update
			// branches send it, and the photo branch leaves it unsent.
			Message msg = VsChattinghomepageActivity.getHandler(activity).obtainMessage();
			Bundle bundle = new Bundle();
			String action = intent.getAction();
			if (AppState.actionGodaSearchUserinfoHome.equals(action)) {
				VsChattinghomepageActivity.dismissProgressDialog(activity);
				try {
					JsonResponse jr = new JsonResponse(data);
					String result = jr.getString("result");
					if ("0".equals(result)) {
						bundle.putString("msg", data);
						msg.what = 100;
					} else {
						bundle.putString("msg", jr.getString("reason"));
						msg.what = 105;
					}
				} catch (JsonException e) {
					bundle.putString("msg", "操作失败!");
					msg.what = 105;
					e.printStackTrace();
				} finally {
					// Runs even when JSON parsing fails, so a search reply still reaches the
					// handler, as 105 with a generic failure text.
					msg.setData(bundle);
					VsChattinghomepageActivity.getHandler(activity).sendMessage(msg);
				}
			} else if (AppState.actionGodaUpdateUserinfo.equals(action)) {
				JsonResponse jr;
				try {
					jr = new JsonResponse(data);
					String result = jr.getString("result");
					if ("0".equals(result)) {
						// Copies the edited name and signature, which the main screen shows, only after
						// the server returns result "0".
						AppState.currentChatUser.setUserId(VsChattinghomepageActivity.getEditedUser(activity).getUserId());
						// Copies the user id and level from the edited user.
						AppState.currentChatUser.setLevel(VsChattinghomepageActivity.getEditedUser(activity).getLevel());

						// 发广播通知资料已更改
						activity.sendBroadcast(new Intent("action_ZL_change_succ")
								.putExtra("packname", VsChattinghomepageActivity.getContext(activity).getPackageName()));
					} else {
						bundle.putString("msg", jr.getString("reason"));
						msg.what = 101;
					}
				} catch (Exception e) {
					bundle.putString("msg", "操作失败!");
					msg.what = 101;
					e.printStackTrace();
				} finally {
					// On success neither a what code nor bundle text is set, so the handler
					// receives a message with what 0 and an empty bundle.
					msg.setData(bundle);
					VsChattinghomepageActivity.getHandler(activity).sendMessage(msg);
					// submitUserInfo registered this receiver on the application context for one reply.
					activity.getApplicationContext().unregisterReceiver(this);
				}
			} else if ("action_photo_change_succ".equals(action)) {
				VsChattinghomepageActivity.getPhotoList(activity).clear();
				// Expects a "photoList" string list extra; UploadHeadTask sends its whole image
				// list here.
				VsChattinghomepageActivity.getPhotoList(activity).addAll(intent.getStringArrayListExtra("photoList"));
				// Appends the "add" tile only while fewer than 8 photos are present, e.g. 5 photos
				// give 6 entries and 8 photos give 8.
				if(VsChattinghomepageActivity.getPhotoList(activity).size()<8){
					VsChattinghomepageActivity.getPhotoList(activity).add("add");
				}
				VsChattinghomepageActivity.getPhotoAdapter(activity).notifyDataSetChanged();
			}
		}
	}
}
