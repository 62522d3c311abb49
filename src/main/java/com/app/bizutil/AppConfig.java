/*
 * Holds process-wide configuration as public static fields that other classes read directly:
 * server addresses, storage paths under external storage, the provider authority, gateway hosts,
 * channel ids, user-facing texts, app identifiers, and fixed recharge and payment tables. The
 * non-final fields can be reassigned at run time, so a value read later may differ from the
 * initializer shown here. The final paths are computed once, when the class loads.
 */
package com.app.bizutil;

import android.os.Environment;

import java.io.File;

/** 系统配置 */
public class AppConfig {

	/** 服务器地址 */
	public static String serverUrl = "http://203.0.113.1/";
	/**
	 * Unlike serverUrl, this address includes a port and has no trailing slash, so any path
	 * appended to it needs its own leading slash.
	 */
	public static String backupServerUrl = "http://203.0.113.2:8084";
	/** 日志开关 */
	public static boolean debugEnabled = false;
	/** 应用数据目录 */
	public static final String dataDir = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator + "wldh" + File.separator;
	/** 升级文件目录 */
	public static final String updateDir = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator + "wldh" + File.separator +"update"+ File.separator;
	/** ContentProvider authority */
	public static String providerAuthority = "com.zaihu.provider.customprovider";
	/** 聊天网关服务器地址 */
	public static final String[] gatewayHosts = { "agw1.callgate.example","agw2.callgate.example","agw3.callgate.example","agw4.callgate.example" };
	/** 渠道号 */
	public static final String[] channelIds = { "2001", "2002", "2003", "2004", "2005" };

	public static String networkUnavailableMsg = "当前网络不可以用，请检查网络!";
	
	/**
	 * Ends with '?', so query parameters can be appended directly to the link.
	 */
	public static String inviteMessage = "这个app很nice，男生可以找各种妹子聊电话，女生可以找各种男闺蜜，还能赚零花钱，可以试下http://www.callgate.example/wap/invited_index.act?";

	/**
	 * A single default host, kept separate from the gatewayHosts array above.
	 */
	public static String gatewayHost = "agw.callgate.example";
	public static String appId = "4019";
	public static String versionName = "1.0";
	public static String clientKeyName = "k";
	public static String appVersion = "1.0.0";
	public static String platformId = "2";
	public static String clientSecretName = "l";
	public static String broadcastAction = "android.intent.action.weishuo";
	/** 充值方案 */
	public static final String[][] rechargePlans= {
		{"zh","1002","y","充100元","","10000","0","money","y","","充100元","[]"},
		{"zh","1000","n","充30元","","3000","0","money","y","","充30元","[]"},
		{"zh","1001","n","充50元","","5000","0","money","y","","充50元","[]"},
		{"zh","1003","n","充200元","","20000","0","money","y","","充200元","[]"}
	};

	/** 充值支付方式（名称，渠道cc_id，支付方式ID)*/
	public static final String[][] payChannels = {
		{"移动充值卡","8","701"},
		{"联通充值卡","10","702"},
		{"支付宝安全支付","35","704"},
		{"支付宝网页快捷支付","236","707"},
		{"银行卡/信用卡支付","225","705"}
	};


}
