package com.zalrara.netphone.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.baidu.android.pushservice.PushManager;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zalrara.base.service.VsCoreService;
import com.zalrara.base.widgets.ZhDlogMakeMoney;
import com.zalrara.netphone.SplashActivity;
import com.zalrara.weibo.WeiboShareWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.URLEncoder;
import java.util.Arrays;

/** Pushed notices (a link's notification, the earnings pop-up) and the network watch. */
public class ReceiversTest extends ServerTestCase {

	@Test
	public void pushedLinkShowsANotificationThatOpensThePageOnce() throws Exception {
		String page = server.address() + "/wap/help";
		String message = new JSONObject().put("msg_id", "m1").put("title", "新活动").put("content", "点开看看")
				.put("url", URLEncoder.encode(page, "UTF-8")).toString();
		PushManager.pushMessage(app, message);
		// The push arrives as a broadcast handled later on the main looper, so a short idle is
		// needed before the notification exists.
		idle(10);
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification notice = notices.getAllNotifications().get(0);
		assertEquals("新活动", shadowOf(notice).getContentTitle());
		assertEquals("点开看看", shadowOf(notice).getContentText());

		// Sending the notification's intent starts the splash, which is then built with that same
		// intent.
		notice.contentIntent.send();
		Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The web page is started during setup, straight away, not after the splash's usual wait.
		Intent web = shadowOf(splash).getNextStartedActivity();
		idle(3000);
		assertNull(shadowOf(splash).getNextStartedActivity()); // the link alone, no welcome screen after it
		WebView view = (WebView) Robolectric.buildActivity(WeiboShareWebViewActivity.class, web).setup().get().findViewById(R.id.vs_webview);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());

		// The same msg_id pushed a second time adds no second notification.
		PushManager.pushMessage(app, message);
		idle(10);
		assertEquals(1, notices.size());
	}

	@Test
	public void pushedEarningsShowThePopUpForBoyAndGirl() throws Exception {
		// the pop-up's animations end: frames run freely
		ShadowChoreographer.setPaused(false);
		for (String sex : new String[] { "1", "2" }) {
			// Each round signs in a new user of that sex, so the pop-up's picture follows the
			// signed-in user.
			signIn(person("user" + sex, sex));
			PushManager.pushMessage(app, new JSONObject().put("msg_id", "earned" + sex).put("title", "通话收入")
					.put("balance", "12.5").toString());
			idle(10);
			Activity popUp = Robolectric.buildActivity(ZhDlogMakeMoney.class, shadowOf(app).getNextStartedActivity()).setup().get();
			// The balance string is shown as given, with "+" before it and "元" after it: "12.5"
			// gives "+12.5元".
			assertEquals("+12.5元", ((TextView) popUp.findViewById(R.id.vs_dlog_text4)).getText().toString());
			assertEquals("通话收入", ((TextView) popUp.findViewById(R.id.vs_dlog_text1)).getText().toString());
			assertEquals(sex.equals("1"), popUp.findViewById(R.id.vs_dlog_makemoney).getVisibility() == View.VISIBLE);
			assertEquals(sex.equals("2"), popUp.findViewById(R.id.vs_dlog_makemoney_girl).getVisibility() == View.VISIBLE);
			popUp.findViewById(R.id.vs_dlog_makemoney_layout).performClick();
			// The pop-up does not close at the click itself; 1500 ms gives its close time to run
			// before isFinishing is checked.
			idle(1500);
			assertTrue(popUp.isFinishing());
		}
	}

	@Test
	public void connectivityChangeStartsTheServiceAndTellsTheNetwork() throws Exception {
		// Services started when the app started are cleared, so the next started service can only
		// come from this broadcast.
		shadowOf(app).clearStartedServices();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network the receiver broadcasts action_no_network, sets currentTab to 0
		// and starts VsCoreService.
		connectivity.setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The change is handled after sendBroadcast returns, so await polls for the receiver's own
		// broadcast.
		await(() -> lastBroadcast("action_no_network") != null);
		assertEquals(0, AppState.currentTab);
		assertEquals(VsCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, VsCoreService.class);
		// VsCoreService is now listed as running, so the second change must not start it again.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> lastBroadcast("action_net_change") != null);
		// A connected network sets currentTab to 3 instead.
		assertEquals(3, AppState.currentTab);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
