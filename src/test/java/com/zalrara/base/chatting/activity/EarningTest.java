package com.zalrara.base.chatting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.app.bizutil.PrefsKeys;
import com.app.bizutil.VsChattingUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's withdraw and profile-completion screens. */
public class EarningTest extends ServerTestCase {

	/**
	 * Fills the account, name and money, taps commit and returns the latest toast, which is an
	 * older one if this tap shows none.
	 */
	private static String commit(Activity cash, String account, String money) {
		((EditText) cash.findViewById(R.id.vs_aipay_count)).setText(account);
		((EditText) cash.findViewById(R.id.vs_aipay_count_name)).setText("小美");
		((EditText) cash.findViewById(R.id.vs_aipay_count_money)).setText(money);
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void withdrawalWithinTheProfilesBalanceIsSentAndItsAccountKept() throws Exception {
		BusinessServer.User me = person("小美", "2");
		me.info.put("balance", "50");
		signIn(me);
		// The screen gets the profile in the same wrapper the server replies with; a balance of 50
		// shows as "50元".
		Intent intent = new Intent(app, VsGetMoneyActivity.class)
				.putExtra("VsChattingUserBean", VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}"));
		Activity cash = Robolectric.buildActivity(VsGetMoneyActivity.class, intent).setup().get();
		assertEquals("50元", text(cash, R.id.vs_summoney));
		// Each of these calls leaves one rule unmet: no account, more than the 50 held, less than
		// 10, and no number.
		assertEquals("请先填写你的支付宝账号", commit(cash, "", "20"));
		assertEquals("你的可提现金额不足，请重新填写", commit(cash, "amy@example.com", "60"));
		assertEquals("提现金额须满10元才能提现", commit(cash, "amy@example.com", "9"));
		assertEquals("请填写提现金额", commit(cash, "amy@example.com", "."));
		// None of the refused tries reached the server.
		assertTrue(server.requests("/chat/cash").isEmpty());

		commit(cash, "amy@example.com", "20");
		await(() -> "提现申请已提交,预计2个工作日内到账".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("20", me.cashes.get(0).getString("money"));
		// The account is kept in prefs and filled into a new screen, together with the name.
		assertEquals("amy@example.com", PrefsKeys.getStringPref(app, PrefsKeys.keyGetCashAccount));
		Activity again = Robolectric.buildActivity(VsGetMoneyActivity.class, intent).setup().get();
		assertEquals("amy@example.com 小美", text(again, R.id.vs_aipay_count) + " " + text(again, R.id.vs_aipay_count_name));
	}

	@Test
	public void completedProfileIsSavedThenItsHeadUploadedAndTheHomepageOpens() throws Exception {
		BusinessServer.User me = server.addUser("new", "pw", "");
		signIn(me);
		PrefsKeys.putStringPref(app, PrefsKeys.keyUploadAddress, server.address() + "/upload");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final VsWangMakeMoneyActivity profile = Robolectric.buildActivity(VsWangMakeMoneyActivity.class).setup().get();
		// the screen keeps the head under the device's /sdcard; here that is the test's external storage
		java.lang.reflect.Field headDirectory = VsWangMakeMoneyActivity.class.getDeclaredField("headDirectory");
		headDirectory.setAccessible(true);
		headDirectory.set(profile, Environment.getExternalStorageDirectory() + "/vsHead/");

		pickHead(profile);

		((EditText) profile.findViewById(R.id.vs_nickname)).setText("小红");
		profile.findViewById(R.id.vs_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_female_layout).performClick();
		profile.findViewById(R.id.vs_birthday).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1995, 5, 15);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the date reach the screen before the next dialog opens.
		idle(50);
		profile.findViewById(R.id.vs_call_state).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_male_layout_two).performClick();
		profile.findViewById(R.id.vs_commit_btn).performClick();
		await(() -> profile.isFinishing());

		assertEquals(VsChattinghomepageActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// The sex and status choices made above are both stored as "2".
		assertEquals("小红 2 1995-06-15 2", me.info.getString("nickname") + " " + me.info.getString("sex") + " "
				+ me.info.getString("birth") + " " + me.info.getString("status"));
		// The profile's photo names a file on the server that has bytes in it.
		assertTrue(server.files.get(me.info.getString("photo")).length > 0);
		assertEquals("2", PrefsKeys.getStringPref(app, PrefsKeys.keyUserSex));
	}

	@Test
	public void closedSheetOrCancelledCropChangeNothingAndBackAsksFirst() throws Exception {
		signIn(server.addUser("new", "pw", ""));
		VsWangMakeMoneyActivity profile = Robolectric.buildActivity(VsWangMakeMoneyActivity.class).setup().get();
		profile.findViewById(R.id.vs_head_image).performClick();
		// Cancelling the sheet must leave the screen usable for the taps below.
		ShadowDialog.getLatestDialog().cancel(); // a tap outside the photo sheet
		profile.findViewById(R.id.vs_call_state).performClick();
		// "tv_one" picks "随时接听".
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
		assertEquals("随时接听", text(profile, R.id.vs_call_state));
		cropHead(profile, Activity.RESULT_OK, false); // the cropper wrote no picture
		assertEquals(View.VISIBLE, profile.findViewById(R.id.vs_set_head).getVisibility());
		cropHead(profile, Activity.RESULT_CANCELED, true); // a picture is left at the crop output
		assertEquals(View.VISIBLE, profile.findViewById(R.id.vs_set_head).getVisibility());

		// Back is sent as a full press, down then up; the screen asks first instead of finishing.
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(profile.isFinishing());
		assertEquals("取消", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// "取消" keeps the screen open.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(profile.isFinishing());
	}
}
