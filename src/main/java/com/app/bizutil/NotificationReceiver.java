/*
 * Shows up to four reminder notifications, one for each broadcast it receives. It cancels the
 * alarm once the app is in the foreground or after the fourth reminder. The counter lives only as
 * long as this receiver instance, and the service's context supplies the foreground check and the
 * strings.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrara.base.service.VsCoreService;
import com.zaihu.R;

public final class NotificationReceiver extends BroadcastReceiver {
    /**
     * Number of broadcasts handled so far, which selects the reminder text for the next broadcast.
     */
    int alarmCount = 0;
    final VsCoreService service;

    public NotificationReceiver(VsCoreService service) {
        this.service = service;
    }

    // Each received broadcast shows the next of four reminders; the last one also cancels the alarm
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("BaseCoreService", "接收广播");
        switch (this.alarmCount) {
            case 0:
                // In the foreground, the alarm is cancelled and no notification is shown for this
                // step, but the counter still advances below.
                if (ScreenUtil.isForeground(this.service.context)) {
                    ScreenUtil.cancelAlarm(context);
                    break;
                } else {
                    ScreenUtil.showNotification(this.service.context, this.service.context.getResources().getString(R.string.vs_string_alarm_toregisteractivity_one));
                    Logger.info("BaseCoreService", "第一条通知发出");
                    break;
                }
            case 1:
                if (ScreenUtil.isForeground(this.service.context)) {
                    ScreenUtil.cancelAlarm(context);
                    break;
                } else {
                    ScreenUtil.showNotification(this.service.context, this.service.context.getResources().getString(R.string.vs_string_alarm_toregisteractivity_two));
                    Logger.info("BaseCoreService", "第二条通知发出" + this.alarmCount);
                    break;
                }
            case 2:
                if (ScreenUtil.isForeground(this.service.context)) {
                    ScreenUtil.cancelAlarm(context);
                    break;
                } else {
                    ScreenUtil.showNotification(this.service.context, this.service.context.getResources().getString(R.string.vs_string_alarm_toregisteractivity_three));
                    Logger.info("BaseCoreService", "第三条通知发出" + this.alarmCount);
                    break;
                }
            case 3:
                if (ScreenUtil.isForeground(this.service.context)) {
                    ScreenUtil.cancelAlarm(context);
                    break;
                } else {
                    ScreenUtil.showNotification(this.service.context, this.service.context.getResources().getString(R.string.vs_string_alarm_toregisteractivity_four));
                    Logger.info("BaseCoreService", "第四条通知发出" + this.alarmCount);
                    // The alarm is cancelled after the fourth reminder; a later broadcast with a
                    // count of 4 or more matches no case and only raises the counter.
                    ScreenUtil.cancelAlarm(context);
                    break;
                }
        }
        // Runs after every branch, including the foreground cancels: a cancel at count 0 leaves
        // the count at 1.
        this.alarmCount++;
    }
}
