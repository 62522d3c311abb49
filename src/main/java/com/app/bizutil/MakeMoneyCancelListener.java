/*
 * Dialog button listener that only cancels the dialog it belongs to; the stored activity is not
 * used in onClick.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;

/**
 * 取消对话框点击监听
 */
public final class MakeMoneyCancelListener implements DialogInterface.OnClickListener
{
	final VsWangMakeMoneyActivity activity;
	
	public MakeMoneyCancelListener(VsWangMakeMoneyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
