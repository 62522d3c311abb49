/*
 * Broadcast receiver that turns call-log request results into messages on the fragment's handler.
 * Each intent must carry a "packname" extra equal to this app's package. The action then picks the
 * handling. For request results, the JSON "result" field decides between a success code and 202,
 * and 202 is also used when parsing fails.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.fragment.VsCallLogListFragment;
import com.zaihu.R;

/**
 * 请求数据服务广播接收
 */
public final class CallLogReceiver extends BroadcastReceiver {

	final VsCallLogListFragment fragment;

	public CallLogReceiver(VsCallLogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
			Message msg;
			Bundle b;
			String requestMsg = intent.getStringExtra("msg");
			// Obtained for every action, though the first branch sends an empty message instead.
			msg = fragment.handler.obtainMessage();
			b = new Bundle();
			String action = intent.getAction();
			if ("action_goin_calllog".equals(action)) {
				// An empty list gets one null entry, which the adapter shows as a hidden row,
				// before message 200 is sent.
				if (VsCallLogListFragment.getLogs(fragment).size() == 0) {
					VsCallLogListFragment.getLogs(fragment).add(null);
				}
				fragment.handler.sendEmptyMessage(200);
			} else if ("action_get_calllogs".equals(action)) {
				// On success the message carries the whole raw response; the finally block always
				// sends after a 1000 ms delay, even on a parse error.
				try {
					JsonResponse resp = new JsonResponse(requestMsg);
					if ("0".equals(resp.getValue("result"))) {
						msg.what = 201;
						b.putString("msg", requestMsg);
					} else {
						msg.what = 202;
						b.putString("msg", resp.getValue("reason"));
					}
				} catch (JsonException e) {
					msg.what = 202;
					b.putString("msg", fragment.getResources().getString(R.string.vs_fail));
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessageDelayed(msg, 1000);
				}
			} else if ("action_del_calllogs".equals(action)) {
				// Deletion results are sent at once, and on success the message carries the reason
				// text, not the response.
				try {
					JsonResponse resp = new JsonResponse(requestMsg);
					if ("0".equals(resp.getValue("result"))) {
						msg.what = 203;
						b.putString("msg", resp.getValue("reason"));// 删除数据
					} else {
						msg.what = 202;
						b.putString("msg", resp.getValue("reason"));
					}
				} catch (JsonException e) {
					msg.what = 202;
					b.putString("msg", fragment.getResources().getString(R.string.vs_fail));
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessage(msg);
				}
			} else if ("cation_delall_calllogs".equals(action)) {
				// Same pattern as deletion, with code 204 on success.
				try {
					JsonResponse resp = new JsonResponse(requestMsg);
					if ("0".equals(resp.getValue("result"))) {
						msg.what = 204;
						b.putString("msg", resp.getValue("reason"));// 删除全部数据
					} else {
						msg.what = 202;
						b.putString("msg", resp.getValue("reason"));
					}
				} catch (JsonException e) {
					msg.what = 202;
					b.putString("msg", fragment.getResources().getString(R.string.vs_fail));
					e.printStackTrace();
				} finally {
					msg.setData(b);
					fragment.handler.sendMessage(msg);
				}
			}
		}
	}

}
