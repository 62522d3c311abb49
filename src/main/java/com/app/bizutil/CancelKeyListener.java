/*
 * Makes cancelling a dialog act like pressing Back on the owning activity.
 */
package com.app.bizutil;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class CancelKeyListener implements DialogInterface.OnCancelListener {

	Activity activity;

	public CancelKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The KeyEvent is null, so onKeyDown must cope with a missing event.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
