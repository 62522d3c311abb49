/*
 * Handler callback that passes each message to the activity's handleMessage and returns false, so
 * the Handler's own handleMessage still runs afterwards.
 */
package com.app.bizutil;

import android.os.Handler;
import android.os.Message;

import com.zalrara.base.activity.VsBaseActivity;

public final class BaseActivityHandlerCallback implements Handler.Callback {
	final VsBaseActivity activity;

    public BaseActivityHandlerCallback(VsBaseActivity activity) {
    	this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
    	this.activity.handleMessage(msg);
        return false;
    }
}
