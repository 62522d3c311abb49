/*
 * Dialog button listener that finishes the CallHintMessageHandler's activity and then cancels the
 * dialog, closing both the screen and the prompt.
 */
package com.app.bizutil;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnClickListener {
	final CallHintMessageHandler owner;

	CancelFinishListener(CallHintMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.finish();
		dialog.cancel();
	}
}
