/*
 * Chrome client for the WebView activity. When loading finishes it replaces the loading view with
 * the page, and on the store page it copies the page title into the activity's title bar.
 */
package com.app.bizutil;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrara.weibo.WeiboShareWebViewActivity;

public final class ProgressChromeClient extends WebChromeClient {
   final WeiboShareWebViewActivity activity;

   public ProgressChromeClient(WeiboShareWebViewActivity activity) {
      this.activity = activity;
   }

   public void onProgressChanged(WebView view, int newProgress) {
      // The page is revealed only at 100 percent and only when the load has not failed; after a
      // failure the loading view is not hidden here.
      if(newProgress == 100 && !WeiboShareWebViewActivity.isLoadFailed(this.activity)) {
         this.activity.webView.setVisibility(View.VISIBLE);
         WeiboShareWebViewActivity.getLoadingView(this.activity).setVisibility(View.GONE);
      }

      Logger.info("WeiViewActivity", "onProgressChanged方法被执行了,newProgress=" + newProgress);
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // Applies only when the second activity parameter is "store". Titles longer than 8
      // characters are cut, so "Online Store Home" becomes "Online S...".
      if(WeiboShareWebViewActivity.getParams(this.activity)[1].equals("store")) {
         if(title.length() <= 8) {
            this.activity.titleView.setText(title);
         } else {
            this.activity.titleView.setText(title.substring(0, 8) + "...");
         }
      }

   }
}
