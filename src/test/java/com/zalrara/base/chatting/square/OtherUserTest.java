package com.zalrara.base.chatting.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.app.bizutil.AppConfig;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.VsChattingUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.callback.VSCallBackHintActivity;
import com.zalrara.base.chatting.activity.VsReportOtherActivity;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile (love, apply, report) and the call-back it starts. */
public class OtherUserTest extends ServerTestCase {

	private BusinessServer.User me;
	private BusinessServer.User her;

	/** Signs in a boy with his profile and opens the profile of a girl in the given call status. */
	private VsOtherUserInfoAcitivity open(String status) throws Exception {
		me = person("小明", "1");
		me.phone = "13800000001";
		her = person("安娜", "2");
		// Status "1" leads to a call-back, "2" to a call application. A calltime of 180 seconds
		// shows as "3分钟".
		her.info.put("status", status).put("height", "165").put("fee", "1.5").put("calltime", "180");
		signIn(me);
		// Calls need my own profile here (see callsNeedTheOwnProfileAndABoundPhone).
		AppState.currentChatUser = VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}");
		return screen(her);
	}

	/** Opens the user's profile as the people list does. */
	private VsOtherUserInfoAcitivity screen(final BusinessServer.User user) throws Exception {
		// The nickName extra is always "安娜". The history test gets "丽丽" for the second user, so
		// the history takes the name from the loaded profile.
		Intent intent = new Intent(app, VsOtherUserInfoAcitivity.class).putExtra("chat_uid", user.uid).putExtra("nickName", "安娜");
		final VsOtherUserInfoAcitivity screen = Robolectric.buildActivity(VsOtherUserInfoAcitivity.class, intent).setup().get();
		// The profile loads from the server after setup, so wait for its nickname.
		await(() -> text(screen, R.id.vs_nickname_text).equals(user.info.getString("nickname")));
		return screen;
	}

	/** Presses OK on the dialog on top. */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	@Test
	public void profileIsShownAndLovedAndUnloved() throws Exception {
		final VsOtherUserInfoAcitivity screen = open("1");
		assertEquals("22岁", text(screen, R.id.vs_age_text));
		assertEquals("165cm", text(screen, R.id.vs_height_text));
		assertEquals("我是安娜", text(screen, R.id.vs_signature_text));
		assertEquals("1.5", text(screen, R.id.vs_unit_money));
		assertEquals("3分钟", text(screen, R.id.vs_seduce_time));

		screen.findViewById(R.id.vs_other_love_layout).performClick();
		// Loving and unloving change both my loves and her count.
		await(() -> "1".equals(text(screen, R.id.vs_other_love_num)));
		assertTrue(me.loves.containsKey(her.uid));
		assertEquals("1", her.info.getString("lovect"));
		screen.findViewById(R.id.vs_other_love_layout).performClick();
		await(() -> "0".equals(text(screen, R.id.vs_other_love_num)));
		assertFalse(me.loves.containsKey(her.uid));
	}

	@Test
	public void busyUserGetsAnApplicationWithTheMessageAtMostEveryTwoMinutes() throws Exception {
		final VsOtherUserInfoAcitivity screen = open("2");
		assertEquals("申请通话", text(screen, R.id.vs_other_call_tv));
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		// Cancelling sends nothing. Only the second try below reaches the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_chatdialog_cannel).performClick();
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vs_chatdialog_sendtv)).setText(" 晚上聊聊？ ");
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_chatdialog_send).performClick();
		await(() -> "对方现在不方便接听，已发出通话申请".equals(ShadowToast.getTextOfLatestToast()));
		// The message is trimmed before it is sent.
		assertEquals("晚上聊聊？", her.applies.get(0).getString("content"));
		assertEquals(me.uid, her.applies.get(0).getString("uid"));
		assertEquals(her.uid, me.applies.get(0).getString("uid"));

		// Within two minutes of the last application the screen refuses without a request, so she
		// still has one.
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		assertEquals("申请太频繁了，请两分钟后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(1, her.applies.size());
	}

	/** Sends a call application from the screen and waits for the server to have it. */
	private void apply(VsOtherUserInfoAcitivity screen, final BusinessServer.User user) throws Exception {
		// Counting before lets the same user get a second application and still be waited for.
		final int before = user.applies.size();
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_chatdialog_send).performClick();
		await(() -> user.applies.size() > before);
	}

	/** The local call history's rows: chatuid and nickname, oldest first. */
	private String history() {
		// Sorted by _id, so rows come oldest first, for my uid only.
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + AppConfig.providerAuthority + "/godacallhistory"),
				new String[] { "chatuid", "nickname" }, "uid=?", new String[] { me.uid }, "_id");
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.getString(0)).append(' ').append(cursor.getString(1)).append(';');
		}
		cursor.close();
		return rows.toString();
	}

	@Test
	public void eachUserCalledFromTheirScreenIsKeptOnceInTheLocalHistory() throws Exception {
		apply(open("2"), her);
		final BusinessServer.User second = person("丽丽", "2");
		second.info.put("status", "2");
		apply(screen(second), second);
		// Calling her again adds no row and keeps her first.
		apply(screen(her), her);
		await(() -> history().equals(her.uid + " 安娜;" + second.uid + " 丽丽;"));
	}

	@Test
	public void callsNeedTheOwnProfileAndABoundPhone() throws Exception {
		VsOtherUserInfoAcitivity screen = open("1");
		// Without my own profile, OK on the dialog leads to the profile screen and no call is
		// made.
		AppState.currentChatUser = null;
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		ok();
		assertEquals(VsWangMakeMoneyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		AppState.currentChatUser = VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}");
		// With an empty phone, OK leads to phone verification instead.
		PrefsKeys.putStringPref(app, "PREFS_PHONE_NUMBER", "");
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		ok();
		assertEquals(VsMsgVerifyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(her.calls.isEmpty());
	}

	@Test
	public void reportTakesTheTypedReasonToTheServer() throws Exception {
		final VsOtherUserInfoAcitivity screen = open("1");
		screen.findViewById(R.id.vs_other_jb).performClick();
		ok();
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(VsReportOtherActivity.class.getName(), started.getComponent().getClassName());

		VsReportOtherActivity report = Robolectric.buildActivity(VsReportOtherActivity.class, started).setup().get();
		// Back with nothing typed gives no result.
		report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(report).getResultIntent());

		report = Robolectric.buildActivity(VsReportOtherActivity.class, started).setup().get();
		((EditText) report.findViewById(R.id.vs_jb_edit)).setText("  发广告  ");
		// The counter counts the untrimmed text against 60: "  发广告  " is 7 characters, leaving 53.
		assertEquals("53个字", text(report, R.id.vs_jb_text_hint));
		report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(report.isFinishing());
		// A result is not passed back by itself here, so hand it to the profile screen.
		shadowOf(screen).receiveResult(started, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
		await(() -> "举报已提交".equals(ShadowToast.getTextOfLatestToast()));
		// The server gets the reason trimmed.
		assertEquals(me.uid + " reports " + her.uid + ": 发广告", server.reports.get(0));
	}

	@Test
	public void callBackIsPlacedAndEndsWhenTheCallIsTaken() throws Exception {
		VsOtherUserInfoAcitivity screen = open("1");
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(VSCallBackHintActivity.class.getName(), started.getComponent().getClassName());

		final VSCallBackHintActivity call = Robolectric.buildActivity(VSCallBackHintActivity.class, started).setup().get();
		assertEquals("安娜", text(call, R.id.vs_callback_callName));
		assertEquals("系统正在回拨你的手机13800000001，请注意接听", text(call, R.id.vs_callback_callstate));
		await(() -> call.callRequested);
		assertEquals(her.uid, me.calls.get(0).getString("uid"));
		assertEquals(me.uid, her.calls.get(0).getString("uid"));
		TelephonyManager phone = (TelephonyManager) app.getSystemService("phone");
		// Ringing leaves the screen open. Only answering (off-hook) closes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		idle(100);
		assertFalse(call.isFinishing());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
		idle(100);
		assertTrue(call.isFinishing());
	}

	@Test
	public void refusedCallBackShowsTheReasonAndCloses() throws Exception {
		VsOtherUserInfoAcitivity screen = open("1");
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		// Removing her before the call screen is built makes the call request fail with 用户不存在.
		server.users.remove(her.uid);
		VSCallBackHintActivity call = Robolectric.buildActivity(VSCallBackHintActivity.class, started).setup().get();
		// ProgressDialog is itself an AlertDialog, so skip it to reach the message dialog.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("用户不存在", shadowOf(dialog).getMessage().toString());
		ok();
		assertTrue(call.isFinishing());
		assertFalse(call.callRequested);
	}
}
