/*
 * Runnable that requests /ott/gettoken, tagged action_gettoken and with no parameter map, only
 * when a user id is stored and no token is stored yet.
 */
package com.app.bizutil;

import android.content.Context;

final class TokenFetchTask extends EmptyRunnable 
{
	final BizUtil bizUtil;
	final Context context;
	
	TokenFetchTask(BizUtil bizUtil, Context context)
	{
		this.bizUtil = bizUtil;
		this.context = context;
	}
	
	public void run()
	{
		String userId = PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC");
		// Both null and empty count as having no id or token.
		if (null != userId && !"".equals(userId))
		{
			String token = PrefsKeys.getStringPref(context, "kc_token");
			if (null == token || "".equals(token))
			{
				BusinessRequester
						.getInstance()
						.sendRequestAsync(
								context,
								"/ott/gettoken",
								"uid",
								null,
								"action_gettoken");
			}
		}
	}
}
