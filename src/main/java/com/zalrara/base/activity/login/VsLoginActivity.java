package com.zalrara.base.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.app.bizutil.AppState;
import com.app.bizutil.BizUtil;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.PrefsKeys;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.netphone.VsMainActivity;
import com.zaihu.R;

/**
 * Sign-in with phone ("phone" extra prefills it) and password through the app's own login request,
 * the one of the silent login; links to registering and to resetting the password.
 */
public class VsLoginActivity extends VsBaseActivity implements View.OnClickListener {
	private EditText phoneEdit, passwordEdit;
	private String password = null;
	private final int typeLogin = 401;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other messages are left to the base class, which has already handled them above.
		if (msg.what != typeLogin) {
			return;
		}
		dismissProgressDialog();
		try {
			JsonResponse resp = (JsonResponse) msg.obj;
			// Any result other than "0" shows the server's reason and leaves the stored
			// credentials unchanged.
			if (!"0".equals(resp.getString("result"))) {
				toast.show(resp.getString("reason"));
				return;
			}
			// The uid, the typed password and the returned mobile are saved before the success
			// broadcast goes out.
			PrefsKeys.putStringPref(activity, "PREFS_ID_OF_KC", resp.getString("uid"));
			PrefsKeys.putStringPref(activity, "PREFS_PASSWORD_OF_KC", password);
			PrefsKeys.putStringPref(activity, "PREFS_PHONE_NUMBER", resp.getString("mobile"));
			sendBroadcast(new Intent("com.kc.succeed_register").putExtra("packname", getPackageName()));
			Intent enterIntent = new Intent(activity, VsMainActivity.class);
			// CLEAR_TOP removes any activities above an existing main screen, and this one then
			// finishes.
			enterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(enterIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			toast.show("登录失败，请稍后再试！");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vs_login_register:
			startActivity(new Intent(activity, VsRegisterActivity.class));
			break;
		case R.id.vs_login_forget:
			startActivity(new Intent(activity, VsSetPhoneActivity.class).putExtra("phone",
					phoneEdit.getText().toString().trim()));
			break;
		case R.id.vs_login_btn:
			// Dashes are stripped before the empty check. For example, "123-4567" becomes
			// "1234567".
			final String phone = phoneEdit.getText().toString().replaceAll("-", "").trim();
			// This is kept in a field so the reply handler saves exactly the password that was
			// sent.
			password = passwordEdit.getText().toString().trim();
			if ("".equals(phone)) {
				toast.show("手机号码不能为空！");
			} else if ("".equals(password)) {
				toast.show("密码不能为空！");
			} else {
				showProgressDialog("登录中....");
				AppState.threadPool.execute(new Runnable() {
					public void run() {
						// login blocks, so it runs on the pool. Its reply reaches the UI thread as
						// msg.obj of typeLogin.
						handler.obtainMessage(typeLogin, BizUtil.getInstance().login(phone, password, activity)).sendToTarget();
					}
				});
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_login_layout);
		findViews();
		titleText.setText(R.string.vs_login_title);
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		phoneEdit = (EditText) findViewById(R.id.vs_login_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.vs_login_password_edit);
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		findViewById(R.id.vs_login_btn).setOnClickListener(this);
		findViewById(R.id.vs_login_register).setOnClickListener(this);
		findViewById(R.id.vs_login_forget).setOnClickListener(this);
		VsApplication.getInstance().addActivity(this);
	}
}
