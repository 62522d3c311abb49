package com.app.bizutil;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrara.base.chatting.activity.VsReportOtherActivity;

/**
 * Keeps the report screen's counter at the number of characters still allowed, e.g. "50个字"
 * after 10 of 60.
 */
public class ReportTextWatcher implements TextWatcher {
	final VsReportOtherActivity activity;

	public ReportTextWatcher(VsReportOtherActivity activity) {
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
		VsReportOtherActivity.getHintText(activity).setText(
				(VsReportOtherActivity.getMaxLength(activity) - s.length()) + "个字");
	}
}
