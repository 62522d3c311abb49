/*
 * Click listener that turns on the cursor of the text view returned by the builder's
 * getVs_chatdialog_sendtv. Clicking the attached view then shows the caret in the chat dialog's
 * input.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.widgets.CustomDialogChat;

/**
 * 点击后显示聊天对话框输入框的光标
 */
public final class FocusInputListener implements View.OnClickListener {
	final CustomDialogChat.Builder builder;
	final VsOtherUserInfoAcitivity activity;
	 
	public FocusInputListener(VsOtherUserInfoAcitivity activity, CustomDialogChat.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	} 
	
	@Override
	public void onClick(View v) {
		builder.getVs_chatdialog_sendtv().setCursorVisible(true);
	}
}
