/*
 * Runnable that sends one request through the shared HttpClient instance, with action as the
 * target and params passed along with the context; the returned response is not used.
 */
package com.app.bizutil;

import android.content.Context;

final class ReportTask extends EmptyRunnable {
   final BusinessRequester owner;
   final Context context;
   final String action;
   final String params;

   ReportTask(BusinessRequester owner, Context context, String action, String params) {
      this.owner = owner;
      this.context = context;
      this.action = action;
      this.params = params;
   }

   @Override
   public void run() {
      HttpClient.getInstance(context).request(action, context, params);
   }
}
