/*
 * Shows a swipeable background, picked by the sex code from the start screen, and signs the user
 * in through QQ. A tap on the login panel starts QQ OAuth with a ThirdLoginAuthListener.
 * requestThirdLogin registers a receiver for "action_thrid_login" and posts the credentials to
 * /account/third_reg. The reply arrives as that broadcast in onBroadcastReceived, which either
 * stores the account and opens the main screen or hands an error text to handleMessage for a
 * toast.
 */
package com.zalrara.base.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.bizutil.BusinessRequester;
import com.app.bizutil.ConfigReader;
import com.app.bizutil.GuidePagerAdapter;
import com.app.bizutil.JsonException;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.Rc4Util;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.ThirdLoginAuthListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.widgets.CustomToast;
import com.zalrara.base.widgets.HackyViewPager;
import com.zalrara.netphone.VsMainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class ZhThridLoginActivity extends VsBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private RelativeLayout loginButtonLayout;
	private ViewGroup pageIndicatorGroup;
	private HackyViewPager loginViewPager;
	private UMSocialService socialService = null;
	private ImageView[] indicatorDots;
	private ImageView backButton;

	// handler message codes
	private final int codeFirst = 168,
			codeFailed = 169,
			codeShowProgress = 170;
	/**
	 * Sex code passed in by the start screen, "1" or "2". It is saved to preferences after a
	 * successful sign-in.
	 */
	private String sex = null;

	/**
	 * Drawable ids of the pager pages, read by GuidePagerAdapter through getBackgroundIds. It
	 * holds two entries for "1" or "2" and none otherwise.
	 */
	private ArrayList backgroundIds = null;
	
	private String [] shareArgs = null;
	
	private String fallbackSex = null;

	// accessors for GuidePagerAdapter and the sign-in listeners in com.app.bizutil
	public static Activity getActivity(ZhThridLoginActivity activity) {
		return activity.activity;
	}

	public static ArrayList getBackgroundIds(ZhThridLoginActivity activity) {
		return activity.backgroundIds;
	}

	public static UMSocialService getSocialService(ZhThridLoginActivity activity) {
		return activity.socialService;
	}

	public static CustomToast getToast(ZhThridLoginActivity activity) {
		return activity.toast;
	}

	private void initViews() {
		loginButtonLayout = (RelativeLayout) findViewById(R.id.zh_thridlogin_btn_layout);
		loginViewPager = (HackyViewPager) findViewById(R.id.zh_login_viewpage);
		pageIndicatorGroup = (ViewGroup) findViewById(R.id.vs_viewGrouplayout);
		backButton = (ImageView) findViewById(R.id.zh_thrid_login_back);
		loginButtonLayout.setOnClickListener(this);
		loginViewPager.setOnPageChangeListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Marks only the dot at index as selected. An index outside the array leaves every dot normal.
	 */
	private void updateIndicator(int index) {
		for (int i = 0; i < indicatorDots.length; i++) {
			if (i == index) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.drawable_guide_call_selected);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.drawable_guide_call_normal);
			}
		}
	}

	/**
	 * The id list is filled before the adapter is created, and one dot is made per id, so dots and
	 * pages match in number. The first dot starts out selected.
	 */
	private void setupPages() {
		sex = getIntent().getStringExtra("sex");
		backgroundIds = new ArrayList <Integer>();

		if ("1".equals(sex)) {
			backgroundIds.add(Integer.valueOf(R.drawable.zh_login_boy_bg_01));
			backgroundIds.add(Integer.valueOf(R.drawable.zh_login_boy_bg_02));
		} else if ("2".equals(sex)) {
			backgroundIds.add(Integer.valueOf(R.drawable.zh_login_gril_bg_01));
			backgroundIds.add(Integer.valueOf(R.drawable.zh_login_gril_bg_02));
		}

		final GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		loginViewPager.setAdapter(adapter);

		indicatorDots = new ImageView[backgroundIds.size()];

		for (int i = 0; i < indicatorDots.length; i++) {
			ImageView mImageView = new ImageView(activity);
			// These 10x10 params are replaced by the ones passed to addView below, which wrap
			// content and add 10 px margins on the left and right.
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
			indicatorDots[i] = mImageView;
			if (i == 0) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.drawable_guide_call_selected);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.drawable_guide_call_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			pageIndicatorGroup.addView(mImageView, layoutParams);
		}
	}

	private void startQqLogin() {
		socialService.doOauthVerify(activity, SHARE_MEDIA.QQ,
				new ThirdLoginAuthListener(this));
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);

		String content = intent.getStringExtra("msg");
		// The message is sent only in the sign-in branch below, by its finally block. That block
		// also runs after the early return, so a failure text always reaches handleMessage. On
		// success msg.what stays 0 and falls to the default case there.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();

		if ("action_thrid_login".equals(intent.getAction())) {
			dismissProgressDialog();
			try {
				JsonResponse jsonResponse = new JsonResponse(content);
				String resultCode = jsonResponse.getString("result");

				// Only result codes "0" and "1" count as success. Any other code sends the
				// server's reason as the toast text.
				if (!"0".equals(resultCode) && !"1".equals(resultCode)) {
					msg.what = codeFailed;
					data.putString("msg", jsonResponse.getString("reason"));
					return;
				}
				Logger.info("zhdebug", "result: " + resultCode);
				if (sex != null && !"".equals(sex)) {
					// A "1" result lets fallbackSex, when it is set, replace the sex picked on the
					// start screen before it is saved.
					if ("1".equals(resultCode) && fallbackSex != null) {
						sex = fallbackSex;
					}
					Logger.info("zhdebug", sex + "---");
					PrefsKeys.putStringPref(activity, PrefsKeys.keyUserSex, sex);
				} 
				// 是否有退出登录过
				PrefsKeys.putBooleanPref(activity,
						PrefsKeys.keyIsLogoutButton, false);
				String uid = jsonResponse.getString("uid");
				String pwd = jsonResponse.getString("pwd");
				PrefsKeys.putStringPref(activity, "PREFS_ID_OF_KC", uid);
				// The password is stored after Rc4Util decrypts it, not in the form the server
				// sent.
				PrefsKeys.putStringPref(activity, "PREFS_PASSWORD_OF_KC",
						Rc4Util.decrypt(pwd, "YOUR_PWD_KEY"));

				PrefsKeys
						.putStringPref(
								context,
								"PREFS_PHONE_NUMBER",
								ConfigReader.getString(ConfigReader.getChild(
										jsonResponse, "userinfo"), "phone"));

				ConfigReader.getString(
						ConfigReader.getChild(jsonResponse, "userinfo"),
						"phone");
				// Announces the finished registration with this package name, then opens the main
				// screen with CLEAR_TOP and closes this one.
				Intent succeedIntent = new Intent("com.kc.succeed_register");
				succeedIntent.putExtra("packname", activity.getPackageName());
				sendBroadcast(succeedIntent);

				Intent enterIntent = new Intent(activity, VsMainActivity.class);
				enterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(enterIntent);
				finish();
			} catch (JsonException e) {
				e.printStackTrace();
				msg.what = codeFailed;
				data.putString(
						"msg",
						getResources().getString(R.string.vs_thrid_login_fail));
			} finally {
				msg.setData(data);
				handler.sendMessage(msg);
			}

		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case codeShowProgress:
			showProgress("登录中....");
			break;
		// The failure text comes from the Bundle filled in onBroadcastReceived.
		case codeFailed:
			Bundle data = msg.getData();
			String message = data.getString("msg");
			toast.show(message);
			break;
		default:

			break;
		}
	}

	/**
	 * Any earlier receiver is unregistered before a new one is registered, so one reply is not
	 * handled twice. BusinessRequester is given the same action name that onBroadcastReceived
	 * matches. Hashtable rejects null values, so each of the eight values put below must be
	 * non-null or put throws NullPointerException.
	 */
	public void requestThirdLogin(String openid, String appid,
			String accesstoken, String opentype) {
		showProgressDialog("QQ登录中.....");
		unregisterKcReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_thrid_login");
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, filter);

		String netmode = ScreenUtil.getNetMode();
		String ptype = Build.MODEL;
		String device_id = ScreenUtil.getDeviceId(activity);

		Hashtable<String, String> requestParameters = new Hashtable<String, String>();
		requestParameters.put("openid", openid);
		requestParameters.put("appid", appid);
		requestParameters.put("accesstoken", accesstoken);
		requestParameters.put("opentype", opentype);
		requestParameters.put("pform", "mobile");
		requestParameters.put("netmode", netmode);
		requestParameters.put("ptype", ptype);
		requestParameters.put("device_id", device_id);

		BusinessRequester
				.getInstance()
				.sendRequestAsync(activity, "/account/third_reg", "key",
						requestParameters, "action_thrid_login");
	}

	/**
	 * Replaces any open dialog with a new spinner. If the window can no longer show dialogs,
	 * BadTokenException is caught and the field is left null.
	 */
	protected void showProgress(String hint) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(
					ZhThridLoginActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(hint);
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
			progressDialog = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Logger.info("zhdebug", "onPageSelected");
		// The page position is folded onto the dot count. With two backgrounds, page 3 selects dot
		// 1.
		int index_dot = arg0 % backgroundIds.size();
		updateIndicator(index_dot);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zh_thridlogin_btn_layout:
			startQqLogin();
			break;
		case R.id.zh_thrid_login_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_thridlogin_layout);
		// The social service and its QQ handler are set up before any click can reach
		// startQqLogin.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		initViews();
		// Runs after initViews because it uses the pager and indicator group found there.
		setupPages();
		// 增加退出信息
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered by requestThirdLogin so it does not outlive the
		// activity.
		unregisterKcReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns false without calling super.onKeyDown, so the base class's key
		// handling is skipped for it.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
