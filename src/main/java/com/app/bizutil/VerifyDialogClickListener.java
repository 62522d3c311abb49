/*
 * Click handler for a CustomDialogChat: it starts VsMsgVerifyActivity from the main activity's
 * context, then cancels the dialog it was built with.
 */
package com.app.bizutil;

import android.content.Intent;
import android.view.View;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.widgets.CustomDialogChat;
import com.zalrara.netphone.VsMainActivity;

public final class VerifyDialogClickListener implements View.OnClickListener {

	final VsMainActivity activity;
	final CustomDialogChat chat;

	public VerifyDialogClickListener(VsMainActivity activity, CustomDialogChat dialogChat) {
		this.activity = activity;
		this.chat = dialogChat;
	}

	@Override
	public void onClick(View v) {
		activity.context.startActivity(new Intent(activity.context,
				VsMsgVerifyActivity.class));
		// Using cancel rather than dismiss also runs any cancel listener set on the dialog.
		chat.cancel();
	}
}
