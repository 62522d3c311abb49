package com.zalrara.base.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.bizutil.BusinessRequester;
import com.app.bizutil.CryptoUtil;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.SetPasswordCancelListener;
import com.app.bizutil.SetPasswordClearWatcher;
import com.app.bizutil.SetPasswordDialogListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * New password screen. Mode 0 (from register) and 1 (from reset) send it with the "phone" and the
 * "code" checked on the verify screen; any other mode changes the signed-in user's password.
 * SetPasswordDialogListener then leaves by the mode.
 */
public class VsSetPasswordActivity extends VsBaseActivity implements View.OnClickListener {
	private EditText passwordEdit;
	private ImageView clearPasswordIcon;
	private int mode = 0;
	private String password = null;

	// 供监听器访问的方法
	public static int getMode(VsSetPasswordActivity activity) {
		return activity.mode;
	}

	public static Context getContext(VsSetPasswordActivity activity) {
		return activity.activity;
	}

	public static EditText getPasswordEdit(VsSetPasswordActivity activity) {
		return activity.passwordEdit;
	}

	public static ImageView getClearPasswordIcon(VsSetPasswordActivity activity) {
		return activity.clearPasswordIcon;
	}

	/**
	 * With a code the password is the phone's (key sign); without, the request is signed with the
	 * signed-in user's current password and changes it.
	 */
	private void submitPassword() {
		showProgressDialog("请求提交中...");
		// The old receiver is unregistered before a new one is made for this request's action.
		unregisterKcReceiver();
		receiver = new KcBroadcastReceiver("com.kc.logic.set_pwd");
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Only the encrypted password is sent. The plain one stays in the field so it can be saved
		// after success.
		params.put("passwd", CryptoUtil.encrypt(password));
		boolean withCode = mode == 0 || mode == 1;
		if (withCode) {
			params.put("account", getIntent().getStringExtra("phone"));
			params.put("code", getIntent().getStringExtra("code"));
		}
		// This uses the same action as the receiver created above.
		BusinessRequester.getInstance().sendRequestAsync(activity, "/user/set_pwd", withCode ? "key" : "uid", params,
				"com.kc.logic.set_pwd");
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		// The progress dialog is closed for any reply, including one that fails to parse.
		dismissProgressDialog();
		try {
			JsonResponse jsonObject = new JsonResponse(intent.getStringExtra("msg"));
			if (!"0".equals(jsonObject.getString("result"))) {
				toast.show(jsonObject.getString("reason"));
				return;
			}
			// Only a change of the signed-in user's own password updates the stored one. Modes 0
			// and 1 leave it untouched.
			if (mode != 0 && mode != 1) {
				PrefsKeys.putStringPref(activity, "PREFS_PASSWORD_OF_KC", password);
			}
			ScreenUtil.showConfirmDialog(activity, null, "密码设置成功", getString(R.string.vs_ok), null,
					new SetPasswordDialogListener(this), null);
		} catch (Exception e) {
			e.printStackTrace();
			toast.show("失败，请稍后再试！");
		}
	}

	/** Leaving asks first: stay, or leave the way a set password would. */
	@Override
	public void exit() {
		ScreenUtil.showConfirmDialog(activity, null, "还没有设置密码，确定离开吗？",
				getString(R.string.vs_chatting_dialog_goon), getString(R.string.vs_chatting_dialog_cancel3),
				new SetPasswordCancelListener(this), new SetPasswordDialogListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same confirmation as the title button. Returning true stops the
		// default finish.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vs_set_password_eidt_del:
			// The clear icon empties the field. The watcher set in onCreate sees the change.
			passwordEdit.setText("");
			break;
		case R.id.vs_set_password_btn:
			password = passwordEdit.getText().toString().trim();
			if ("".equals(password)) {
				toast.show("密码不能为空！");
			} else {
				submitPassword();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_set_password_layout);
		findViews();
		titleText.setText(R.string.vs_set_password_title);
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		// The mode is 0 when the intent has no "mode" extra.
		mode = getIntent().getIntExtra("mode", 0);
		passwordEdit = (EditText) findViewById(R.id.vs_set_password_edit);
		clearPasswordIcon = (ImageView) findViewById(R.id.vs_set_password_eidt_del);
		clearPasswordIcon.setOnClickListener(this);
		findViewById(R.id.vs_set_password_btn).setOnClickListener(this);
		passwordEdit.addTextChangedListener(new SetPasswordClearWatcher(this));
		VsApplication.getInstance().addActivity(this);
	}
}
