package com.zalrara.base.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.app.bizutil.BizUtil;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.setting.VsSetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's about screen, opened from its settings, and its usage page. */
public class AboutTest extends ServerTestCase {

	private BusinessServer.User me;

	/**
	 * Signs in a user with a phone number, opens the settings and follows the about row; `me` is
	 * kept because the feedback contact is built from its phone and uid.
	 */
	private VsAboutActivity about() throws Exception {
		me = person("小明", "1");
		me.phone = "13800000030";
		signIn(me);
		VsSetingActivity settings = Robolectric.buildActivity(VsSetingActivity.class).setup().get();
		ScreenUtil.isFastClick(); // the settings drop taps within 500 ms of the last one, of this test only
		// Waits 1000 ms, past the 500 ms window that the call above opens, so the row's click is
		// not dropped as a fast tap.
		idle(1000);
		settings.findViewById(R.id.vs_myself_about).performClick();
		return Robolectric.buildActivity(VsAboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aboutShowsTheServiceContactsCallsOrDialsRatesAndOpensFeedback() throws Exception {
		// The service contacts must be stored before the screen is built, because its rows are
		// checked right after setup.
		BizUtil.getInstance().flushStatistics(app);
		await(() -> PrefsKeys.getStringPref(app, "service_phone").length() > 0);
		VsAboutActivity about = about();
		assertEquals("V1.0", text(about, R.id.vs_vesion));
		assertEquals("10000", text(about, R.id.vs_about_server_qq));
		assertEquals("4000000000", text(about, R.id.vs_about_server_phone));
		// The same phone row is tapped twice: the positive button places the call, and the
		// negative one only opens the dialer.
		about.findViewById(R.id.vs_about_server_phone).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
		about.findViewById(R.id.vs_about_server_phone).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());

		about.findViewById(R.id.vs_about_pj).performClick();
		assertEquals("market://details?id=com.zaihu", shadowOf(about).getNextStartedActivity().getDataString());
		// With checks on, starting an activity that nothing handles fails; this tap passes only if
		// the screen copes with that failure.
		shadowOf(app).checkActivities(true); // a phone with no app store
		about.findViewById(R.id.vs_about_pj).performClick();
		// Checks go off again so the feedback start below is not refused.
		shadowOf(app).checkActivities(false);
		about.findViewById(R.id.vs_about_fk).performClick();
		assertEquals(ConversationActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		// The contact joins the phone and the uid with no separator between them.
		assertEquals("手机号：13800000030用户ID：" + me.uid, new FeedbackAgent(app).getUserInfo().getContact().get("plain"));
	}

	@Test
	public void updateRowSaysLatestOrOffersAndDownloadsTheNewVersion() throws Exception {
		VsAboutActivity about = about();
		assertEquals("已是最新", text(about, R.id.vs_about_update_tv));
		about.findViewById(R.id.vs_about_update).performClick();
		idle(1000);
		assertEquals("您的在呼已是最新版本，无需升级！", ShadowToast.getTextOfLatestToast());

		// A fresh screen reads these settings at setup, so `newer` is built after them; the first
		// screen still shows "已是最新".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrefsKeys.putStringPref(app, "JKey_new_version", "2.0");
		PrefsKeys.putStringPref(app, "JKey_UpgradeUrl", server.address() + "/files/zaihu-2.0.apk");
		server.files.put("zaihu-2.0.apk", new byte[] { 1, 2, 3, 4 });
		final Activity newer = Robolectric.buildActivity(VsAboutActivity.class).setup().get();
		newer.findViewById(R.id.vs_about_update).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// agreeing leads to the offer of the download, with its version
		await(() -> "2.0".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		press(AlertDialog.BUTTON_POSITIVE);
		// The download runs off the main thread, so this waits for the install screen to be
		// started.
		await(() -> shadowOf(newer).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(newer).getNextStartedActivity().getType());
		// the progress timer closes its dialog on its next tick; a later test must not get that tick
		final Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
	}

	@Test
	public void usagePageOpensWithItsTitle() {
		Activity course = Robolectric.buildActivity(VsCourseActivity.class).setup().get();
		assertEquals("使用说明", text(course, R.id.sys_title_txt));
	}
}
