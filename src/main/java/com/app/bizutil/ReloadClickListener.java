/*
 * Click handler that shows the activity's loading view and reloads the current WebView page,
 * ignoring clicks that ScreenUtil.isFastClick reports as too quick.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.weibo.WeiboShareWebViewActivity;

public final class ReloadClickListener implements View.OnClickListener {
   final WeiboShareWebViewActivity activity;

   public ReloadClickListener(WeiboShareWebViewActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if(ScreenUtil.isFastClick()) {
         return;
      }

      this.activity.showLoading();
      this.activity.webView.reload();
   }
}
