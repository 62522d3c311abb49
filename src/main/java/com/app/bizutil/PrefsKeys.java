/*
 * Names the keys used in one private SharedPreferences file, "PREFS_KC2011", and wraps typed reads
 * and writes to it; it also holds a few mutable static fields used as in-memory flags and
 * timestamps. Every accessor opens the same file by name from the given Context, so a value
 * written by one method is visible to the others under the same key. Writers use commit(), which
 * writes to disk synchronously and blocks the calling thread until it finishes. Readers fall back
 * to the caller's default, or to "" or 0 in the overloads that take none.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/** 轻量级键值配置/缓存 */
public class PrefsKeys {

	/** 接受呼叫，时间戳 */
	public static String keyZaihuTimestamp = "jkey_in_zaihu_ts";

	/** 接受呼叫，计数器 */
	public static String keyZaihuCount = "jkey_in_zaihu_count";

	/** 用户余额 */
	public static String keyUserBalance = "jkey_user_banalance";

	/** 左边滑动菜单是否曾经打开过 */
	public static String keyLeftMenuOpened = "jkey_user_left_menu_have_open";

	/** 用户昵称 */
	public static String keyUserNickname = "jkey_user_nickname";

	/** 用户头像url */
	public static String keyUserHeadPhoto = "jkey_user_head_photo";
	
	/** 用户提现账号 */
	public static String keyGetCashAccount = "jkey_get_cash_account";
	
	/** 用户提现真实姓名 */
	public static String keyGetCashName = "jkey_get_cash_name";
	
	/** 用户文件上传服务地址 */
	public static String keyUploadAddress = "jkey_filefileupload_address";
	
	/** 用户文件服务地址 */
	public static String keyFileServerAddress = "jkey_fileserver_address";
	
	public static String keySelectSex = "jkey_select_sex";
	/** 用户性别 */
	public static String keyUserSex = "jkey_USER_sex";
	
	public static String pendingKey = null;
	
	/**
	 * An in-memory flag, not a preference key; it starts false on every process start.
	 */
	public static boolean hasTrackedStart = false;

	public static String keyFnInfo = "jkey_fn_info";

	public static String keyTjOneStart = "jkey_tj_one_start";
	
	public static String keyTjOne= "jkey_tj_one";
	
	/** 推送的msgid*/
	public static String keyPushMsgId = "jkey_push_msgid";
	
	/** 余额提示*/
	public static String keyBalanceHint = "jkey_balance_hint";
	/** 余额提示的日期*/
	public static String keyDateNow = "jkey_date_now";
	/** 余额提示的金额*/
	public static String keyBalanceSave = "jkey_balance_save";
	/** 余额提示的有效期*/
	public static String keyValidDate = "jkey_valid_date";
	
	/** 首次加载通话记录*/
	public static String keyFirstLoadCallLog = "jkey_frist_load_calllog";
	
	
	/** 对话框的提示*/
	public static String keyDialogHint = "jkey_dialog_hint";
	
	public static String keyUcpassUrl = "jkey_ucpass_url";
	
	public static String keyUcpassPort = "jkey_ucpass_port";
	
	/** 变更呼叫模式*/
	public static String keyChangeCall = "jkey_change_call";
	
	/** 变更呼叫模式的标识符*/
	public static boolean changeCallFlag = false;
	
	
	/**
	 * These timestamps live only in memory and are not saved to the preferences file, so all three
	 * start again at 0 when the process restarts.
	 */
	public static long lastSyncTime = 0l;
	public static long lastCheckTime = 0l;
	public static long lastUpdateTime = 0l;
	
	/** 扬声器设置*/
	public static String keyMediaSpeakerOn = "jkey_media_speakerOn";
	/** 首次使用账号*/
	public static String keyFirstAccount = "jkey_first_account";
	/** 铃声模式*/
	public static String keyMediaRingerMode = "jkey_media_RingerMode";
	
	/** 数据存储目录 */
	public static final String dataDirPath = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator + "wldh" + File.separator;
	/** 数据目录 */
	public static String dataPath = dataDirPath;
	
	/** 是否上报过配置 */
	public static String reportConfigFlag = "report_configflag";
	/** 上报配置的大小 */
	public static String reportConfigSize = "report_configsize";
	/** Address of the crash report server ("http://host:port"); its own host when unset */
	public static String keyReportAddress = "jkey_report_address";
	
	/**
	 * A raw, untyped list held only in memory, so callers must cast any element they read.
	 */
	public static ArrayList cachedItems = new ArrayList();
	/** 注销标志*/
	public static String keyIsLogoutButton = "islogoutbutton";
	
	/** URL帮助中心	*/
	public static String keyUrlHelp = "jkey_url_help";
	/** URL 回拨	*/
	public static String keyUrlCallback = "jkey_url_callback";
	/** URL 充值	*/
	public static String keyUrlCharge = "jkey_url_charge";
	/** URL 扣费细则	*/
	public static String keyUrlTariff = "jkey_url_tariff";
	
	/** 键盘音	*/
	public static String keyKeypadTone = "setting_keypad_tone";
	
	/** 提示音	*/
	public static String keyHintVoice = "setting_hint_voice";

	/** 语音接听	*/
	public static String keyVoiceAnswer = "setting_voice_answer";
	
	/** 获取偏好（整型） */
	public static int getIntPref(Context context, String key,
			int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		// Throws ClassCastException if the key holds a value of another type, for example a long
		// written by putLongPref.
		return sp.getInt(key, defaultValue);
	}
	
	/** 获取偏好（字符串） */
	public static String getStringPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		// A missing key yields "" rather than null.
		return sp.getString(key, "");
	}
	
	/** 获取偏好（字符串） */
	public static String getStringPref(Context context, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		// Unlike the two-argument overload, a null defaultValue passes straight through, so this
		// one can return null.
		return sp.getString(key, defaultValue);
	}

	/** 设置偏好（长整型） */
	public static void putLongPref(Context context, String key,
			long value) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		// This file has no matching long getter; a value stored here must be read with getLong,
		// because getInt on it throws.
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		// The success flag returned by commit is ignored; the write has finished by the time the
		// method returns.
		editor.commit();
	}
	
	/** 获取偏好（布尔） */
	public static boolean getBooleanPref(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		return sp.getBoolean(key, defaultValue);
	}

	/** 获取偏好（整型） */
	public static int getIntPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		// Same as the three-argument overload with a default of 0, so a missing key cannot be told
		// apart from a stored 0.
		return sp.getInt(key, 0);
	}

	/** 设置偏好（整型） */
	public static void putIntPref(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// Putting an int under a key that held another type replaces the old value, and later
		// reads of the old type then throw.
		editor.commit();
	}

	/** 设置偏好（字符串） */
	public static void putStringPref(Context context, String key,
			String value) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// Passing a null value removes the key, after which the getters return the caller's
		// default.
		editor.commit();
	}
	
	/** 设置偏好（布尔） */
	public static void putBooleanPref(Context context, String key,
			boolean value) {
		SharedPreferences sp = context.getSharedPreferences(
				"PREFS_KC2011", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/** True turns off the shake of the people list's title avatar. */
	public static String keyShakeDisabled = "jkey_shake_disabled";
}
