/*
 * Text watcher for the set-password field that shows its clear icon while the field holds text and
 * hides it when it is empty.
 */
package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrara.base.activity.login.VsSetPasswordActivity;

public class SetPasswordClearWatcher  implements TextWatcher
{
	final VsSetPasswordActivity activity;
	
	public SetPasswordClearWatcher(VsSetPasswordActivity activity) {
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
		// The text is read from the activity's field and trimmed, so a password of only spaces
		// hides the clear icon even though the field is not empty.
		String AddedText = VsSetPasswordActivity.getPasswordEdit(activity).getText().toString().trim();
        	if (AddedText.length() > 0) {
            		VsSetPasswordActivity.getClearPasswordIcon(activity).setVisibility(View.VISIBLE);
            	} else {
            		VsSetPasswordActivity.getClearPasswordIcon(activity).setVisibility(View.GONE);
        	}
	}
}
