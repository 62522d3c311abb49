/*
 * Runs on a timer thread and passes the digits of its stored text to the owner's handler as
 * message 32.
 */
package com.app.bizutil;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CodeExtractTask extends TimerTask {
    final String text;
    final CodeWatcher owner;

    CodeExtractTask(CodeWatcher owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        Message message = this.owner.handler.obtainMessage();
        Bundle bundle = new Bundle();
        // Every non-digit is removed, so "Code: 12-34" becomes "1234", and text with no digits
        // sends an empty string under "code".
        bundle.putString("code", this.text.replaceAll("[^0-9]", ""));
        message.setData(bundle);
        message.what = 32;
        this.owner.handler.sendMessage(message);
    }
}
