/*
 * Click handler that moves the activity's WebView one page forward and ignores clicks that
 * ScreenUtil.isFastClick flags as quick repeats.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.weibo.WeiboShareWebViewActivity;

public final class ForwardClickListener implements View.OnClickListener {
   final WeiboShareWebViewActivity activity;

   public ForwardClickListener(WeiboShareWebViewActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if(ScreenUtil.isFastClick()) {
         return;
      }

      // The loading view is shown only when a forward page exists; at the end of history a click
      // changes nothing.
      if(this.activity.webView.canGoForward()) {
         this.activity.showLoading();
         this.activity.webView.goForward();
      }

   }
}
