/*
 * Screen that takes a phone number, checks it and asks the server to send a verification code for
 * it. A Next click strips and validates the number into rawPhone, then submitPhone registers a
 * receiver and fires an asynchronous request whose result comes back as a broadcast.
 * onBroadcastReceived turns that JSON into a handler message, and handleMessage either opens
 * VsMsgVerifyActivity with the number or toasts the error. rawPhone is the state shared along this
 * path.
 */
package com.zalrara.base.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.bizutil.SetPhoneWatcher;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.NetworkState;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * 设置手机号活动界面
 */
public class VsSetPhoneActivity extends VsBaseActivity implements
		View.OnClickListener {
	/**
	 * Only touched through the static setMode/getMode helpers; nothing in this class branches on
	 * it.
	 */
	private int mode = 0;
	/**
	 * 手机号编辑框
	 */
	private EditText phoneEdit;
	/**
	 * 清除手机号图标
	 */
	private ImageView clearPhoneIcon;
	/**
	 * 下一步按钮
	 */
	private Button nextButton;
	/**
	 * 重新发送验证码
	 */
	private boolean resending = false;

	/**
	 * 发送验证码成功
	 */
	private final int typeCodeSent = 301;
	/**
	 * 发送验证码失败
	 */
	private final int typeFailed = 302;

	/**
	 * Set on each Next click and read later by the broadcast and handler code, so the toast and
	 * the next screen use the number as validated rather than whatever the edit box holds by then.
	 */
	private String rawPhone = null;
	

	/**
	 * These static accessors let code holding an instance, such as the SetPhoneWatcher built with
	 * this, read and write the private fields; each setter returns the value it stored.
	 */
	public static int setMode(VsSetPhoneActivity va, int m) {
		va.mode = m;
		return m;
	}

	public static EditText getPhoneEdit(VsSetPhoneActivity va) {
		return va.phoneEdit;
	}

	public static boolean setResending(VsSetPhoneActivity va, boolean b) {
		va.resending = b;
		return b;
	}

	public static ImageView getClearPhoneIcon(VsSetPhoneActivity va) {
		return va.clearPhoneIcon;
	}

	public static int getMode(VsSetPhoneActivity va) {
		return va.mode;
	}

	public static boolean isResending(VsSetPhoneActivity va) {
		return va.resending;
	}

	/**
	 * 提交手机号
	 * 
	 * @param phone
	 *            手机号码
	 */
	private void submitPhone(String phone) {
		showProgressDialog("请求提交中");
		if (phone != null && phone.length() >= 11) {
			unregisterKcReceiver();
			// The filter's action equals the last argument passed to sendRequestAsync, which is
			// the action the reply broadcast carries and that onBroadcastReceived checks.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kc.logic.reset_pwd_apply");
			receiver = new KcBroadcastReceiver();
			registerReceiver(receiver, filter);
			Hashtable<String, String> param = new Hashtable<String, String>();
			param.put("account", phone);

			BusinessRequester.getInstance().sendRequestAsync(activity,
					"/user/reset_pwd_apply", "key", param,
					"com.kc.logic.reset_pwd_apply");
		} else {
			toast.show("请输入手机号", 0);
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.vs_set_phone_edit);
		clearPhoneIcon = (ImageView) findViewById(R.id.vs_set_phone_eidt_del);
		nextButton = (Button) findViewById(R.id.vs_set_phone_next_btn);

		clearPhoneIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new SetPhoneWatcher(this));

		// An optional "phone" extra prefills the box, with the cursor placed after the last digit.
		String phone = getIntent().getStringExtra("phone");

		if (phone != null && !"".equals(phone)) {
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phone.length());
		}
	}

	/**
	 * 广播接收器
	 */
	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		String msg = intent.getStringExtra("msg");
		Message msgObj = handler.obtainMessage();
		Bundle data = new Bundle();
		String action = intent.getAction();
		// The dialog opened in submitPhone is closed once any reply arrives, whatever its outcome.
		dismissProgressDialog();
		try {
			JsonResponse jsonParser = new JsonResponse(msg);
			String result = jsonParser.getString("result");
			// For any other action msgObj.what stays 0, which handleMessage ignores.
			if ("com.kc.logic.reset_pwd_apply".equals(action)) {
				// A result of "0" means success; any other value sends the server's "reason" text
				// to the toast.
				if ("0".equals(result)) {
					data.putString("msg", "验证码已发送至手机 :"+rawPhone);
					msgObj.what = typeCodeSent;
				} else { // 验证出错
					data.putString("msg", jsonParser.getString("reason"));
					msgObj.what = typeFailed;
				}
			} 
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
			data.putString("msg", "登录失败，请稍后再试！");
			msgObj.what = typeFailed;
		}
		msgObj.setData(data);
		// UI work is passed to the handler instead of being done in the receiver callback.
		handler.sendMessage(msgObj);
	}

	/**
	 * 消息处理器回调
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case typeCodeSent: // 发送验证码成功
			Intent it = new Intent(activity, VsMsgVerifyActivity.class);
			it.putExtra("phone", rawPhone);
			// Type 1 tells the verify screen which flow started it.
			it.putExtra("type", 1);
			startActivity(it);
			break;
		case typeFailed: // 发送验证码失败
			toast.show(msg.getData().getString("msg"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_set_phone_eidt_del:
			phoneEdit.setText("");
			break;
		case R.id.vs_set_phone_next_btn:
			// Hyphens and outer spaces are dropped, so "138-0000-0000" becomes "13800000000".
			rawPhone = phoneEdit.getText().toString().replaceAll("-", "")
					.trim();
			// Exactly 11 characters plus ScreenUtil.isValidPhone are required, so submitPhone's
			// own length check always passes from here; when offline the click does nothing more.
			if (rawPhone != null && !"".equals(rawPhone)
					&& rawPhone.length() == 11 && ScreenUtil.isValidPhone(rawPhone)) {
				if (NetworkState.isConnected(activity)) {
					submitPhone(rawPhone);
				}
			} else {
				toast.show("请输入正确的手机号码！");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.vs_set_phone_layout);
		findViews();
		titleText.setText(R.string.vs_set_phone_title_hint1);
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		
		initViews();
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause and onResume to be reported in pairs.
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}
}
