/*
 * Dialog button listener that only cancels the dialog; onClick never reads the
 * CallHintMessageHandler reference it keeps.
 */
package com.app.bizutil;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final CallHintMessageHandler owner;

	CancelDialogListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
