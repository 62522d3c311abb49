/*
 * Keeps mutable process-wide state in public static fields: call, recording and playback flags,
 * the current chat user, tab and uid, the device SDK level, the screen size, and a shared pool of
 * five worker threads. It also holds the action strings used to name the app's broadcasts. Nothing
 * here is volatile or synchronized, so a field written on one thread carries no visibility
 * guarantee for a reader on another thread. sdkVersion is parsed once, at class load, from
 * Build.VERSION.SDK.
 */
package com.app.bizutil;

import android.os.Build;

import com.zalrara.base.chatting.bean.VsChattingUserBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 系统状态 */
public class AppState {
	
	/** 当前是否正在通话 */
	public static boolean isCallActive = false;
	/** 当前聊天用户 */
	public static VsChattingUserBean currentChatUser = null;
	/** 当前是否正在录音 */
	public static boolean isRecording = false;
	/** 当前是否正在播放声音 */
	public static boolean isPaused = false;
	/** 手机SDK版本 */
	public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
	/** 当前选中标签 */
	public static int currentTab = 2;
	/** 当前用户id */
	public static String currentUid = "";
	
	/** 全局异步线程池 */
	public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
	
	/** 更新话费的广播消息 */
	public static String actionUpdateFee = "action_update_fee";

	public static String actionSearchBalanceBoy = "action_search_balance_boy";
	
	/** 进入钱包的广播消息 */
	public static String actionGoinWallet = "action_goin_wallet";
	
	/** 拨号的广播消息 */
	public static String actionGodaDial = "action_goda_dial";
	
	/** 提现的广播消息 */
	public static String actionGetCash = "action_get_cash";
	
	/** 查询提现的广播消息 */
	public static String actionGetQueryCash = "action_get_query_cash";
	
	/** 选择性别后的广播消息 */
	public static String actionGodaSelectSex = "action_goda_select_sex";
	
	/** 加载数据时的广播消息 */
	public static String actionGodaLoadingData = "action_goda_loading_data";
	
	public static String actionGodaSearchMain = "action_goda_search_main";
	
	public static String actionGodaSearchMyself = "action_goda_search_myself";
	
	public static String actionGodaSearchUserinfo = "action_goda_search_userinfo";
	
	public static String actionGodaSearchUserinfoHome = "action_goda_search_userinfo_home";
	
	/** 更新用户信息的广播消息 */
	public static String actionGodaUpdateUserinfo = "action_goda_update_userinfo";
	
	/** 点击喜欢主页面用户的广播消息 */
	public static String actionGodaLoveUserinfo = "action_goda_love_userinfo";
	
	/** 点击不喜欢主页面用户的广播消息 */
	public static String actionGodaUnloveUserinfo = "action_goda_unlove_userinfo";
	/** 点击举报主页面用户的广播消息 */
	public static String actionGodaJbUserinfo = "action_goda_jb_userinfo";
	/** 在个人主页点击修改的广播消息 */
	public static String actionGodaEditUserinfo = "action_goda_edit_userinfo";
	public static boolean isInviteReady = false;
	/** 邀请任务的广播消息 */
	public static String actionInviteTask = "action_invite_task";
	/** 上一次的action */
	public static String lastAction = null;
	/**
	 * Declared as a boxed Float rather than a float, so it can hold null, and any unboxing read
	 * after a null assignment throws a NullPointerException.
	 */
	public static Float scaleFactor = 1.5f;
	/** Screen size in pixels, filled by ScreenUtil.initScreenSize. */
	public static int screenWidth = 0;
	/**
	 * Like screenWidth, it stays 0 until it is set, so a ratio computed from these two fields
	 * before then comes out as 0 or fails with integer division by zero.
	 */
	public static int screenHeight = 0;
	
	/** 默认的通话类型 */
	public static int defaultMode = 1;
	/** 手机型号 */
	public static String phoneModel = "";
}
