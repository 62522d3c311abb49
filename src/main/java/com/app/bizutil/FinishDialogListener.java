/*
 * Dialog button listener that closes the whole activity on any button, ignoring both the dialog
 * and which button was pressed.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;

/**
 * 完成对话框点击监听
 */
public final class FinishDialogListener implements DialogInterface.OnClickListener
{
	final VsWangMakeMoneyActivity activity;
	
	public FinishDialogListener(VsWangMakeMoneyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
