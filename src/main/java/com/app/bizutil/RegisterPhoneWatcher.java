/*
 * Phone field watcher for the register screen. It toggles the clear icon and formats the number
 * with dashes after the third and eighth characters. Formatting depends on two values kept in the
 * activity: the mode value stores the last trimmed length, and the resending flag is set whenever
 * an edit made the text shorter.
 */
package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrara.base.activity.login.VsRegisterActivity;

public class RegisterPhoneWatcher  implements TextWatcher
{
	final VsRegisterActivity activity;
	
	public RegisterPhoneWatcher(VsRegisterActivity activity) {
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
		String AddedText = VsRegisterActivity.getPhoneEdit(activity).getText().toString().trim();
        	if (AddedText.length() > 0) {
            		VsRegisterActivity.getClearPhoneIcon(activity).setVisibility(View.VISIBLE);
            	} else {
            		VsRegisterActivity.getClearPhoneIcon(activity).setVisibility(View.GONE);
        	}
            	if (VsRegisterActivity.getMode(activity) == 0) {
            		VsRegisterActivity.setMode(activity,AddedText.length());
            	} else {
            		// Shorter than before means a deletion. For example, with 9 stored
            		// ("138-1234-") and 8 now, resending is set, and the length-8 branch below
            		// cuts "138-1234" to "138-123".
            		if (VsRegisterActivity.getMode(activity) > AddedText.length()) {
            			VsRegisterActivity.setResending(activity,true); //is resending
            		} else {
            			VsRegisterActivity.setResending(activity,false); //is not resending
            		}
            		VsRegisterActivity.setMode(activity,AddedText.length());
            	}
            	
        	// append and setText both re-run this watcher, which then reaches a length of 4, 9, 2
        	// or 7 and changes nothing more.
        	if (!VsRegisterActivity.isResending(activity)) {
            		if (AddedText.length() == 3) {
	    			VsRegisterActivity.getPhoneEdit(activity).append("-");
			}
            		if (AddedText.length() == 8) {
	    			VsRegisterActivity.getPhoneEdit(activity).append("-");
            		}
		} else {
			if (AddedText.length() == 3) {
				VsRegisterActivity.getPhoneEdit(activity).setText(AddedText.subSequence(0, AddedText.length() - 1)); //wipe the '-' character
				VsRegisterActivity.getPhoneEdit(activity).setSelection(AddedText.length() - 1);
			}
			if (AddedText.length() == 8) {
				VsRegisterActivity.getPhoneEdit(activity).setText(AddedText.subSequence(0, AddedText.length() - 1)); //wipe the '-' character
				VsRegisterActivity.getPhoneEdit(activity).setSelection(AddedText.length() - 1);
			}
		}
	}
}
