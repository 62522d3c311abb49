package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.chatting.leftmenu.VsAboutActivity;

/**
 * Opens the given URL when the dialog button is pressed, whichever button it was.
 */
public class AboutClickListener implements DialogInterface.OnClickListener
{
	final VsAboutActivity activity;
	private String url;
	
	public AboutClickListener(VsAboutActivity activity, String url)
	{
		this.activity = activity;
		// Overwritten on the next line; the field ends up holding the argument, even null.
		this.url = "";
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ScreenUtil.openUrl(VsAboutActivity.toActivity(this.activity), this.url);
	}
}
