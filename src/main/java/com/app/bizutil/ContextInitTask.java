/*
 * Defers AccessPointSelector.selectAccessPoint until the task runs, using the context captured
 * when the task was built.
 */
package com.app.bizutil;

import android.content.Context;

final class ContextInitTask extends EmptyRunnable {
   final BusinessRequester owner;
   final Context context;

   ContextInitTask(BusinessRequester owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public void run() {
      AccessPointSelector.selectAccessPoint(context);
   }
}
