/*
 * Click listener that reads the chat dialog's input text, trims leading and trailing whitespace
 * and hands it to the activity's sendCallRequest. It then cancels the dialog.
 */
package com.app.bizutil;

import android.view.View;

import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.widgets.CustomDialogChat;

/**
 * 提交聊天对话框中输入的文字，然后关闭对话框
 */
public final class SendMessageListener implements View.OnClickListener {
	final CustomDialogChat chat ;
	final VsOtherUserInfoAcitivity activity;
	final CustomDialogChat.Builder builder;
	
	public SendMessageListener(VsOtherUserInfoAcitivity activity,  CustomDialogChat.Builder builder, CustomDialogChat chat) {
		this.activity = activity;
		this.builder = builder;
		this.chat = chat;
	}
	
	@Override
	public void onClick(View v) {
		String edString = builder.getVs_chatdialog_sendtv().getText().toString().trim();
		// No emptiness check is made, so input of only spaces arrives here as an empty string.
		activity.sendCallRequest(edString);
		chat.cancel();
	}
}
