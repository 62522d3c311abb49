/*
 * Turns a result broadcast for this app into a Message on the balance activity's handler.
 * onReceive drops intents whose "packname" extra differs from the activity's package and parses
 * the "msg" extra as JSON. A "0" result posts what 92 with "minutes" and "save" strings, and any
 * other result posts what 93 with the reason. A parse failure also posts 93, carrying a
 * busy-service string.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.activity.me.VsBalanceActivity;
import com.zaihu.R;

public final class BalanceResultReceiver extends BroadcastReceiver {
    final  VsBalanceActivity activity;
    public BalanceResultReceiver(VsBalanceActivity activity){
        super();
        this.activity=activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the package name, so an intent with no "packname" extra is simply
        // unequal and is ignored.
        if (!activity.getPackageName().equals(intent.getStringExtra("packname"))) {
            return;
        }

        String data = intent.getStringExtra("msg");
        // The message is obtained before parsing, so every path that does not return fills in this
        // one message and sends it at the end.
        Message msg = VsBalanceActivity.getMsgHandler(activity).obtainMessage();
        Bundle bundle = new Bundle();
        try {
            JsonResponse res = new JsonResponse(data);
            String returnCode = res.getString("result");
            if ("0".equals(returnCode)) {
                bundle.putString("minutes", res.getString("minutes") + "分钟");
                // "save" is divided by 100, e.g. "250" becomes 2.5元; a non-numeric value throws
                // and lands in the catch below.
                bundle.putString("save", Double.valueOf(res.getString("save")) / 100f + "元");
                msg.what = 92;
            }else {
                // "-99" is dropped silently unless the activity wants to show it
                if ("-99".equals(returnCode) && !ScreenUtil.shouldNotify(VsBalanceActivity.getCurrentContext(activity)))
                  return;
                bundle.putString("msg", res.getString("reason"));
                msg.what = 93;
            }
        } catch (Exception e) {
            // Any failure while building JsonResponse or reading a field ends here, so the handler
            // still gets a 93 message.
            e.printStackTrace();
            bundle.putString("msg", activity.getResources().getString(R.string.servicer_busying));
            msg.what = 93;
        }
        msg.setData(bundle);
        VsBalanceActivity.getMsgHandler(activity).sendMessage(msg);

    }
}
