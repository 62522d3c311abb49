package com.zalrara.netphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.BizUtil;
import com.app.bizutil.CrashHandler;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zalrara.base.activity.login.VsStartActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.activity.login.ZhThridLoginActivity;
import com.zalrara.base.chatting.leftmenu.VsUpdateActivity;
import com.zalrara.base.service.VsCoreService;
import com.zalrara.weibo.WeiboShareWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** App start-up, the splash screen's routing and the welcome screen. */
public class StartupTest extends ServerTestCase {

	@Test
	public void applicationStartsCrashHandlerServiceAndImageLoader() {
		// The application object is created before each test, so these three are checked without
		// building any activity.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertEquals(VsCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	/** The app under another package name. */
	public static class RepackagedApplication extends VsApplication {
		@Override
		public String getPackageName() {
			// A package name other than the app's own; the splash treats such a copy as checked
			// below.
			return "com.copy.zaihu";
		}
	}

	@Test
	@Config(application = RepackagedApplication.class)
	public void anotherPackageStopsAtTheSplash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 3000 ms is past the 2600 ms by which a first run leaves the splash (see the next test),
		// so nothing started means the splash stays put.
		idle(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The "invited" pref stays empty here, while a normal first run sets it to "5".
		assertEquals("", PrefsKeys.getStringPref(app, "invited"));
	}

	@Test
	public void firstRunAsksForAShortcutAndShowsTheWelcomeScreenAfterTheSplash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("5", PrefsKeys.getStringPref(app, "invited"));
		assertTrue(Logger.enabled);
		// The shortcut request is broadcast during setup, before any waiting.
		assertNotNull(lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT"));
		// The welcome screen starts between 2400 and 2600 ms after setup: nothing by 2400,
		// something by 2600.
		idle(2400);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(200);
		assertEquals(VsStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInUserGetsTheMainScreenAfterOneSecond() {
		signIn(server.addUser("frank", "pw", "13800000006"));
		// Set to false so that this start is not handled as the app's first run.
		PrefsKeys.putBooleanPref(app, "jkey_frist_login_app", false);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// For a signed-in user the main screen comes between 900 and 1100 ms, well before the
		// first-run 2400 to 2600.
		idle(900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(200);
		assertEquals(VsMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userWhoLoggedOutGetsTheWelcomeScreenAtOnce() {
		PrefsKeys.putBooleanPref(app, PrefsKeys.keyIsLogoutButton, true);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// No idle: the welcome screen is started during setup itself.
		assertEquals(VsStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadedNewerVersionOpensTheUpdateScreen() throws Exception {
		signIn(server.addUser("gina", "pw", "13800000007"));
		PrefsKeys.putBooleanPref(app, "jkey_frist_login_app", false);
		// Storage is marked mounted because the update picture is expected as a file under
		// AppConfig.updateDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.files.put("update-2.0.png", new byte[] { 1, 2, 3 });
		server.update.put("update_addr", server.address() + "/files/zaihu-2.0.apk").put("new_version", "1.0.1")
				.put("mandatory", "").put("tips_number", "1").put("update_info", server.address() + "/files/update-2.0.png");
		// The picture is downloaded while the test thread runs on, so await polls until the saved
		// file holds all 3 bytes.
		BizUtil.getInstance().flushStatistics(app);
		File picture = new File(AppConfig.updateDir, "update-2.0.png");
		await(() -> picture.length() == 3);

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The update screen comes at once during setup, and it is given the local file's path
		// rather than the picture's URL.
		Intent update = shadowOf(splash).getNextStartedActivity();
		assertEquals(VsUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals(picture.getPath(), update.getStringExtra("imgUrl"));
	}

	@Test
	public void welcomeScreenChoosesSexAndShowsTheTerms() {
		Activity start = Robolectric.buildActivity(VsStartActivity.class).setup().get();
		// Each idle(1000) lets a second pass between clicks, so no click counts as a fast double
		// click.
		idle(1000);
		start.findViewById(R.id.zh_start_tv_male).performClick();
		Intent boy = shadowOf(start).getNextStartedActivity();
		assertEquals(ZhThridLoginActivity.class.getName(), boy.getComponent().getClassName());
		// The male choice sends sex "1", the female one "2".
		assertEquals("1", boy.getStringExtra("sex"));
		idle(1000);
		start.findViewById(R.id.zh_start_tv_female).performClick();
		assertEquals("2", shadowOf(start).getNextStartedActivity().getStringExtra("sex"));

		idle(1000);
		start.findViewById(R.id.zh_service_item).performClick();
		Intent terms = shadowOf(start).getNextStartedActivity();
		assertEquals(WeiboShareWebViewActivity.class.getName(), terms.getComponent().getClassName());
		// The terms page is built from the very intent the welcome screen sent, so that intent's
		// extras decide the URL.
		Activity page = Robolectric.buildActivity(WeiboShareWebViewActivity.class, terms).setup().get();
		WebView web = (WebView) page.findViewById(R.id.vs_webview);
		assertEquals("file:///android_asset/service_terms.html", shadowOf(web).getLastLoadedUrl());
	}
}
