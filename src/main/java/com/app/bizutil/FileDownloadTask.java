package com.app.bizutil;

import android.content.Context;

final class FileDownloadTask extends EmptyRunnable {
   final BusinessRequester owner;
   final String dir;
   final String url;
   final Context context;

   FileDownloadTask(BusinessRequester owner, String dir, String url, Context context) {
      this.owner = owner;
      this.dir = dir;
      this.url = url;
      this.context = context;
   }

   @Override
   public void run() {
      // The download runs on whatever thread calls run().
      ScreenUtil.downloadFile(dir, url, context);
   }
}
