/*
 * Runnable that logs a thread-start message through BroadcastUtil, then passes its captured
 * context, session id, token, extra string and parameter table to the owner's dispatchAction. That
 * dispatch therefore runs on whichever thread executes this task.
 */
package com.app.bizutil;

import android.content.Context;

import java.util.Hashtable;

final class ThreadStartTask extends EmptyRunnable {
   final BusinessRequester owner;
   final Context context;
   final String sessionId;
   final String token;
   final String extra;
   final Hashtable params;

   ThreadStartTask(BusinessRequester owner, Context context, String sessionId, String token, String extra, Hashtable params) {
      this.owner = owner;
      this.context = context;
      this.sessionId = sessionId;
      this.token = token;
      this.extra = extra;
      this.params = params;
   }

   @Override
   public void run() {
      BroadcastUtil.log("启动新的一个线程", "");
      owner.dispatchAction(context, sessionId, token, extra, params);
   }
}
