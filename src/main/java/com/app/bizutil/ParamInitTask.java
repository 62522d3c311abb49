package com.app.bizutil;

import android.content.Context;

final class ParamInitTask extends EmptyRunnable {
   final BusinessRequester owner;
   final String key;
   final String value;
   final Context context;

   ParamInitTask(BusinessRequester owner, String key, String value, Context context) {
      this.owner = owner;
      this.key = key;
      this.value = value;
      this.context = context;
   }

   @Override
   public void run() {
      ScreenUtil.processParams(key, value, context);
   }
}
