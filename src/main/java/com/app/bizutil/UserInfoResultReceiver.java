/*
 * Turns result broadcasts for one VsOtherUserInfoAcitivity into messages on that activity's
 * Handler. Intents whose packname extra differs from this app's package name are ignored. The rest
 * branch by action: user search, follow, unfollow, report or dial. Each branch parses the msg
 * extra as JSON and puts what code and msg text into the message; follow and unfollow also set the
 * activity's loved flag. A finally block in each branch sends the message even when parsing fails.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zaihu.R;

/**
 * 广播接收器
 */
public final class UserInfoResultReceiver extends BroadcastReceiver {
	final VsOtherUserInfoAcitivity activity;
	
	public UserInfoResultReceiver(VsOtherUserInfoAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// equals is called on the app's own package name, so a missing packname extra gives false
		// instead of throwing.
		if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
			
			String msgStr = intent.getStringExtra("msg");
			
			// Obtained before the action is checked; for an action that matches no branch, nothing
			// is sent.
			Message message = VsOtherUserInfoAcitivity.getHandler(activity).obtainMessage();
			Bundle bundle = new Bundle();
			String intentAction = intent.getAction();
			if (AppState.actionGodaSearchUserinfo.equals(intentAction)) {// 查询指定号码用户信息
				try {

					// Hidden before parsing, so the loading indicator goes away whether or not the
					// response parses.
					VsOtherUserInfoAcitivity.hideLoading(activity);
					JsonResponse response = new JsonResponse(msgStr);
					String result = response.getValue("result");
					// Result "0" sends the whole raw JSON as msg with what 100; any other value
					// sends the server's reason with what 105.
					if ("0".equals(result)) {// 成功
						bundle.putString("msg", msgStr);
						message.what = 100;
					}else {
						bundle.putString("msg", response.getValue("reason"));
						message.what = 105;
					}
				} catch (JsonException e) {
					bundle.putString("msg", "操作失败!");
					message.what = 105;
					e.printStackTrace();
				}finally{
					// One message per matching broadcast reaches the handler, with what and msg
					// set by whichever path ran.
					message.setData(bundle);
					VsOtherUserInfoAcitivity.getHandler(activity).sendMessage(message);
				}
				
			}else if(AppState.actionGodaLoveUserinfo.equals(intentAction)){// 关注用户
				try {
					
					JsonResponse response = new JsonResponse(msgStr);
					String result = response.getValue("result");
					if ("0".equals(result)) {// 成功
						// On result "0" the loved flag becomes true and what is 102; otherwise it
						// becomes false and the reason goes out with what 101. A parse failure
						// leaves the flag unchanged.
						VsOtherUserInfoAcitivity.setLoved(activity, true);
						message.what = 102;
					}else {
						VsOtherUserInfoAcitivity.setLoved(activity, false);
						bundle.putString("msg", response.getValue("reason"));
						message.what = 101;
					}
				} catch (JsonException e) {
					bundle.putString("msg", "操作失败！");
					message.what = 101;
					e.printStackTrace();
				}finally{
					message.setData(bundle);
					VsOtherUserInfoAcitivity.getHandler(activity).sendMessage(message);
				}
				
			}else if(AppState.actionGodaUnloveUserinfo.equals(intentAction)){// 取消关注用户
				try {
					
					JsonResponse response = new JsonResponse(msgStr);
					String result = response.getValue("result");
					if ("0".equals(result)) {// 成功
						// Mirrors the follow branch: result "0" clears the loved flag with what
						// 103, and any other result sets it back to true with what 101.
						VsOtherUserInfoAcitivity.setLoved(activity, false);
						message.what = 103;
					}else {
						VsOtherUserInfoAcitivity.setLoved(activity, true);
						bundle.putString("msg", response.getValue("reason"));
						message.what = 101;
					}
				} catch (JsonException e) {
					bundle.putString("msg", "操作失败！");
					message.what = 101; 
					e.printStackTrace();
				}finally{
					message.setData(bundle);
					VsOtherUserInfoAcitivity.getHandler(activity).sendMessage(message);
				}
			}else if(AppState.actionGodaJbUserinfo.equals(intentAction)){// 举报用户
				try {
					
					JsonResponse response = new JsonResponse(msgStr);
					// The report branch does not check result; whatever reason the response holds
					// is sent with what 104.
					String result = response.getValue("reason");
					bundle.putString("msg", result);
					message.what = 104;
				} catch (JsonException e) {
					bundle.putString("msg", "操作失败！");
					message.what = 101;
					e.printStackTrace();
				}finally{
					message.setData(bundle);
					VsOtherUserInfoAcitivity.getHandler(activity).sendMessage(message);
				}
			}else if(AppState.actionGodaDial.equals(intentAction)){
				// The dial branch hides loading before parsing, like the search branch.
				VsOtherUserInfoAcitivity.hideLoading(activity);
				try {
					
					// The two strings are already equal here, so this endsWith test always passes.
					if (AppState.actionGodaDial.endsWith(intentAction)) {
						JsonResponse response = new JsonResponse(msgStr);
						String result = response.getValue("reason");
						message.what = 10;
						bundle.putString("msg", result);
					}
				} catch (Exception e) {
					// This catch takes any Exception, not only JsonException, and sends the
					// servicer_wrong string resource; what is 10 on both paths.
					bundle.putString("msg", VsOtherUserInfoAcitivity.getActivity(activity).getResources().getString(R.string.servicer_wrong));
					message.what = 10;					
				}finally{
					message.setData(bundle);
					VsOtherUserInfoAcitivity.getHandler(activity).sendMessage(message);
				}
			}
		}
	}
}
