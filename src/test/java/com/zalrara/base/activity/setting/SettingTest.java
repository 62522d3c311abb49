package com.zalrara.base.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zalrara.base.activity.login.VsSetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The other version's settings: the change-password row and the voice switches. */
public class SettingTest extends ServerTestCase {

	@Test
	public void changePasswordRowOpensTheNewPasswordScreenForTheSignedInUser() throws Exception {
		signIn(person("小明", "1"));
		VsSetingActivity settings = Robolectric.buildActivity(VsSetingActivity.class).setup().get();
		ScreenUtil.isFastClick(); // the settings drop taps within 500 ms of the last one, of this test only
		idle(1000);
		assertTrue(settings.findViewById(R.id.vs_seting_pwd).isShown());
		settings.findViewById(R.id.vs_seting_pwd).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(VsSetPasswordActivity.class.getName(), next.getComponent().getClassName());
		// The default 0 is used when the extra is missing, so a missing mode also fails the check.
		int mode = next.getIntExtra("mode", 0);
		assertTrue(mode != 0 && mode != 1);
	}

	/** The screen's switch icons, as drawn. */
	private static int[] icons(Activity screen) {
		return new int[] {
				shadowOf(((ImageView) screen.findViewById(R.id.iv_right_icon_set)).getDrawable()).getCreatedFromResId(),
				shadowOf(((ImageView) screen.findViewById(R.id.iv_right_icon_set_hintVoice)).getDrawable()).getCreatedFromResId() };
	}

	@Test
	public void voiceAnswerAndHintSoundSwitchOffAndOnAndKeepTheirStateWhenReopened() throws Exception {
		// The "voice" type selects the "语音提示" screen.
		Intent voice = new Intent(app, VsSetingVoiceHangActivity.class).putExtra("type", "voice");
		Activity screen = Robolectric.buildActivity(VsSetingVoiceHangActivity.class, voice).setup().get();
		assertEquals("语音提示", ((TextView) screen.findViewById(R.id.sys_title_txt)).getText().toString());
		int open = R.drawable.vs_switch_open, close = R.drawable.vs_switch_close;
		assertEquals(open + " " + open, icons(screen)[0] + " " + icons(screen)[1]);
		screen.findViewById(R.id.iv_right_icon_set).performClick();
		assertEquals(close + " " + open, icons(screen)[0] + " " + icons(screen)[1]);
		screen.findViewById(R.id.iv_right_icon_set_hintVoice).performClick();

		// Each rebuilt screen reads the saved switches, so every rebuild checks that the last tap
		// was kept.
		screen = Robolectric.buildActivity(VsSetingVoiceHangActivity.class, voice).setup().get();
		assertEquals(close + " " + close, icons(screen)[0] + " " + icons(screen)[1]);
		screen.findViewById(R.id.iv_right_icon_set).performClick();
		screen = Robolectric.buildActivity(VsSetingVoiceHangActivity.class, voice).setup().get();
		assertEquals(open + " " + close, icons(screen)[0] + " " + icons(screen)[1]);
		screen.findViewById(R.id.iv_right_icon_set_hintVoice).performClick();
		// The sequence ends with both switches on, as it began.
		screen = Robolectric.buildActivity(VsSetingVoiceHangActivity.class, voice).setup().get();
		assertEquals(open + " " + open, icons(screen)[0] + " " + icons(screen)[1]);
	}
}
