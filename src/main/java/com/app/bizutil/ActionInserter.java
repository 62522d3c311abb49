/*
 * Writes one row to the action table through the content provider at AppConfig.providerAuthority,
 * putting the four arguments under their column names. Any failure, including a null ctx, is only
 * logged, so callers never see an exception and the row is simply not written.
 */
package com.app.bizutil;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class ActionInserter {

	/** 通过 ContentProvider 新增一条 action 记录 */
	public static void insertAction(int actionbody, String actiontype, String actionctime, String actionusertime, Context ctx){
		try {
			Uri uri=Uri.parse("content://" + AppConfig.providerAuthority + "/action");
			
			ContentValues values = new ContentValues();
			values.put("actionbody", actionbody);
			values.put("actiontype", actiontype);
			values.put("actionctime", actionctime);
			values.put("actionusertime", actionusertime);
	
			ctx.getContentResolver().insert(uri, values);
		}catch(Exception e) {
			Logger.info("GDK",e.toString());
		}
		
	}

}
