package com.zalrara.base.chatting.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.AppState;
import com.app.bizutil.BizUtil;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.chatting.bean.VsChattingUserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings and about screens of the left menu: log out, auto-answer, about, update, feedback; the usage page. */
public class SettingsTest extends ServerTestCase {

	private BusinessServer.User me;

	/**
	 * Signs in before the screen is built, so the screen reads the account at setup.
	 */
	private <T extends Activity> T show(Class<T> screen) throws Exception {
		me = person("小明", "1");
		me.phone = "13800000020";
		signIn(me);
		T activity = Robolectric.buildActivity(screen).setup().get();
		// a click of an earlier test must not make the first click here a double click
		ScreenUtil.isFastClick();
		idle(1000);
		return activity;
	}

	@Test
	public void logOutForgetsTheAccountAndClosesEveryScreen() throws Exception {
		VsSetingActivity settings = show(VsSetingActivity.class);
		// Any non-null value works, so the assert below shows that logging out clears it.
		AppState.currentChatUser = new VsChattingUserBean();
		settings.findViewById(R.id.vs_seting_exit).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(settings.isFinishing());
		// Lets the double-click window pass, so the second click counts.
		idle(1000);
		settings.findViewById(R.id.vs_seting_exit).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// Logging out blanks the id, password and sex and sets the logout flag.
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_PASSWORD_OF_KC"));
		assertEquals("", PrefsKeys.getStringPref(app, PrefsKeys.keyUserSex));
		assertTrue(PrefsKeys.getBooleanPref(app, PrefsKeys.keyIsLogoutButton, false));
		assertNull(AppState.currentChatUser);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void autoAnswerSwitchesOffAndStaysOff() throws Exception {
		VsSetingActivity settings = show(VsSetingActivity.class);
		settings.findViewById(R.id.zh_hang_btn).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		VsHuangActivity hang = Robolectric.buildActivity(VsHuangActivity.class, next).setup().get();
		ImageView icon = (ImageView) hang.findViewById(R.id.iv_right_icon_set);
		assertEquals(R.drawable.vs_switch_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		// The default is the opposite of the expected value, so this passes only if the click
		// stored false. The same holds for true below.
		assertFalse(PrefsKeys.getBooleanPref(app, "call_answer_switch", true));
		// A fresh screen from the same intent shows the switch is read from prefs, not kept in the
		// screen.
		hang = Robolectric.buildActivity(VsHuangActivity.class, next).setup().get();
		icon = (ImageView) hang.findViewById(R.id.iv_right_icon_set);
		assertEquals(R.drawable.vs_switch_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		assertTrue(PrefsKeys.getBooleanPref(app, "call_answer_switch", false));
	}

	@Test
	public void aboutShowsTheServiceContactsDialsAndOpensFeedback() throws Exception {
		// The service contacts reach prefs asynchronously, and the about screen reads them at
		// setup, so wait before building it.
		BizUtil.getInstance().flushStatistics(app);
		await(() -> PrefsKeys.getStringPref(app, "service_phone").length() > 0);
		VsAboutActivity about = show(VsAboutActivity.class);
		assertEquals("V1.0", text(about, R.id.vs_vesion));
		assertEquals("10000", text(about, R.id.vs_about_server_qq));
		assertEquals("4000000000", text(about, R.id.vs_about_server_phone));
		about.findViewById(R.id.vs_about_server_phone).performClick();
		// On this dialog it is the negative button that dials.
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		about.findViewById(R.id.vs_about_fk).performClick();
		assertEquals(ConversationActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertEquals("手机号：13800000020用户ID：" + me.uid, new FeedbackAgent(app).getUserInfo().getContact().get("plain"));
	}

	@Test
	public void updateRowSaysLatestOrDownloadsTheNewVersion() throws Exception {
		VsAboutActivity about = show(VsAboutActivity.class);
		// No new-version pref is set yet, so the row says it is up to date.
		assertEquals("已是最新", text(about, R.id.vs_about_update_tv));
		about.findViewById(R.id.vs_about_update).performClick();
		idle(1000);
		assertEquals("您的秒遇已是最新版本，无需升级！", ShadowToast.getTextOfLatestToast());

		// The download writes to external storage, which must be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrefsKeys.putStringPref(app, "JKey_new_version", "2.0");
		// The file is not on the server yet, so this first download fails.
		PrefsKeys.putStringPref(app, "JKey_UpgradeUrl", server.address() + "/files/zaihu-2.0.apk");
		about = Robolectric.buildActivity(VsAboutActivity.class).setup().get();
		about.findViewById(R.id.vs_about_update).performClick();
		idle(50);
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("下载失败"));

		// Four bytes, checked against the installed file's length at the end.
		server.files.put("zaihu-2.0.apk", new byte[] { 1, 2, 3, 4 });
		// Lets the double-click window pass before clicking the row again.
		idle(1000);
		about.findViewById(R.id.vs_about_update).performClick();
		idle(50);
		press(AlertDialog.BUTTON_POSITIVE);
		final Activity screen = about;
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(4, new File(AppConfig.updateDir, "zaihu-2.0.apk").length());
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
