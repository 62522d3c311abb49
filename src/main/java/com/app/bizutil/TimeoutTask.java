/*
 * Timer task that sends message 101 to the activity's handler, then cancels and purges the
 * activity's timer so the message is sent only once.
 */
package com.app.bizutil;

import android.os.Message;

import com.zalrara.weibo.WeiboShareWebViewActivity;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
   final ActivityHolder owner;

   public TimeoutTask(ActivityHolder owner) {
      this.owner = owner;
   }

   public void run() {
	   Message mes = new Message();
	   mes.what = 101;
	   WeiboShareWebViewActivity.getHandler(this.owner.activity).sendMessage(mes);
	   WeiboShareWebViewActivity.getTimer(this.owner.activity).cancel();
	   WeiboShareWebViewActivity.getTimer( this.owner.activity).purge();
   }
}
