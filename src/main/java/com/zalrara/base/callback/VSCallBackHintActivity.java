package com.zalrara.base.callback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.CallBackReceiver;
import com.app.bizutil.CallHintMessageHandler;
import com.app.bizutil.IVsCoreService;
import com.app.bizutil.PhoneStateMonitor;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.SoundPlayer;
import com.app.bizutil.TelephonyStub;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class VSCallBackHintActivity extends VsBaseActivity {

	private TextView callNameText;
	private ImageView avatarImage;
	private TextView localNameText;
	private TextView callStateText;
	private TextView intimateFreeText;
	private ImageView loadingImage01;
	private ImageView loadingImage02;
	private ImageView loadingImage03;
	private ImageView loadingImage04;

	private final char keyCodeNul = '\u0000';

	private final char keyCodeEtx = (char) 3;

	private final int keyCode23 = 23;
	private final char keyCode8 = '\u0038';
	private final char keyCode7 = '\u0037';

	private final char keyCodeEnq = '\u0005';

	private final char keyCodeSemicolon = '\u003b';

	public final char keyCode3 = '\u0033';
	public final char keyCode4 = '\u0034';

	public TelephonyManager telephonyManager;

	public PhoneStateMonitor phoneListener;

	public boolean callRequested = false;

	private String callName;
	private String localName = "未知";

	private String callNumber;

	private IVsCoreService phoneService;

	public Animation loadingAnim01 = null;
	public Animation loadingAnim02 = null;
	public Animation loadingAnim03 = null;
	public Animation loadingAnim04 = null;

	private final char keyCodeQ1 = '\u0082';
	private final char keyCodeQ2 = '\u0083';
	private final char keyCodeQ3 = '\u0084';
	private final char keyCodeQ4 = '\u0085';
	private boolean chatSession = false;
	private VsChattingUserBean chattingUser = null;
	private String chatUid = null;

	public boolean stopped = false;

	private void initViews() {
		callNameText = (TextView) findViewById(R.id.vs_callback_callName);
		avatarImage = (ImageView) findViewById(R.id.vs_callback_vs_image);
		localNameText = (TextView) findViewById(R.id.vs_callback_local);
		callStateText = (TextView) findViewById(R.id.vs_callback_callstate);
		intimateFreeText = (TextView) findViewById(R.id.vs_callback_intimatefree);

		loadingImage01 = (ImageView) findViewById(R.id.vs_callback_loading_01);
		loadingImage02 = (ImageView) findViewById(R.id.vs_callback_loading_02);
		loadingImage03 = (ImageView) findViewById(R.id.vs_callback_loading_03);
		loadingImage04 = (ImageView) findViewById(R.id.vs_callback_loading_04);

		loadingAnim01 = AnimationUtils.loadAnimation(this,
				R.anim.vs_callphone_scale);
		loadingAnim02 = AnimationUtils.loadAnimation(this,
				R.anim.vs_callphone_scale);
		loadingAnim03 = AnimationUtils.loadAnimation(this,
				R.anim.vs_callphone_scale);
		loadingAnim04 = AnimationUtils.loadAnimation(this,
				R.anim.vs_callphone_scale);

		Intent bizIntent = getIntent();
		chattingUser = (VsChattingUserBean) bizIntent
				.getParcelableExtra("chatingUserBean");
		String callName = null;
		String callNumber = null;
		String localName = null;
		if (chattingUser != null && chattingUser.getGroupId() != null
				&& chattingUser.getGroupId().length() > 3) {
			this.chatUid = chattingUser.getGroupId();
			callName = chattingUser.getUserId();
			callNumber = "";
			localName = "";
		} else {
			callName = bizIntent.getStringExtra("callName");
			callNumber = bizIntent.getStringExtra("callNumber");
			localName = bizIntent.getStringExtra("localName");
		}

		if (chattingUser != null) {
			intimateFreeText.setVisibility(View.VISIBLE);
			intimateFreeText.setText(R.string.vs_chatting_iscall_hint);
		} else {
			intimateFreeText.setVisibility(View.GONE);
		}
		callStateText.setText(R.string.vs_callback_hint01);
		callStateText.append(Html.fromHtml("<font color=#fff843>"
				+ PrefsKeys
						.getStringPref(activity,
								"PREFS_PHONE_NUMBER") + "</font>"));
		callStateText
				.append(getResources().getString(R.string.vs_callback_hint02));

		if (callName != null && !"".equals(callName)) {
			if (chattingUser != null && callName.equals(chattingUser.getUserId())
					&& callName.length() > 10) {
				callNameText.setTextSize(25F);
			} else {
				callNameText.setTextSize(33F);
			}
			callNameText.setText(callName);
		} else {
			callNameText.setTextSize(33F);
			callNameText.setText(callNumber);
			callName = callNumber;
		}

		if (localName != null && !"".equals(localName)) {
			localNameText.setText(localName);
		} else {
			this.localName = "";
		}
		SoundPlayer.getInstance().play(R.raw.vs_callback_raing, false);

		registerCallBackReceiver();

		dialCall(callNumber, callName, localName);
		callHandler.sendEmptyMessageDelayed(130, 100);
	}

	private Handler callHandler = new Handler(new CallHintMessageHandler(this));

	public void dialCall(String callNumber, String callName, String localName) {
		try {
			if (chatUid != null && chatUid.length() > 3) {
				Hashtable param = new Hashtable();
				param.put("uid_chat", chatUid);

				BusinessRequester.getInstance()
						.sendRequestAsync(activity, "/action/call_chat", "uid",
								param, AppState.actionGodaDial);
			} else {

				this.callName = callName;// 被叫人名字
				this.callNumber = callNumber;// 被叫人号码
				this.localName = localName;

				this.callRequested = false;

				Hashtable param = new Hashtable();

				param.put("callee", callNumber);

				BusinessRequester.getInstance()
						.sendRequestAsync(activity, "/call", "uid", param,
								"action_call_backF");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// No request went out: shown as a failed reply, whose OK closes the screen.
			callHandler.obtainMessage(1, null).sendToTarget();
		}
	}

	private BroadcastReceiver callBackReceiver = new CallBackReceiver(this);

	public void registerCallBackReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_call_backF");
		filter.addAction(AppState.actionGodaDial);
		activity.registerReceiver(callBackReceiver, filter);
	}

	/** The four dots pulse one after the other. */
	public void startAnimations() {
		loadingAnim02.setStartOffset(250);
		loadingAnim03.setStartOffset(500);
		loadingAnim04.setStartOffset(750);
		loadingImage01.startAnimation(loadingAnim01);
		loadingImage02.startAnimation(loadingAnim02);
		loadingImage03.startAnimation(loadingAnim03);
		loadingImage04.startAnimation(loadingAnim04);
	}

	public void stopAnimations() {
		loadingAnim01.cancel();
		loadingAnim02.cancel();
		loadingAnim03.cancel();
		loadingAnim04.cancel();
	}

	public void listenPhoneState() {
		try {
			// Look up the hidden "phone" service binder through reflection
			Class serviceManager = Class.forName("android.os.ServiceManager");
			Method getService = serviceManager.getMethod("getService", String.class);
			IBinder binder = (IBinder) getService.invoke(null, "phone");
			phoneService = TelephonyStub.asInterface(binder);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.telephonyManager = ((TelephonyManager) getSystemService("phone"));

		phoneListener = new PhoneStateMonitor(phoneService, callHandler);

		this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		Message msg = new Message();
		msg.what = 5;
		callHandler.sendMessageDelayed(msg, 35 * 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_callback_hint_layout);
		initViews();
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The monitor answers ringing calls, so it must not outlive the wait for the call-back.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.activity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopAnimations();
		SoundPlayer.getInstance().stop();
		if (callBackReceiver != null) {
			unregisterReceiver(callBackReceiver);
			callBackReceiver = null;
		}
		finish();
	}

	// For CallBackReceiver, CallHintMessageHandler and its dialog and animation listeners
	public static Handler getCallHandler(VSCallBackHintActivity act) {
		return act.callHandler;
	}

	public static String getCallNumber(VSCallBackHintActivity act) {
		return act.callNumber;
	}

	public static Activity getActivity(VSCallBackHintActivity act) {
		return act.activity;
	}

	public static ImageView getLoadingImage01(VSCallBackHintActivity act) {
		return act.loadingImage01;
	}
}
