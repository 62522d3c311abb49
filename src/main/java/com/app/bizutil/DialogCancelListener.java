/*
 * Click listener that cancels the CustomDialogChat passed to its constructor whenever the view it
 * is attached to is clicked.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.widgets.CustomDialogChat;

/**
 * 点击后关闭聊天对话框
 */
public final class DialogCancelListener implements View.OnClickListener {
	final CustomDialogChat chat ;
	final VsOtherUserInfoAcitivity activity;
	
	public DialogCancelListener(VsOtherUserInfoAcitivity activity, CustomDialogChat chat) {
		this.activity = activity;
		this.chat = chat;
	}
	
	@Override
	public void onClick(View v) {
		chat.cancel();
	}
}
