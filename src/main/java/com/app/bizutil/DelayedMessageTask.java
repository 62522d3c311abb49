/*
 * When the timer fires, sends an empty message 101, with no data, to the owning watcher's handler.
 */
package com.app.bizutil;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
    final CodeWatcher owner;

    DelayedMessageTask(CodeWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage(101);
    }
}
