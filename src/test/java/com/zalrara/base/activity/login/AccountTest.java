package com.zalrara.base.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.netphone.VsMainActivity;
import com.zalrara.weibo.WeiboShareWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with phone and password, registering a phone, resetting and changing the password. */
public class AccountTest extends ServerTestCase {

	private static final String PHONE = "13912345678";

	/** The screen the activity started (now or once a reply is in), as Android would create it. */
	private static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the digits one by one, as the dash-inserting watchers see them. */
	private static void typeDigits(Activity activity, int id, String digits) {
		((EditText) activity.findViewById(id)).setText("");
		for (char digit : digits.toCharArray()) {
			((EditText) activity.findViewById(id)).append(String.valueOf(digit));
		}
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void awaitDialog(final String message) throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	private static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Enters the password on the screen and confirms the dialog that says it is set. */
	private static void setPassword(VsSetPasswordActivity setPassword, String password) throws Exception {
		type(setPassword, R.id.vs_set_password_edit, password);
		click(setPassword, R.id.vs_set_password_btn);
		awaitDialog("密码设置成功");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(setPassword.isFinishing());
	}

	/** Goes on from the verify screen with the code and sets the password on the next screen. */
	private static VsSetPasswordActivity verifyAndSetPassword(VsMsgVerifyActivity verify, String code, String password)
			throws Exception {
		type(verify, R.id.vs_msg_verify_edit, code);
		click(verify, R.id.vs_msg_verify_next_btn);
		VsSetPasswordActivity setPassword = next(verify, VsSetPasswordActivity.class);
		setPassword(setPassword, password);
		return setPassword;
	}

	/** Signs in on the login screen and checks that the main screen follows. */
	private void signInWith(VsLoginActivity login, String password) throws Exception {
		type(login, R.id.vs_login_password_edit, password);
		click(login, R.id.vs_login_btn);
		next(login, VsMainActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void theRechargePromptLeadsToSignInWhereOnlyTheRightPasswordGetsIn() throws Exception {
		BusinessServer.User user = server.addUser("u1", "secret", PHONE);
		Activity recharge = Robolectric.buildActivity(VsRechargeActivity.class).setup().get();
		ListView list = (ListView) recharge.findViewById(R.id.bytc_another_info);
		ScreenUtil.isFastClick(); // the list drops taps within 500 ms of the last one, of this test only
		idle(1000);
		list.getAdapter().getView(0, null, list).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		VsLoginActivity login = next(recharge, VsLoginActivity.class);

		click(login, R.id.vs_login_btn);
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.vs_login_phone_edit, PHONE);
		type(login, R.id.vs_login_password_edit, "wrong");
		click(login, R.id.vs_login_btn);
		awaitToast("账号或密码错误");
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));

		signInWith(login, "secret");
		assertEquals(user.uid, PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
		assertEquals("secret", PrefsKeys.getStringPref(app, "PREFS_PASSWORD_OF_KC"));
		assertEquals(PHONE, PrefsKeys.getStringPref(app, "PREFS_PHONE_NUMBER"));
	}

	@Test
	public void aNewPhoneRegistersWithItsCodeAndAPassword() throws Exception {
		VsLoginActivity login = Robolectric.buildActivity(VsLoginActivity.class).setup().get();
		click(login, R.id.vs_login_register);
		VsRegisterActivity register = next(login, VsRegisterActivity.class);
		typeDigits(register, R.id.vs_register_edit, "12345678901");
		click(register, R.id.vs_register_next_btn);
		assertEquals(register.getString(R.string.vs_phone_erro), ShadowToast.getTextOfLatestToast());
		typeDigits(register, R.id.vs_register_edit, PHONE);
		assertEquals("139-1234-5678", ((TextView) register.findViewById(R.id.vs_register_edit)).getText().toString());
		click(register, R.id.vs_register_next_btn);

		VsMsgVerifyActivity verify = next(register, VsMsgVerifyActivity.class);
		assertEquals(PHONE, ((TextView) verify.findViewById(R.id.vs_register_edit)).getText().toString());
		VsSetPasswordActivity setPassword = verifyAndSetPassword(verify, server.codes.get(PHONE), "mine1");
		assertEquals(VsRegisterActivity.class.getName(),
				shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, server.users.size());
		assertEquals("mine1", server.users.values().iterator().next().password);
	}

	@Test
	public void aRegisteredPhoneIsSentToLoginAndTheTermsOpenInTheApp() throws Exception {
		server.addUser("u1", "pw", PHONE);
		VsRegisterActivity register = Robolectric.buildActivity(VsRegisterActivity.class).setup().get();
		click(register, R.id.vs_register_server);
		assertEquals("file:///android_asset/service_terms.html",
				next(register, WeiboShareWebViewActivity.class).getIntent().getStringArrayExtra("AboutBusiness")[2]);
		typeDigits(register, R.id.vs_register_edit, PHONE);
		click(register, R.id.vs_register_next_btn);
		awaitDialog(register.getString(R.string.vs_reg_dialog_msg));
		press(AlertDialog.BUTTON_POSITIVE);
		VsLoginActivity login = next(register, VsLoginActivity.class);
		assertEquals("139-1234-5678", ((TextView) login.findViewById(R.id.vs_login_phone_edit)).getText().toString());
		assertTrue(register.isFinishing());
		signInWith(login, "pw");
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneSignsIn() throws Exception {
		BusinessServer.User user = server.addUser("u1", "old", PHONE);
		VsLoginActivity login = Robolectric.buildActivity(VsLoginActivity.class,
				new Intent(app, VsLoginActivity.class).putExtra("phone", PHONE)).setup().get();
		click(login, R.id.vs_login_forget);
		VsSetPhoneActivity setPhone = next(login, VsSetPhoneActivity.class);
		click(setPhone, R.id.vs_set_phone_next_btn);

		VsMsgVerifyActivity verify = next(setPhone, VsMsgVerifyActivity.class);
		String code = server.codes.get(PHONE);
		type(verify, R.id.vs_msg_verify_edit, code.equals("1234") ? "4321" : "1234");
		click(verify, R.id.vs_msg_verify_next_btn);
		awaitToast("验证码错误");
		login = next(verifyAndSetPassword(verify, code, "new1"), VsLoginActivity.class);
		type(login, R.id.vs_login_phone_edit, PHONE);
		type(login, R.id.vs_login_password_edit, "old");
		click(login, R.id.vs_login_btn);
		awaitToast("账号或密码错误");
		signInWith(login, "new1");
		assertEquals(user.uid, PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
	}

	@Test
	public void signedOutTheVerifyScreenAsksAgainForTheCodeOfRegisterAndOfReset() throws Exception {
		VsLoginActivity login = Robolectric.buildActivity(VsLoginActivity.class).setup().get();
		click(login, R.id.vs_login_register);
		VsRegisterActivity register = next(login, VsRegisterActivity.class);
		typeDigits(register, R.id.vs_register_edit, PHONE);
		click(register, R.id.vs_register_next_btn);
		VsMsgVerifyActivity verify = next(register, VsMsgVerifyActivity.class);
		server.codes.clear();
		click(verify, R.id.vs_msg_verify_agin_layout);
		awaitToast(verify.getString(R.string.vs_msg_verify_hint_sms));
		assertTrue(text(verify, R.id.vs_msg_verify_agin_time).endsWith("s"));
		next(verifyAndSetPassword(verify, server.codes.get(PHONE), "mine1"), VsRegisterActivity.class);
		assertEquals("mine1", server.users.values().iterator().next().password);

		login = Robolectric.buildActivity(VsLoginActivity.class,
				new Intent(app, VsLoginActivity.class).putExtra("phone", PHONE)).setup().get();
		click(login, R.id.vs_login_forget);
		VsSetPhoneActivity setPhone = next(login, VsSetPhoneActivity.class);
		click(setPhone, R.id.vs_set_phone_next_btn);
		verify = next(setPhone, VsMsgVerifyActivity.class);
		ShadowToast.reset();
		click(verify, R.id.vs_msg_verify_agin_layout);
		awaitToast(verify.getString(R.string.vs_msg_verify_hint_sms));
		for (int second = 0; second < 30; second++) {
			idle(1000);
		}
		assertEquals(View.VISIBLE, verify.findViewById(R.id.vs_no_msg).getVisibility());
		server.codes.clear();
		click(verify, R.id.vs_no_msg);
		awaitToast(verify.getString(R.string.vs_msg_verify_hint_voice));
		login = next(verifyAndSetPassword(verify, server.codes.get(PHONE), "new1"), VsLoginActivity.class);
		type(login, R.id.vs_login_phone_edit, PHONE);
		signInWith(login, "new1");
	}

	@Test
	public void anotherModeChangesTheSignedInUsersPasswordAndBackAsksFirst() throws Exception {
		BusinessServer.User me = server.addUser("u1", "old", PHONE);
		signIn(me);
		VsSetPasswordActivity setPassword = Robolectric.buildActivity(VsSetPasswordActivity.class,
				new Intent(app, VsSetPasswordActivity.class).putExtra("mode", 2)).setup().get();
		setPassword.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(setPassword.isFinishing());

		setPassword(setPassword, "fresh");
		assertNull(shadowOf(setPassword).getNextStartedActivity());
		assertEquals("fresh", me.password);
		assertEquals("fresh", PrefsKeys.getStringPref(app, "PREFS_PASSWORD_OF_KC"));
	}
}
