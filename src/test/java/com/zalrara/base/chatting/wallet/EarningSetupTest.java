package com.zalrara.base.chatting.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.chatting.leftmenu.VsSetingActivity;
import com.zalrara.base.widgets.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Completing the profile to earn, and the answering time slots. */
public class EarningSetupTest extends ServerTestCase {

	private BusinessServer.User me;

	private <T extends Activity> T show(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// a click of an earlier test must not make the first click here a double click
		ScreenUtil.isFastClick();
		idle(1000);
		return activity;
	}

	private VsWangMakeMoneyActivity profileScreen(String sex) throws Exception {
		// A fresh account with no profile, which this screen completes.
		me = server.addUser("new", "pw", "");
		signIn(me);
		PrefsKeys.putStringPref(app, PrefsKeys.keyUserSex, sex);
		PrefsKeys.putStringPref(app, PrefsKeys.keyUploadAddress, server.address() + "/upload");
		// The head is saved to external storage, which must be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VsWangMakeMoneyActivity profile = show(VsWangMakeMoneyActivity.class, new Intent(app, VsWangMakeMoneyActivity.class));
		// the screen keeps the head under the device's /sdcard; here that is the test's external storage
		java.lang.reflect.Field headDir = VsWangMakeMoneyActivity.class.getDeclaredField("headDir");
		// This must match the screen's field name, or setting it throws.
		headDir.setAccessible(true);
		headDir.set(profile, Environment.getExternalStorageDirectory() + "/vsHead/");
		return profile;
	}

	private static void pickBirthday(VsWangMakeMoneyActivity profile, int year, int month, int day) {
		profile.findViewById(R.id.vs_birthday).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	private static String commit(VsWangMakeMoneyActivity profile) {
		profile.findViewById(R.id.vs_commit_btn).performClick();
		// If the commit shows no toast, this returns the previous one.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void completedProfileIsSavedWithItsHeadAndLeadsToThePhoneCheck() throws Exception {
		final VsWangMakeMoneyActivity profile = profileScreen("2");
		pickHead(profile);
		((EditText) profile.findViewById(R.id.vs_nickname)).setText("小红");
		pickBirthday(profile, 1995, 5, 15);
		assertEquals("1995/06/15", text(profile, R.id.vs_birthday));
		commit(profile);
		await(() -> profile.isFinishing());

		assertEquals(VsMsgVerifyActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		String head = me.info.getString("photo");
		assertTrue(server.files.get(head).length > 0);
		assertEquals(head, AppState.currentChatUser.getNickName());
		assertEquals("小红", me.info.getString("nickname"));
		assertEquals("2", me.info.getString("sex"));
		assertEquals("1995/06/15", me.info.getString("birth"));
		assertEquals("2", PrefsKeys.getStringPref(app, PrefsKeys.keyUserSex));
		assertNotNull(lastBroadcast("action_BTZL_change_succ"));
	}

	@Test
	public void profileNeedsHeadNameSexAndAPastBirthdayAndBackAsksFirst() throws Exception {
		VsWangMakeMoneyActivity profile = profileScreen("");
		assertEquals("请设置头像！", commit(profile));
		cropHead(profile, Activity.RESULT_OK, false); // the cropper wrote no picture
		assertEquals("请设置头像！", commit(profile));
		pickHead(profile);
		EditText name = (EditText) profile.findViewById(R.id.vs_nickname);
		// "@" counts as a special character.
		name.setText("a@b");
		assertEquals("昵称请不要输入特殊字符！", commit(profile));
		// A name of spaces counts as empty.
		name.setText("   ");
		assertEquals("请设置你的昵称！", commit(profile));
		name.setText("小红");
		assertEquals("请选择你的性别！", commit(profile));
		// The sex pref is empty, so a sex must be picked on the screen.
		profile.findViewById(R.id.zh_male_img).performClick();
		assertEquals("请设置你的生日！", commit(profile));
		// A future date is refused and the field stays 必填.
		pickBirthday(profile, 2100, 0, 1);
		assertEquals("生日日期不能大于今日", ShadowToast.getTextOfLatestToast());
		assertEquals("必填", text(profile, R.id.vs_birthday));
		// None of the failed commits reached the server.
		assertEquals(0, server.requests("/chat/new_edit_userinfo").size());

		// After the positive button the screen stays open. Only the negative one leaves.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			assertFalse(profile.isFinishing());
			// Sends a full back press, down then up.
			profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			press(button);
		}
		assertTrue(profile.isFinishing());
	}

	/** Sets the slot in the wheel dialog on top and presses OK. */
	private static void chooseSlot(int startHour, int endHour) {
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(startHour);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(endHour - 1);
		wheels.findViewById(R.id.vs_wheel_ok).performClick();
	}

	@Test
	public void slotsMustBeOrderedAndApartAndAreSavedOnBack() throws Exception {
		me = person("小红", "2");
		signIn(me);
		AppState.currentChatUser = new VsChattingUserBean();
		// An empty allowtime means no slots are set.
		AppState.currentChatUser.setAllowTime("");
		VsSetListenerTimesActivity slots = show(VsSetListenerTimesActivity.class,
				new Intent(app, VsSetListenerTimesActivity.class).putExtra("isHomeTo", true));
		assertEquals("点击设置", text(slots, R.id.vs_istener_time_tv1));
		slots.findViewById(R.id.vs_set_listener_time_rl1).performClick();
		chooseSlot(8, 10);
		assertEquals("08:00-10:00", text(slots, R.id.vs_istener_time_tv1));

		// This adds a second slot row.
		slots.findViewById(R.id.btn_nav_right).performClick();
		assertEquals(View.VISIBLE, slots.findViewById(R.id.vs_set_listener_time_rl2).getVisibility());
		chooseSlot(14, 12);
		assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
		// Each overlaps 08-10: 9-11 in part, 7-12 around it, 8-10 exactly. A refused slot leaves
		// the row unset.
		for (int[] taken : new int[][] { { 9, 11 }, { 7, 12 }, { 8, 10 } }) {
			slots.findViewById(R.id.vs_set_listener_time_rl2).performClick();
			chooseSlot(taken[0], taken[1]);
			assertEquals("时间设置重复，请重新设置", ShadowToast.getTextOfLatestToast());
			assertEquals("点击设置", text(slots, R.id.vs_istener_time_tv2));
		}
		slots.findViewById(R.id.vs_set_listener_time_rl2).performClick();
		// 10-12 only touches 08-10 at 10:00 and is accepted.
		chooseSlot(10, 12);
		assertEquals("10:00-12:00", text(slots, R.id.vs_istener_time_tv2));

		slots.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Saving the slots sets the status to "3", with the slots as "HH-HH" joined by commas.
		await(() -> "3".equals(me.info.getString("status")));
		assertEquals("08-10,10-12", me.info.getString("allowtime"));
		assertEquals("08-10,10-12", AppState.currentChatUser.getAllowTime());
		assertTrue(slots.isFinishing());
	}

	/** Holds a finger on the view until it counts as a long press, then lifts it. */
	private static void longPress(View view) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Holds longer than the platform's long-press timeout.
		idle(1000);
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(50);
	}

	@Test
	public void deletingMovesSlotsUpButKeepsTheLastWhileAnsweringByTime() throws Exception {
		me = person("小红", "2");
		signIn(me);
		AppState.currentChatUser = new VsChattingUserBean();
		AppState.currentChatUser.setAllowTime("08-10,12-14");
		// With avatar "3", deleting the only remaining slot is refused, as the second delete
		// shows.
		AppState.currentChatUser.setAvatar("3");
		VsSetingActivity settings = show(VsSetingActivity.class, new Intent(app, VsSetingActivity.class));
		settings.findViewById(R.id.vs_seting_calltime_layout).performClick();
		VsSetListenerTimesActivity slots = show(VsSetListenerTimesActivity.class, shadowOf(settings).getNextStartedActivity());
		assertEquals("08:00-10:00", text(slots, R.id.vs_istener_time_tv1));
		assertEquals("12:00-14:00", text(slots, R.id.vs_istener_time_tv2));

		longPress(slots.findViewById(R.id.vs_set_listener_time_rl1));
		// Deleting the first slot moves the second up and hides the second row.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
		assertEquals("12:00-14:00", text(slots, R.id.vs_istener_time_tv1));
		assertEquals(View.GONE, slots.findViewById(R.id.vs_set_listener_time_rl2).getVisibility());
		longPress(slots.findViewById(R.id.vs_set_listener_time_rl1));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
		assertEquals("您的状态为按时段接听,请先改变通话状态", ShadowToast.getTextOfLatestToast());
		assertEquals("12:00-14:00", text(slots, R.id.vs_istener_time_tv1));

		slots.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> "12-14".equals(me.info.getString("allowtime")));
		// Leaving with the slot kept sends no status change.
		assertEquals(0, server.requests("/chat/update_status").size());
	}
}
