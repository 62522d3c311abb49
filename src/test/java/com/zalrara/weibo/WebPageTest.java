package com.zalrara.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A web page shown in the app: loading, failing and trying again, and the page's app links. */
public class WebPageTest extends ServerTestCase {

	private WeiboShareWebViewActivity page;
	private WebView web;

	private void open(Intent intent) {
		page = Robolectric.buildActivity(WeiboShareWebViewActivity.class, intent).setup().get();
		web = (WebView) page.findViewById(R.id.vs_webview);
		// a click of an earlier test must not make the first click here a double click
		ScreenUtil.isFastClick();
	}

	private int shown(int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void pageLoadsAFailureShowsAndATapLoadsItAgain() {
		String help = server.address() + "/wap/help";
		ScreenUtil.openUrl(app, "帮助", help);
		// The intent that openUrl started is used unchanged, so its title and URL are what the
		// page gets.
		open(shadowOf(app).getNextStartedActivity());
		assertEquals(help, shadowOf(web).getLastLoadedUrl());
		assertEquals("帮助", ((TextView) page.findViewById(R.id.sys_title_txt)).getText().toString());
		assertEquals(View.VISIBLE, shown(R.id.vs_webview_loading));
		// Robolectric's WebView loads nothing, so the client's callbacks are called by hand in a
		// real page's order: started, progress 100, finished.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, help, null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		client.onPageFinished(web, help);
		assertEquals(View.GONE, shown(R.id.vs_webview_loading));
		assertEquals(View.VISIBLE, web.getVisibility());

		String charge = server.address() + "/wap/charge";
		client.onPageStarted(web, charge, null);
		// A connect error hides the web view as INVISIBLE, not GONE, and shows the failure view in
		// its place.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", charge);
		assertEquals(View.VISIBLE, shown(R.id.vs_webview_failed));
		assertEquals(View.INVISIBLE, web.getVisibility());
		// A second passes so that the tap below is not dropped as a fast click.
		idle(1000);
		page.findViewById(R.id.vs_webview_failed).performClick();
		// The tap reloads the URL that failed, not the first page.
		assertEquals(charge, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, shown(R.id.vs_webview_failed));
		assertEquals(View.VISIBLE, shown(R.id.vs_webview_loading));
		// Progress 100 on its own brings the web view back, with no onPageFinished call.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, web.getVisibility());

		idle(1000);
		assertTrue(client.shouldOverrideUrlLoading(web, "vsadspace://finish"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void storePageTakesItsOwnTitleAndAnswersTheHistoryCall() {
		open(new Intent(app, WeiboShareWebViewActivity.class).putExtra("AboutBusiness", new String[] { "商城", "store", server.address() + "/wap/vip_center" }));
		idle(1000);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "会员中心特惠充值活动");
		// A 10-character title is cut to its first 8 characters plus "...": "会员中心特惠充值活动" gives
		// "会员中心特惠充值...".
		assertEquals("会员中心特惠充值...", ((TextView) page.findViewById(R.id.sys_title_txt)).getText().toString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"vsadspace://business?param=%7B%22callback%22%3A%22cb%22%2C%22callbacktype%22%3A%22historycontact%22%7D");
		assertEquals("javascript:cb(\"historycontact\",null)", shadowOf(web).getLastLoadedUrl());
	}
}
