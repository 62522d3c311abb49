/*
 * Opens a pushed URL with its title when the broadcast's "packname" extra matches this app's
 * package, checked against the service and then against its context.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrara.base.service.VsCoreService;

public final class PushReceiver extends BroadcastReceiver {
    final VsCoreService service;

    public PushReceiver(VsCoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts naming another package are ignored, and a missing packname extra also fails
        // this equals check.
        if (this.service.getPackageName().equals(intent.getStringExtra("packname"))) {
            Bundle bundle = intent.getExtras();
            Logger.info("GDK", "进来了？" + bundle.getString("packname") + "," + bundle.getString("title") + "," + bundle.getString("url"));
            if (bundle != null) {
                String packageName = bundle.getString("packname");
                // A second check, against the context's package name, is required before the URL
                // is opened.
                if (packageName != null && packageName.equals(this.service.context.getPackageName())) {
                    ScreenUtil.openUrl(context, bundle.getString("title"), bundle.getString("url"));
                }
            }
        }
    }
}
