/*
 * Text watcher for the verify screen's code field that shows or hides the field's clear icon after
 * every edit.
 */
package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;

public class MsgVerifyClearWatcher  implements TextWatcher
{
	final VsMsgVerifyActivity activity;
	
	public MsgVerifyClearWatcher(VsMsgVerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read through the activity rather than from the Editable argument, and then
		// trimmed, so input of only spaces counts as empty. GONE also frees the icon's layout
		// space.
		String text = VsMsgVerifyActivity.getCodeEdit(activity).getText().toString().trim();
        	if (text.length() > 0) {
        		VsMsgVerifyActivity.getClearCodeIcon(activity).setVisibility(View.VISIBLE);
            	} else {
            		VsMsgVerifyActivity.getClearCodeIcon(activity).setVisibility(View.GONE);
        	}
	}
}
