package com.app.bizutil;

import android.view.View;

import com.zalrara.weibo.WeiboShareWebViewActivity;

import java.net.URLDecoder;

public final class UrlClickListener implements View.OnClickListener {
   final WeiboShareWebViewActivity activity;

   public UrlClickListener(WeiboShareWebViewActivity activity) {
      this.activity = activity;
   }

   /**
    * Order matters. The finish prefix is checked first, then "historycontact" in the decoded URL,
    * then other vsadspace URLs, and last a plain load.
    */
   public void onClick(View v) {
      if(ScreenUtil.isFastClick()) {
         return;
      }

      if(WeiboShareWebViewActivity.getUrl(this.activity).startsWith("vsadspace://finish")) {
         this.activity.webView.stopLoading();
         this.activity.finish();
      } else if(URLDecoder.decode(WeiboShareWebViewActivity.getUrl(this.activity)).indexOf("historycontact") != -1) {
         try {
            // The decoded URL is stored back. The JSON after "param=" supplies callback and
            // callbacktype.
            WeiboShareWebViewActivity.setUrl(this.activity, URLDecoder.decode(WeiboShareWebViewActivity.getUrl(this.activity)));
            JsonResponse jr = new JsonResponse(WeiboShareWebViewActivity.getUrl(this.activity).replace("vsadspace://business?param=", ""));
            this.activity.invokeCallback(jr.getString("callback"), jr.getString("callbacktype"), null, this.activity.webView);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(WeiboShareWebViewActivity.getUrl(this.activity).startsWith("vsadspace://")) {
         // Custom schemes are handled natively, and the WebView load is stopped.
         ScreenUtil.handleSchemeUrl(WeiboShareWebViewActivity.getUrl(this.activity), WeiboShareWebViewActivity.getCurrentContext(this.activity), 0, null);
         this.activity.webView.stopLoading();
      } else {
         this.activity.webView.loadUrl(WeiboShareWebViewActivity.getUrl(this.activity));
         this.activity.showLoading();
      }

   }
}
