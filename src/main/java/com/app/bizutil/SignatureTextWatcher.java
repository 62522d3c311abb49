package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrara.base.chatting.activity.VsSignatureActivity;

/**
 * Keeps the signature screen's counter at the number of characters still allowed, e.g. "100个字"
 * after 40 of 140.
 */
public class SignatureTextWatcher implements TextWatcher {
	final VsSignatureActivity activity;

	public SignatureTextWatcher(VsSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Recounts the whole text after each edit, so a paste or a multi-character delete also
		// updates the counter.
		VsSignatureActivity.getHintText(activity).setText(
				(VsSignatureActivity.getMaxLength(activity) - s.length()) + "个字");
	}
}
