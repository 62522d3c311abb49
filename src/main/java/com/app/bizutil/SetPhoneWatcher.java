/*
 * Phone field watcher for the set-phone screen. It toggles the clear icon and adds dashes after
 * the third and eighth characters of the trimmed number. It relies on the activity's mode value,
 * which holds the previous length, and on its resending flag, which is true after an edit that
 * shortened the text.
 */
package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrara.base.activity.login.VsSetPhoneActivity;

public class SetPhoneWatcher  implements TextWatcher
{
	final VsSetPhoneActivity activity;
	
	public SetPhoneWatcher(VsSetPhoneActivity activity) {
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
		String AddedText = VsSetPhoneActivity.getPhoneEdit(activity).getText().toString().trim();
        	if (AddedText.length() > 0) {
            		VsSetPhoneActivity.getClearPhoneIcon(activity).setVisibility(View.VISIBLE);
            	} else {
            		VsSetPhoneActivity.getClearPhoneIcon(activity).setVisibility(View.GONE);
        	}
            	// A stored 0 means no earlier length is known, for example after the field was
            	// emptied. Only the length is saved then, and resending is left unchanged.
            	if (VsSetPhoneActivity.getMode(activity) == 0) {
            		VsSetPhoneActivity.setMode(activity,AddedText.length());
            	} else {
            		if (VsSetPhoneActivity.getMode(activity) > AddedText.length()) {
            			VsSetPhoneActivity.setResending(activity,true); //is resending
            		} else {
            			VsSetPhoneActivity.setResending(activity,false); //is not resending
            		}
            		VsSetPhoneActivity.setMode(activity,AddedText.length());
            	}
            	
        	// Typing "138-1234" reaches length 8, so a dash is appended to give "138-1234-". That
        	// append re-runs this watcher at length 9, which changes nothing.
        	if (!VsSetPhoneActivity.isResending(activity)) {
            		if (AddedText.length() == 3) {
	    			VsSetPhoneActivity.getPhoneEdit(activity).append("-");
			}
            		if (AddedText.length() == 8) {
	    			VsSetPhoneActivity.getPhoneEdit(activity).append("-");
            		}
		} else {
			if (AddedText.length() == 3) {
				VsSetPhoneActivity.getPhoneEdit(activity).setText(AddedText.subSequence(0, AddedText.length() - 1)); //wipe the '-' character
				// Puts the cursor at the end of the shortened text; setText would otherwise leave
				// it at position 0.
				VsSetPhoneActivity.getPhoneEdit(activity).setSelection(AddedText.length() - 1);
			}
			if (AddedText.length() == 8) {
				VsSetPhoneActivity.getPhoneEdit(activity).setText(AddedText.subSequence(0, AddedText.length() - 1)); //wipe the '-' character
				VsSetPhoneActivity.getPhoneEdit(activity).setSelection(AddedText.length() - 1);
			}
		}
	}
}
