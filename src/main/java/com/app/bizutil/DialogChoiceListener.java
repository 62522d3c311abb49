/*
 * Dialog button listener whose type is fixed at construction. Type 0 starts
 * VsWangMakeMoneyActivity and type 1 starts VsMsgVerifyActivity, both from the context returned by
 * VsOtherUserInfoAcitivity.getActivity.
 */
package com.app.bizutil;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;

/**
 * 根据类型打开对应界面，然后关闭对话框
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
	final int type;
	final VsOtherUserInfoAcitivity activity;
	
	public DialogChoiceListener(VsOtherUserInfoAcitivity activity , int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(type){
		case 0:
				VsOtherUserInfoAcitivity.getActivity(activity).startActivity(new Intent(VsOtherUserInfoAcitivity.getActivity(activity),VsWangMakeMoneyActivity.class));
			break;
		case 1:
				VsOtherUserInfoAcitivity.getActivity(activity).startActivity(new Intent(VsOtherUserInfoAcitivity.getActivity(activity),VsMsgVerifyActivity.class));
			break;
		}
		// Runs after the switch for every type, so the dialog closes even when the type matched no
		// case and no screen was started.
		dialog.cancel();
	}
}
