/*
 * Watches the verify screen's phone field: it shows or hides the clear icon and inserts a dash
 * after the third and eighth characters. Two values in the activity are shared and updated on
 * every call. The mode value holds the previous trimmed length, and the resending flag records
 * whether the last edit made the text shorter.
 */
package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;

public class MsgVerifyPhoneWatcher  implements TextWatcher
{
	final VsMsgVerifyActivity activity;
	
	public MsgVerifyPhoneWatcher(VsMsgVerifyActivity activity) {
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
		String text = VsMsgVerifyActivity.getPhoneEdit(activity).getText().toString().trim();
        	if (text.length() > 0) {
        		VsMsgVerifyActivity.getClearPhoneIcon(activity).setVisibility(View.VISIBLE);
            	} else {
            		VsMsgVerifyActivity.getClearPhoneIcon(activity).setVisibility(View.GONE);
        	}
            	// A stored length of 0 means there is no earlier length, so only the length is
            	// recorded and the resending flag keeps its old value.
            	if (VsMsgVerifyActivity.getMode(activity) == 0) {
            		VsMsgVerifyActivity.setMode(activity,text.length());
            	} else {
            		if (VsMsgVerifyActivity.getMode(activity) > text.length()) {
            			VsMsgVerifyActivity.setResending(activity,true); //is resending
            		} else {
            			VsMsgVerifyActivity.setResending(activity,false); //is not resending
            		}
            		VsMsgVerifyActivity.setMode(activity,text.length());
            	}
            	
        	// Edits made here re-enter this watcher. Typing "138" appends a dash, and the next
        	// call sees length 4 and does nothing. Deleting "138-" to "138" marks resending, so
        	// the text becomes "13" with the cursor at 2.
        	if (!VsMsgVerifyActivity.isResending(activity)) {
            		if (text.length() == 3) {
	    			VsMsgVerifyActivity.getPhoneEdit(activity).append("-");
			}
            		if (text.length() == 8) {
	    			VsMsgVerifyActivity.getPhoneEdit(activity).append("-");
            		}
		} else {
			if (text.length() == 3) {
				VsMsgVerifyActivity.getPhoneEdit(activity).setText(text.subSequence(0, text.length() - 1)); //wipe the '-' character
				VsMsgVerifyActivity.getPhoneEdit(activity).setSelection(text.length() - 1);
			}
			if (text.length() == 8) {
				VsMsgVerifyActivity.getPhoneEdit(activity).setText(text.subSequence(0, text.length() - 1)); //wipe the '-' character
				VsMsgVerifyActivity.getPhoneEdit(activity).setSelection(text.length() - 1);
			}
		}
	}
}
