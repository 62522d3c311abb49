/*
 * Wraps the WebView activity so a TimeoutTask can reach that activity's handler and timer.
 */
package com.app.bizutil;

import com.zalrara.weibo.WeiboShareWebViewActivity;

public class ActivityHolder {
	final WeiboShareWebViewActivity activity;
	
	public ActivityHolder(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}
}
