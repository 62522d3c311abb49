/*
 * Gathers the app's server calls behind one lazily created instance: login, install, feedback,
 * push and heartbeat reports, and config fetches. Most methods build a Hashtable from preferences
 * and device data and hand it to BusinessRequester, tagged with an action string. Registration,
 * contact saving and token fetching are wrapped in runnables and queued on the shared thread pool.
 * The daily checks compare today's yyyy-MM-dd date with one held in preferences.
 */
package com.app.bizutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.zalrara.base.chatting.bean.VsChattingUserBean;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

@SuppressLint("SimpleDateFormat")
public class BizUtil 
{
	public static BizUtil instance;
	
	public static String TAG ="VsBizUtil";
	
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static BizUtil getInstance()
	{
		if(instance == null)
		{
			instance = new BizUtil();
		}
		
		return instance;
	}
	
	public BizUtil()
	{
		
	}
	
	/**
	 * Runs synchronously and returns whatever LoginRequester gives back. The password is passed
	 * through CryptoUtil.encrypt, and the phone model and network mode are sent with it.
	 * RegisterTask calls this on a pool thread.
	 */
	public JsonResponse login(final String account, final String passwd, Context context)
	{
		String netmode = ScreenUtil.getNetMode();
		
		Hashtable<String,String> map = new Hashtable<String,String>();	
		
		map.put("account", account);
		map.put("passwd", CryptoUtil.encrypt(passwd));
		map.put("netmode", netmode);
		map.put("ptype", Build.MODEL);
		return LoginRequester.requestLogin(context, map);
	}
	
	/**
	 * Returns at once; the SD-card read and login run later on the pool.
	 */
	public void autoRegister(final Context context)
	{
		RegisterTask task = new RegisterTask(this, context);
		AppState.threadPool.execute(task);
	}
	
	public void saveContactHistory(final Context context, final VsChattingUserBean bean)
	{
		ContactHistorySaveTask task = new ContactHistorySaveTask(this, context, bean);
		AppState.threadPool.execute(task);
	}
	
	public void reportInstall(final Context context, final String packName){
		Hashtable<String, String> body = new Hashtable<String, String>();
		body.put("device_id", ScreenUtil.getDeviceId(context));
		body.put("ptype", Build.MODEL);
		// The package name fills the argument that other calls set to "uid" or "auto".
		BusinessRequester.getInstance().sendRequestAsync(context, 
				"/statistic/install", packName, body, "action.recordinstall");
	}
	
	public void reportFeedback(final Context context, final String content, final String phone){
		// Skips the report when the stored flag is anything but "0", or when a non-zero stored
		// size limit is below the content's byte length. For example, with flag "0", size "100"
		// and 150 bytes of content, the second test holds and nothing is sent.
		if(!PrefsKeys.getStringPref(context, PrefsKeys.reportConfigFlag).equals("0") ||
				(content.getBytes().length > Integer.parseInt(PrefsKeys.getStringPref(context, PrefsKeys.reportConfigSize)) && 
				!PrefsKeys.getStringPref(context, PrefsKeys.reportConfigSize).equals("0"))){
			return;
		}
		
		try{
			JsonResponse base = new JsonResponse();
			base.put("bid", "zh");
			base.put("uid", PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC"));
			base.put("pv", "android");
			base.put("v", PrefsKeys.getStringPref(context, "DfineV"));
	
			StringBuffer src = new StringBuffer();
			// Builds src as zh_<stored version>_android_<package name>.
			src.append("zh").append("_")
			.append(PrefsKeys.getStringPref(context, "DfineV"))
			.append("_").append("android").append("_").append(context.getPackageName());
			
			JsonArray arr = new JsonArray();
			JsonResponse detail = new JsonResponse();
			detail.put("src", src.toString());
			detail.put("category", phone);
			detail.put("summary", android.os.Build.VERSION.RELEASE);
			// The content is URL-encoded inside the JSON, and the whole array is encoded again
			// when it is put into the query string.
			detail.put("detail", URLEncoder.encode(content));
			arr.add(detail);
			
			Logger.info("GDK", arr.toString());
			
			// The query starts with "&"; the base JSON goes in unencoded and the list goes in
			// encoded.
			StringBuffer params = new StringBuffer();
			params.append("&content=");
			params.append(base.toString());
			params.append("&list=");
			params.append(URLEncoder.encode(arr.toString()));
			
			BusinessRequester.getInstance().sendRequestWithUid(context, reportServer(context) + "/reportlist.action", 
					params.toString(), "action_report_list");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** The crash report server: the address the prefs hold (PrefsKeys.keyReportAddress), else its own host. */
	private static String reportServer(final Context context)
	{
		return PrefsKeys.getStringPref(context, PrefsKeys.keyReportAddress, "http://report.example");
	}

	/** Asks the report server, once a day, whether and how much to report (action_report_control). */
	public void fetchReportControlIfNeeded(final Context context)
	{
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A request goes out only when today differs from the date stored under get_error_log.
		if (!today.equals(PrefsKeys.getStringPref(context, "get_error_log")))
		{
			String query = "bid=zh&uid=" + PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC") + "&pv=android&v="
					+ PrefsKeys.getStringPref(context, "DfineV");
			BusinessRequester.getInstance().sendRequestWithUid(context, reportServer(context) + "/reportcontrol.action",
					query, "action_report_control");
		}
	}
	
	public void fetchTemplateConfig(final Context context)
	{
		Hashtable<String,String> map = new Hashtable<String,String>();
		String timestamp = PrefsKeys.getStringPref(context, "APPSERVER_TEMPLATE_CONFIG");
		// The stored timestamp is sent as flag, along with the encrypted stored password.
		map.put("flag", timestamp);
		String password = PrefsKeys.getStringPref(context, "PREFS_PASSWORD_OF_KC");
		map.put("pwd", CryptoUtil.encrypt(password));
		BusinessRequester.getInstance().sendRequestAsync(context, "/config/tpl", "uid", map,"action.tempconfig");
	}
	
	public void reportPushInfo(final Context context, final String userId, final String channelId)
	{
		Hashtable<String,String> map = new Hashtable<String,String>();
		
		map.put("channelid", channelId);
		map.put("userid", userId);
		
		BusinessRequester.getInstance().sendRequestAsync(context, "/push/report_pushinfo", "uid", map,"action_reportpushinfo");
	}
	
	public void flushStatistics(final Context context)
	{
		BusinessRequester.getInstance().reportActive(context);
	}

	public void fetchGoodsConfig(final Context context)
	{
		Hashtable<String, String> map = new Hashtable<String, String>();
		String timestamp = PrefsKeys.getStringPref(context, "APPSERVER_GOODS_CONFIG_FLAG");

		map.put("flag", timestamp);
		BusinessRequester.getInstance().sendRequestAsync( context, "/config/goods", "auto", map, "action.goodsconfig");
	}

	public void reportDailyHeartbeatIfNeeded(final Context context)
	{
		String lastDay = PrefsKeys.getStringPref(context, "report_on_active_day");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		// An empty stored day counts as not today, so the heartbeat also goes out when no day has
		// been stored.
		if (0 == lastDay.length() || !lastDay.equals(today))
		{
			reportHeartbeat(context);
		}
	}

	public void reportHeartbeat(final Context context)
	{
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("ptype", Build.MODEL);
		map.put("netmode", NetworkState.getNetMode(context));
		BusinessRequester.getInstance().sendRequestAsync(context, "/statistic/heartbeat", "auto", map, "action_heart_beat");
	}
	
	public void fetchToken(final Context context)
	{
		try
		{
			// Only queuing is guarded here; the task's own work runs later on the pool.
			Logger.info("BaseCoreService", "gettoken--ruing");
			TokenFetchTask task = new TokenFetchTask(this, context);
			AppState.threadPool.execute(task);
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
