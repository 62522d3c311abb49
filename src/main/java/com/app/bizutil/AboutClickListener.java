/*
 * Dialog button listener that opens the stored URL in the given activity through
 * ScreenUtil.openUrl, whichever button was pressed.
 */
package com.app.bizutil;

import android.app.Activity;
import android.content.DialogInterface;

public class AboutClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	private String url;
	
	public AboutClickListener(Activity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ScreenUtil.openUrl(this.activity, this.url);
	}
}
