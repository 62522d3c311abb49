package com.zalrara.base.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bizutil.PrefsKeys;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.netphone.VsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Signing in with QQ and binding the phone number with a code. */
public class SignInTest extends ServerTestCase {

	private ZhThridLoginActivity signInWithQq(String sex) throws Exception {
		Intent intent = new Intent(app, ZhThridLoginActivity.class).putExtra("sex", sex);
		ZhThridLoginActivity login = Robolectric.buildActivity(ZhThridLoginActivity.class, intent).setup().get();
		login.findViewById(R.id.zh_thridlogin_btn_layout).performClick();
		return login;
	}

	@Test
	public void qqSignInMakesOneAccountAndOpensTheMainScreen() throws Exception {
		for (int i = 0; i < 2; i++) {
			final ZhThridLoginActivity login = signInWithQq("2");
			await(() -> login.isFinishing());
			assertEquals(VsMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(1, server.users.size());
		BusinessServer.User user = server.users.values().iterator().next();
		assertEquals(user.uid, PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
		assertEquals(user.password, PrefsKeys.getStringPref(app, "PREFS_PASSWORD_OF_KC"));
		assertEquals("2", PrefsKeys.getStringPref(app, PrefsKeys.keyUserSex));
		assertNotNull(lastBroadcast("com.kc.succeed_register"));
	}

	@Test
	public void qqSignInWithoutTheServerStaysAndSaysWhy() throws Exception {
		server.stop();
		final ZhThridLoginActivity login = signInWithQq("1");
		await(() -> "网络连接失败，请检查你的网络!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
	}

	private VsMsgVerifyActivity verifyScreen(BusinessServer.User user, String phone) {
		signIn(user);
		VsMsgVerifyActivity verify = Robolectric.buildActivity(VsMsgVerifyActivity.class).setup().get();
		EditText phoneEdit = (EditText) verify.findViewById(R.id.vs_register_edit);
		for (char digit : phone.toCharArray()) {
			phoneEdit.append(String.valueOf(digit));
		}
		return verify;
	}

	/** Asks for a code and waits until the screen says it is sent: a late reply would end the next request's receiver. */
	private void requestCode(VsMsgVerifyActivity verify) throws Exception {
		verify.findViewById(R.id.vs_msg_verify_agin_layout).performClick();
		await(() -> verify.getString(R.string.vs_msg_verify_hint_sms).equals(ShadowToast.getTextOfLatestToast()));
	}

	private void enterCodeAndGoOn(VsMsgVerifyActivity verify, String code) {
		((EditText) verify.findViewById(R.id.vs_msg_verify_edit)).setText(code);
		verify.findViewById(R.id.vs_msg_verify_next_btn).performClick();
	}

	@Test
	public void smsCodeFillsItselfInAndBindsThePhone() throws Exception {
		final BusinessServer.User user = server.addUser("u1", "pw1", "");
		final VsMsgVerifyActivity verify = verifyScreen(user, "13912345678");
		assertEquals("139-1234-5678", ((TextView) verify.findViewById(R.id.vs_register_edit)).getText().toString());
		requestCode(verify);
		assertEquals("13912345678", user.pendingPhone);

		RoboCursor inbox = new RoboCursor();
		inbox.setColumnNames(Arrays.asList("_id", "body"));
		inbox.setResults(new Object[][] { { 1L, "【在乎】您的验证码是" + user.code + "，30分钟内有效" } });
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), inbox);
		app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		idle(50);
		assertEquals(user.code, ((TextView) verify.findViewById(R.id.vs_msg_verify_edit)).getText().toString());
		verify.findViewById(R.id.vs_msg_verify_next_btn).performClick();
		await(() -> verify.isFinishing());
		assertEquals("13912345678", user.phone);
		assertEquals("13912345678", PrefsKeys.getStringPref(app, "PREFS_PHONE_NUMBER"));
		assertNotNull(lastBroadcast("action_hasbind_phone_succ"));
	}

	@Test
	public void badNumberOrCodeIsRefusedAVoiceCodeFollowsAndBackAsksFirst() throws Exception {
		final BusinessServer.User user = server.addUser("u1", "pw1", "");
		final VsMsgVerifyActivity verify = verifyScreen(user, "1391234567");
		verify.findViewById(R.id.vs_msg_verify_agin_layout).performClick();
		assertEquals(verify.getString(R.string.vs_phone_erro), ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.vs_register_edit)).append("8");
		requestCode(verify);
		assertFalse(verify.findViewById(R.id.vs_msg_verify_agin_layout).isEnabled());

		enterCodeAndGoOn(verify, "123");
		assertEquals("请输入4位验证码！", ShadowToast.getTextOfLatestToast());
		enterCodeAndGoOn(verify, user.code.equals("1234") ? "4321" : "1234");
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", user.phone);

		for (int second = 0; second < 30; second++) {
			idle(1000);
		}
		assertEquals(View.VISIBLE, verify.findViewById(R.id.vs_no_msg).getVisibility());
		verify.findViewById(R.id.vs_no_msg).performClick();
		await(() -> server.requests("/account/request_change_phone").size() == 2);
		await(() -> verify.getString(R.string.vs_msg_verify_hint_voice).equals(ShadowToast.getTextOfLatestToast()));

		verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(verify.isFinishing());
		verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void numberOfAnotherAccountSignsThisOneOut() throws Exception {
		server.addUser("other", "x", "13912345678");
		final BusinessServer.User user = server.addUser("u1", "pw1", "");
		final VsMsgVerifyActivity verify = verifyScreen(user, "13912345678");
		requestCode(verify);
		enterCodeAndGoOn(verify, user.code);
		// the progress dialog is an AlertDialog too: wait for the one that asks
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
		assertTrue(PrefsKeys.getBooleanPref(app, PrefsKeys.keyIsLogoutButton, false));
		assertNotNull(lastBroadcast("action_change_phone_succ"));
		assertEquals(VsStartActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", user.phone);
	}
}
