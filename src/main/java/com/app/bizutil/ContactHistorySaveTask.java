/*
 * Upserts one chat contact row for the logged-in uid in the app's content provider. It queries for
 * a row matching the bean's group id and that uid, inserts when none is found or the query failed,
 * and otherwise updates the matching row with the same values. The cursor is used only for its
 * count and is closed at the end.
 */
package com.app.bizutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalrara.base.chatting.bean.VsChattingUserBean;

final class ContactHistorySaveTask extends EmptyRunnable 
{
	final BizUtil bizUtil;
	final Context context;
	final VsChattingUserBean bean;
	
	ContactHistorySaveTask(BizUtil bizUtil, Context context, VsChattingUserBean bean)
	{
		this.bizUtil = bizUtil;
		this.context = context;
		this.bean = bean;
	}
	
	public void run() 
	{
		String uid = PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC");
		
		Cursor c = null;
		// The provider authority comes from AppConfig; the path is godacallhistory.
		Uri uri = Uri.parse("content://" + AppConfig.providerAuthority
				+ "/godacallhistory");
		try
		{
			c = context.getContentResolver().query(uri,
					new String[] { "chatuid" },
					"chatuid=? and uid=?",
					new String[] { bean.getGroupId(), uid },
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A null cursor, left by a query that threw, leads to an insert.
		if(c == null || c.getCount() == 0){
			ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			cv.put("chatuid", bean.getGroupId());
			cv.put("nickname", bean.getUserId());
			cv.put("fee", bean.getRegion());
			cv.put("photo", bean.getNickName());
			cv.put("sex", bean.getPhone());
			cv.put("age", bean.getScore());
			cv.put("flag", bean.getLevel());
			context.getContentResolver().insert(uri, cv);
        }else{
        	ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			cv.put("chatuid", bean.getGroupId());
			cv.put("nickname", bean.getUserId());
			cv.put("fee", bean.getRegion());
			cv.put("photo", bean.getNickName());
			cv.put("sex", bean.getPhone());
			cv.put("age", bean.getScore());
			cv.put("flag", bean.getLevel());
			// Uses the same selection as the query, so only the matching row for this uid changes.
			context.getContentResolver().update(uri, cv, "chatuid=? and uid=?", new String[]{bean.getGroupId(), uid});
        }
		
		// Closed only after the write, because the cursor's count chose the branch.
		if(c != null)
		{
			c.close();
		}
	}
}
