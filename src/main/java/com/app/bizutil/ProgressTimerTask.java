/*
 * Fires once a second on the Timer thread, logs the byte counts and posts a progress message to
 * the manager's handler: 11 for version checks, 1 otherwise. When a nonzero total is reached it
 * cancels the timer and posts the matching finish message, 10 or 0.
 */
package com.app.bizutil;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask
{
  final DownloadThread thread;

  ProgressTimerTask(DownloadThread thread)
  {
    this.thread = thread;
  }

  @Override
  public void run()
  {
    Logger.info("DGK", "maxsize = " + this.thread.manager.maxSize + ", dlsize = " + this.thread.manager.downloadedSize);
    if (this.thread.checkingVersion)
    {
      this.thread.manager.handler.sendEmptyMessage(11);
      // The maxSize check keeps the task running until the total is known, when 0 >= 0 would
      // otherwise end it at once.
      if ((this.thread.manager.maxSize != 0) && (this.thread.manager.downloadedSize >= this.thread.manager.maxSize))
      {
        this.thread.manager.timer.cancel();
        this.thread.manager.handler.sendEmptyMessage(10);
      }
    }
    else
    {
      this.thread.manager.handler.sendEmptyMessage(1);
      if ((this.thread.manager.maxSize != 0) && (this.thread.manager.downloadedSize >= this.thread.manager.maxSize))
      {
        this.thread.manager.timer.cancel();
        this.thread.manager.handler.sendEmptyMessage(0);
      }
    }
  }
}
