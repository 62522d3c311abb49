/*
 * Click handler that steps the activity's WebView back one page and ignores quick repeat clicks
 * reported by ScreenUtil.isFastClick.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.weibo.WeiboShareWebViewActivity;

public final class WebBackClickListener implements View.OnClickListener {
   final WeiboShareWebViewActivity activity;

   public WebBackClickListener(WeiboShareWebViewActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if(ScreenUtil.isFastClick() == true) {
         return;
      }

      // The loading view is shown only when there is a page to go back to; with no back history a
      // click does nothing.
      if(this.activity.webView.canGoBack()) {
         this.activity.showLoading();
         this.activity.webView.goBack();
      }

   }
}
