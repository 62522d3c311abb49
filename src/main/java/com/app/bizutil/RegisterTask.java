/*
 * Runnable that reads a saved account text from the SD card, cuts out the account and password,
 * and logs in. On a "0" result it stores the uid, password and phone number in preferences and
 * broadcasts com.kc.succeed_register with the package name.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.Intent;

final class RegisterTask extends EmptyRunnable 
{
	final BizUtil bizUtil;
	final Context context;
	
	RegisterTask(BizUtil bizUtil, Context context)
	{
		this.bizUtil = bizUtil;
		this.context = context;
	}
	
	public void run() 
	{
		BroadcastUtil.log("启动新的一个线程读取sd卡帐号密码", "");
		
		try
		{
			String content = ScreenUtil.readSdCardAccount(context, "zh");
			if(content != null && content.length() > 0){
				int startIndex = content.indexOf("账号:");
				int endIndex = content.indexOf("密码:");
				// Both labels are 3 characters long. "账号:123\n密码:abc\n" yields account "123" (up
				// to one character before the second label) and password "abc" (dropping the last
				// character). If a label is absent, its index is -1, substring throws, and the
				// catch below handles it.
				String acc = content.substring(startIndex + 3, endIndex - 1);
				String pass = content.substring(endIndex + 3, content.length() - 1);				
				
				JsonResponse resp = BizUtil.getInstance().login(acc, pass, context);
				if (resp.getString("result").equals("0"))
				{
					PrefsKeys.putStringPref(context, "PREFS_ID_OF_KC", resp.getString("uid"));
					PrefsKeys.putStringPref(context, "PREFS_PASSWORD_OF_KC", pass);
        			Intent intent = new Intent("com.kc.succeed_register");
        			intent.putExtra("packname",context.getPackageName());
        			context.sendBroadcast(intent);
        			PrefsKeys.putStringPref(context, "PREFS_PHONE_NUMBER", resp.getString("mobile"));
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
