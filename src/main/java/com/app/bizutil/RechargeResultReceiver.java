/*
 * Broadcast receiver that sends empty message 100 to the recharge activity's handler when the
 * intent's "packname" extra equals the receiving context's package name. All other intents are
 * ignored.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrara.base.activity.recharge.VsRechargeActivity;

public final class RechargeResultReceiver extends BroadcastReceiver {
    final  VsRechargeActivity activity;
    public RechargeResultReceiver(VsRechargeActivity activity){
        super();
        this.activity=activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (context.getPackageName().equals(
                intent.getStringExtra("packname"))) {
            VsRechargeActivity.getRechargeHandler(activity).sendEmptyMessage(
                    100);
        }
    }
}
