package com.zalrara.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.bizutil.ActivityHolder;
import com.app.bizutil.WebBackClickListener;
import com.app.bizutil.ForwardClickListener;
import com.app.bizutil.ProgressChromeClient;
import com.app.bizutil.ReloadClickListener;
import com.app.bizutil.TimeoutTask;
import com.app.bizutil.UrlClickListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zaihu.R;

import org.json.JSONObject;

import java.util.Timer;

/**
 * A web page shown in the app. Started with the extra "AboutBusiness" = {title, type, url}; for
 * type "store" the page's own title replaces the given one. App links (vsadspace://) in the page
 * are handled by UrlClickListener; a page that fails or takes longer than the time-out shows the
 * failure view, and a tap on it loads the page again.
 */
public class WeiboShareWebViewActivity extends VsBaseActivity {

	/** TimeoutTask's message: the page took too long. */
	private static final int MSG_TIMEOUT = 101;
	private static final long TIMEOUT = 20000;

	public WebView webView;
	public TextView titleView;
	private View loadingView;
	private View failedView;
	private String[] params;
	private String url;
	private boolean loadFailed = false;
	/**
	 * Replaced on every page start: a cancelled Timer cannot schedule again.
	 */
	private Timer timer = new Timer();

	// accessors for the helpers in com.app.bizutil
	public static String getUrl(WeiboShareWebViewActivity activity) {
		return activity.url;
	}

	public static void setUrl(WeiboShareWebViewActivity activity, String url) {
		activity.url = url;
	}

	public static String[] getParams(WeiboShareWebViewActivity activity) {
		return activity.params;
	}

	public static Timer getTimer(WeiboShareWebViewActivity activity) {
		return activity.timer;
	}

	public static Handler getHandler(WeiboShareWebViewActivity activity) {
		return activity.handler;
	}

	public static View getLoadingView(WeiboShareWebViewActivity activity) {
		return activity.loadingView;
	}

	public static boolean isLoadFailed(WeiboShareWebViewActivity activity) {
		return activity.loadFailed;
	}

	public static Context getCurrentContext(WeiboShareWebViewActivity activity) {
		return activity;
	}

	/** Shows the loading view until the page is in (ProgressChromeClient) or fails. */
	public void showLoading() {
		loadFailed = false;
		failedView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void showLoadFailed() {
		loadFailed = true;
		// Stops the time-out so it cannot fire after the failure view is shown.
		timer.cancel();
		webView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.GONE);
		failedView.setVisibility(View.VISIBLE);
	}

	/** Answers the page: calls its JavaScript function callback(callbackType, data). */
	public void invokeCallback(String callback, String callbackType, String data, WebView view) {
		// JSONObject.quote turns both values into quoted, escaped JavaScript strings. A missing
		// data becomes null.
		view.loadUrl("javascript:" + callback + "(" + JSONObject.quote(callbackType) + ","
				+ (data == null ? "null" : JSONObject.quote(data)) + ")");
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The time-out only counts while the loading view still shows. After it is hidden, a late
		// message is ignored.
		if (msg.what == MSG_TIMEOUT && loadingView.getVisibility() == View.VISIBLE) {
			webView.stopLoading();
			showLoadFailed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_webview_layout);
		findViews();
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		titleView = titleText;
		params = getIntent().getStringArrayExtra("AboutBusiness");
		// The extra must hold at least three entries: title, type and url.
		titleView.setText(params[0]);
		url = params[2];
		webView = (WebView) findViewById(R.id.vs_webview);
		loadingView = findViewById(R.id.vs_webview_loading);
		failedView = findViewById(R.id.vs_webview_failed);
		failedView.setOnClickListener(new UrlClickListener(this));
		findViewById(R.id.vs_webview_back).setOnClickListener(new WebBackClickListener(this));
		findViewById(R.id.vs_webview_forward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.vs_webview_reload).setOnClickListener(new ReloadClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Links other than app links load in the WebView itself.
				if (!link.startsWith("vsadspace://")) {
					return false;
				}
				// Set before the listener runs, since the listener reads the link through getUrl.
				url = link;
				new UrlClickListener(WeiboShareWebViewActivity.this).onClick(view);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String link, Bitmap favicon) {
				url = link;
				// Each page start restarts the 20 s time-out with a fresh Timer.
				timer.cancel();
				timer = new Timer();
				timer.schedule(new TimeoutTask(new ActivityHolder(WeiboShareWebViewActivity.this)), TIMEOUT);
			}

			@Override
			public void onPageFinished(WebView view, String link) {
				timer.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Kept so that a tap on the failure view loads the failing page again.
				url = failingUrl;
				showLoadFailed();
			}
		});
		// The loading view must show before loading starts, since the time-out only acts while it
		// is visible.
		showLoading();
		webView.loadUrl(url);
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and drops a queued time-out, so neither reaches the destroyed activity.
		timer.cancel();
		handler.removeMessages(MSG_TIMEOUT);
		super.onDestroy();
	}
}
