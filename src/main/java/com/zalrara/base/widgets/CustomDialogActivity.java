package com.zalrara.base.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.app.bizutil.AppConfig;
import com.app.bizutil.SystemSettingsDialogListener;
import com.zaihu.R;

/**
 * Shows a message over whatever is on screen; the extra "business" says which: "NetworkError" for
 * no network, with a button to the system settings.
 */
public class CustomDialogActivity extends Activity implements DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("NetworkError".equals(getIntent().getStringExtra("business"))) {
			new AlertDialog.Builder(this).setMessage(AppConfig.networkUnavailableMsg)
					.setPositiveButton(android.R.string.ok, null)
					.setNegativeButton(R.string.seting_title, new SystemSettingsDialogListener(this))
					.setOnDismissListener(this).show();
		} else {
			finish();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
