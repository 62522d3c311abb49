/*
 * Broadcast receiver that applies chat-list request results and user-info events to a
 * VsChattingListFragment. Only intents whose "packname" extra matches this app's package are
 * handled. Result actions parse the JSON, put the raw data under "chatData" or an error under
 * "msg", and send a coded message to the fragment handler. Other actions reset the list or update
 * the call-state views directly, then schedule handler messages with staggered delays.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalrara.base.fragment.VsChattingListFragment;
import com.zaihu.R;

/**
 * 请求数据服务广播接收
 */
public final class ChattingReceiver extends BroadcastReceiver {

	final VsChattingListFragment fragment;

	public ChattingReceiver(VsChattingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra compares unequal, so such intents are ignored.
		if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
			Message msg;
			Bundle b;
			String chatData = intent.getStringExtra("msg");
			msg = fragment.handler.obtainMessage();
			b = new Bundle();
			String action = intent.getAction();
			// Result "0" sends 127 with the raw data, and anything else, an exception included,
			// sends 126 with a message; the finally block also clears the fragment's reload flag.
			if (AppState.actionGodaSelectSex.equals(action)) {
				try {
					JsonResponse resp = new JsonResponse(chatData);
					if ("0".equals(resp.getValue("result"))) {
						b.putString("chatData", chatData);
						msg.what = 127;
					} else {
						b.putString("msg", resp.getValue("reason"));
						msg.what = 126;
					}
				} catch (Exception e) {
					b.putString("msg", "操作失败!");
					msg.what = 126;
					e.printStackTrace();
				} finally {
					VsChattingListFragment.setNeedReload(fragment, false);
					msg.setData(b);
					fragment.handler.sendMessageDelayed(msg, 500);
				}
			} else if (AppState.actionGodaLoadingData.equals(action)) {
				// Same as above, but success sends 125 and the reload flag is left alone.
				try {
					JsonResponse resp = new JsonResponse(chatData);
					if ("0".equals(resp.getValue("result"))) {
						b.putString("chatData", chatData);
						msg.what = 125;
					} else {
						b.putString("msg", resp.getValue("reason"));
						msg.what = 126;
					}
				} catch (Exception e) {
					b.putString("msg", "操作失败!");
					msg.what = 126;
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessageDelayed(msg, 500);
				}
			} else if ("action_cry_menu".equals(action)) {
				// The menu position becomes the sort type as a string, default "0"; paging
				// restarts at 1, and the list is emptied and redrawn before message 123 is sent.
				VsChattingListFragment.setSortType(fragment, intent.getIntExtra("position", 0) + "");
				VsChattingListFragment.setPageIndex(fragment, 1);
				VsChattingListFragment.getDataList(fragment).clear();
				VsChattingListFragment.getListAdapter(fragment).notifyDataSetChanged();
				fragment.handler.sendEmptyMessage(123);
			} else if ("action_get_userinfo_succ".equals(action)) {
				VsChattingListFragment.getTitleLeftText(fragment).setVisibility(View.VISIBLE);
				if (AppState.currentChatUser != null) {
					VsChattingListFragment.refreshHeadImage(fragment);
					// The bean keeps the call status ("1".."3") in avatar, read by getCallStatus.
					if (AppState.currentChatUser.getCallStatus() != null) {
						VsChattingListFragment.applyCallState(fragment, AppState.currentChatUser.getCallStatus());
					}
				}
				// An empty list gets a null placeholder and message 123 after 500 ms; messages 131
				// and 130 follow at 600 and 1000 ms either way, so the three arrive in that order.
				if (VsChattingListFragment.getDataList(fragment).size() == 0) {
					VsChattingListFragment.getDataList(fragment).add(null);
					fragment.handler.sendEmptyMessageDelayed(123, 500);
				}
				fragment.handler.sendEmptyMessageDelayed(131, 600);
				fragment.handler.sendEmptyMessageDelayed(130, 1000);
			} else if ("action_set_call_state".equals(action)) {
				// Sent at once; only JsonException is caught, falling back to the vs_fail string.
				try {
					JsonResponse resp = new JsonResponse(chatData);
					if ("0".equals(resp.getValue("result"))) {// 设置状态成功
						msg.what = 129;
					} else {// 设置状态失败
						msg.what = 126;
						b.putString("msg", resp.getValue("reason"));
					}
				} catch (JsonException e) {
					msg.what = 126;
					b.putString("msg", fragment.getResources().getString(R.string.vs_fail));
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessage(msg);
				}
			} else if ("action_users_sort".equals(action)) {
				// Handled like the loading-data action, with success code 125.
				try {
					JsonResponse resp = new JsonResponse(chatData);
					if ("0".equals(resp.getValue("result"))) {
						b.putString("chatData", chatData);
						msg.what = 125;
					} else {
						b.putString("msg", resp.getValue("reason"));
						msg.what = 126;
					}
				} catch (Exception e) {
					b.putString("msg", "操作失败!");
					msg.what = 126;
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessageDelayed(msg, 500);
				}

			} else if ("action_get_userinfo_nothas".equals(action)) {// 没有找到对应的个人信息
				// Same scheduling as action_get_userinfo_succ, without touching the title or the
				// head image.
				if (VsChattingListFragment.getDataList(fragment).size() == 0) {
					VsChattingListFragment.getDataList(fragment).add(null);
					fragment.handler.sendEmptyMessageDelayed(123, 500);
				}
				fragment.handler.sendEmptyMessageDelayed(131, 600);
				fragment.handler.sendEmptyMessageDelayed(130, 1000);

			} else if ("action_set_call_state_calltime".equals(action)) {
				try {
					JsonResponse resp = new JsonResponse(chatData);
					if ("0".equals(resp.getValue("result"))) {// 设置状态成功
						// Switches the state to "3" only when the current user has a non-empty
						// call status and answering times. Failures and errors send no message.
						if (AppState.currentChatUser != null && AppState.currentChatUser.getCallStatus() != null
								&& !"".equals(AppState.currentChatUser.getCallStatus()) && AppState.currentChatUser.getAllowTime() != null
								&& !"".equals(AppState.currentChatUser.getAllowTime())) {
							AppState.currentChatUser.setAvatar("3");
							VsChattingListFragment.applyCallState(fragment, "3");
							Logger.info("VsChattingListFragment", "状态为" + AppState.currentChatUser.getCallStatus());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
