/*
 * Routes app start-up. onCreate records the screen size and phone model, stops early for
 * unexpected package names, and loads config.properties into AppConfig, resetting install flags
 * when the version changes. It then schedules or cancels a daily alarm by login state. Next it
 * opens a push link, goes straight to the start screen after a logout, or runs push and install
 * reporting and picks a screen: a shortcut and the start screen on first run, otherwise a
 * downloaded upgrade image, the login screen or the splash. The delayed screens arrive as handler
 * messages matched in handleMessage.
 */
package com.zalrara.netphone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.app.bizutil.AppConfig;
import com.app.bizutil.AppState;
import com.app.bizutil.BizUtil;
import com.app.bizutil.HttpClient;
import com.app.bizutil.Logger;
import com.app.bizutil.NetworkState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.UpgradeManager;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.activity.login.VsStartActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.leftmenu.VsUpdateActivity;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class SplashActivity extends VsBaseActivity {
	/**
	 * Message codes sent with handler.sendEmptyMessageDelayed and matched in handleMessage below.
	 */
	private final int codeOpenMain = 1;
	private final int codeOpenStart = 2;
	private String messageLink;

	private String logTag = SplashActivity.class.getSimpleName();

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case codeOpenMain:
			startActivity(new Intent(activity, VsMainActivity.class));
			finish();
			break;
		case codeOpenStart:
			launchActivityByClass(SplashActivity.this, VsStartActivity.class);
			finish();
			break;
		}
	}

	// 初始化百度推送服务并上报统计信息
	public void initPushAndAnalytics(boolean alreadyLogin) {

		BizUtil.getInstance().flushStatistics(activity);

		// All push and reporting work is skipped while AppState.currentTab is 0;
		// loadConfigProperties fills that field from NetworkState.getNetworkType before onCreate
		// calls this.
		if (AppState.currentTab != 0) {
			if (alreadyLogin) {
				PushManager.startWork(getApplicationContext(),
						PushConstants.LOGIN_TYPE_API_KEY,
						ScreenUtil.getMetaValue(SplashActivity.this, "api_key"));
				// 记录安装信息
				if (PrefsKeys
						.getBooleanPref(activity, "recordinstall_with_uid",
								true)) {
					BizUtil.getInstance().reportInstall(activity, "uid");
				}
				BizUtil.getInstance().fetchTemplateConfig(activity);
			} else {
				// Not logged in and the logout button was not used, so an automatic registration
				// is attempted.
				if (!PrefsKeys.getBooleanPref(activity,
						PrefsKeys.keyIsLogoutButton, false)) {
					BizUtil.getInstance().autoRegister(activity);
				}
			}

			if (PrefsKeys.getBooleanPref(activity, "recordinstall_no_uid", true)) {
				BizUtil.getInstance().reportInstall(activity, "key");
			}
			if (alreadyLogin) {
				BizUtil.getInstance().reportDailyHeartbeatIfNeeded(activity);
			}
		}
	}

	// 隔offset时间之后，再进入主界面
	public void scheduleMainActivity(int offset) {
		// offset is in milliseconds; when it elapses, handleMessage opens VsMainActivity and
		// finishes this screen.
		handler.sendEmptyMessageDelayed(codeOpenMain, offset);
	}

	// 检查升级是否可以显示
	public boolean canShowUpgradeTip() {
		// Limits upgrade tips to a daily count: with "jkey_upgradetipsnumber" at 2, the first two
		// calls on a day return true (counter 0→1, 1→2) and the third returns false; on a new day
		// the counter starts again from 0.
		int tipNumber = Integer.parseInt(PrefsKeys.getStringPref(activity,
				"jkey_upgradetipsnumber"));
		String today = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());
		String upgradeTipsDay = PrefsKeys.getStringPref(activity,
				"jkey_upgrade_day");

		// An empty saved day is set to today, so the branch below reads the stored counter instead
		// of resetting it.
		if (upgradeTipsDay.length() == 0) {
			upgradeTipsDay = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			PrefsKeys.putStringPref(activity, "jkey_upgrade_day",
					upgradeTipsDay);
		}
		int currentTipNumber = 0;
		// A different saved day means a new day: the day is stored, the counter is reset, and
		// currentTipNumber stays 0.
		if (!today.equals(upgradeTipsDay)) {
			String newUpgradeTipsDay = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			PrefsKeys.putStringPref(activity, "jkey_upgrade_day",
					newUpgradeTipsDay);
			PrefsKeys.putIntPref(activity,
					"jkey_upgradecurrenttipsnumber", 0);
		} else {
			currentTipNumber = PrefsKeys.getIntPref(activity,
					"jkey_upgradecurrenttipsnumber");
		}
		if (currentTipNumber < tipNumber) {
			PrefsKeys.putIntPref(activity,
					"jkey_upgradecurrenttipsnumber",
					(currentTipNumber + 1));
			return true;
		} else
			return false;
	}

	// Compares dotted versions part by part as numbers; a missing part counts as 0, and a part
	// that is not a number throws.
	private static int compareVersions(String first, String second) {
		String[] firstParts = first.split("\\.");
		String[] secondParts = second.split("\\.");
		for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
			int firstPart = i < firstParts.length ? Integer.parseInt(firstParts[i].trim()) : 0;
			int secondPart = i < secondParts.length ? Integer.parseInt(secondParts[i].trim()) : 0;
			if (firstPart != secondPart) {
				return firstPart - secondPart;
			}
		}
		// Example: "2.0" against "2" compares 2 with 2, then 0 with the missing part counted as 0,
		// and returns 0.
		return 0;
	}

	// 加载配置属性
	public void loadConfigProperties() {
		// Sets the value that initPushAndAnalytics checks before doing any push or reporting work.
		AppState.currentTab = NetworkState.getNetworkType(activity);
		HttpClient.getInstance(activity).setBackupHost(AppConfig.backupServerUrl);// 初始化http
		HttpClient.getInstance(activity).setGatewayHost(AppConfig.gatewayHost);// 初始化http
		// 加载配置
		try {
			Properties pros = new Properties();
			pros.load(getAssets().open("config.properties"));
			// Falls back to "5" when the key is absent.
			AppConfig.platformId = pros.getProperty("inviete", "5");
			AppConfig.appVersion = ScreenUtil.getVersionName(activity);
			PrefsKeys.putStringPref(activity, "invited",
					AppConfig.platformId);

			// 版本变化时重置安装记录标记
			if (!AppConfig.appVersion.equals(PrefsKeys.getStringPref(activity, "DfineV", ""))) {
				PrefsKeys.putStringPref(activity, "DfineV",
						AppConfig.appVersion);
				PrefsKeys.putBooleanPref(activity,
						"recordinstall_no_uid", true);
				PrefsKeys.putBooleanPref(activity,
						"recordinstall_with_uid", true);

				// 如果从老版本升级上来 并且没有登录
				if (!ScreenUtil
						.isLoggedIn(activity)) {
					PrefsKeys.putBooleanPref(activity, "jkey_frist_login_app", true);
				} else {
					// A logged-in user who upgraded has the saved token cleared and a new one
					// fetched.
					PrefsKeys.putStringPref(SplashActivity.this,
							"kc_token", null);
					BizUtil.getInstance().fetchToken(SplashActivity.this);
				}

			}
			String logSwitch = pros.getProperty("istestv", "no");
			// Logging is turned on only when "istestv" is exactly "yes".
			Logger.setEnabled(logSwitch.equals("yes"));
			pros.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 展示闪屏
	public void showSplashScreen() {
		setContentView(R.layout.splashregister);
		scheduleMainActivity(1000);// 发送进入主界面请求
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取机型参数
		ScreenUtil.initScreenSize(SplashActivity.this);
		AppState.phoneModel = Build.MODEL;
		Logger.info(logTag, "手机型号:" + AppState.phoneModel);

		// For other package names onCreate returns here, before any content, config loading or
		// routing.
		if (!getApplication().getPackageName().equals("com.zaihu")
				&& !getApplication().getPackageName().equals("com.zaihu.dh")) {
			return;
		}

		loadConfigProperties();// 加载配置参数

		boolean alreadyLogin = ScreenUtil
				.isLoggedIn(activity);
		// The first alarm fires 15 minutes from now and then repeats every 86,400,000 ms (1000 ×
		// 60 × 60 × 24, one day).
		if (!alreadyLogin && !PrefsKeys.getBooleanPref(
				activity, PrefsKeys.keyIsLogoutButton, false)) {// 尚未登录
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.MINUTE, 15);
			ScreenUtil.setRepeatingAlarm(activity,
					calendar.getTimeInMillis(), 1000 * 60 * 60 * 24);
		} else {// 已经登录
			ScreenUtil.cancelAlarm(activity);
		}

		messageLink = getIntent().getStringExtra("messagelink");// 如果消息有跳转

		// A push link is opened and the splash ends there, without going on to another screen.
		if ((messageLink != null) && (messageLink.length() > 0)) {
			ScreenUtil.openLink(messageLink,
					(Context) activity, null);
			finish();
			return;
		}

		// After the logout button, a user who is still logged out goes straight to the start
		// screen, with no push or install reporting.
		if (PrefsKeys.getBooleanPref(activity, PrefsKeys.keyIsLogoutButton, false)
				&& !ScreenUtil
						.isLoggedIn(activity)) {
			launchActivityByClass(SplashActivity.this, VsStartActivity.class);
			finish();
		} else {
			initPushAndAnalytics(alreadyLogin);// 初始化推送和统计服务

			// 第一次启动：创建桌面快捷方式并延时进入启动页
			if (PrefsKeys.getBooleanPref(activity,"jkey_frist_login_app", true)) {
				this.setContentView(R.layout.splashregister);
				ScreenUtil.createShortcut(activity,
						getString(R.string.app_name), R.drawable.icon);
				PrefsKeys.putBooleanPref(activity,
						"jkey_frist_login_app", false);
				// After 2500 ms handleMessage opens VsStartActivity and finishes this screen.
				handler.sendEmptyMessageDelayed(codeOpenStart, 2500);
			} else {
				try {
					// 检查是否需要提示升级
					Logger.info(
							logTag,
							"保存的版本号为"
									+ PrefsKeys.getStringPref(activity, "JKey_new_version"));

					// Versions are compared part by part (compareVersions), so "1.10" is newer than
					// "1.9" and "1.0.1" than "1.0".
					String newVersion = PrefsKeys.getStringPref(activity, "JKey_new_version");
					String versionName = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).versionName;
					Logger.info(logTag, versionName);
					// canShowUpgradeTip comes last in the &&, so its daily counter only goes up
					// when the URL is longer than 5 characters, the mode is not "manual" and the
					// saved version is newer.
					if (PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl").length() > 5
							&& !PrefsKeys.getStringPref(activity, "JKey_UpgradeMandatory").equals("manual")
							&& compareVersions(newVersion, versionName) > 0 && (canShowUpgradeTip())) {

						String oldUpdateInfo = PrefsKeys.getStringPref(activity, "JKey_UpgradeInfo");
						// The file name is taken after the last "/", so "x/y/name" gives "name".
						int prePosition = oldUpdateInfo.lastIndexOf("/");
						if (prePosition >= 0 && prePosition != oldUpdateInfo.length()) {
							String fullName = oldUpdateInfo.substring(prePosition+1);
							String dirPath;
							// The image is looked for in AppConfig.updateDir when
							// UpgradeManager.hasSdCard() reports a card, and otherwise in the
							// app's files directory.
							if (UpgradeManager.hasSdCard()) {
								dirPath = AppConfig.updateDir;
							} else {
								dirPath = activity.getFilesDir().getPath() + File.separator;
							}

							File dirFile = new File(dirPath);
							if (!dirFile.exists()) {
								dirFile.mkdirs();
							}
							File file = new File(dirPath + fullName);
							// VsUpdateActivity is opened only when the file already exists;
							// otherwise start-up falls through to the login check below.
							if (file.exists()) {
								Intent intent = new Intent(SplashActivity.this,
										VsUpdateActivity.class);
								intent.putExtra("imgUrl", file.getPath());
								startActivity(intent);
								finish();
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A logged-out user goes to the start screen; a logged-in one sees the splash and
				// reaches the main screen after 1000 ms.
				if (!ScreenUtil
						.isLoggedIn(activity)) {
					// 跳转登录界面
					launchActivityByClass(SplashActivity.this,
							VsStartActivity.class);
					finish();
				} else {
					showSplashScreen();
				}
				// 只上报一次启动事件
				if (!PrefsKeys.getBooleanPref(activity,
						PrefsKeys.keyTjOneStart, false)) {
					MobclickAgent.onEvent(activity, "Sta_Start");
					PrefsKeys.putBooleanPref(activity,
							PrefsKeys.keyTjOneStart, true);
				}
				VsApplication.getInstance().addActivity(this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so the analytics library can track the time this screen is shown.
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}
}
