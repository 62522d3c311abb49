/*
 * Runs an upgrade download on its own thread while a one-second timer reports progress. The
 * constructor installs a fresh Timer on the manager, which ProgressTimerTask later cancels.
 */
package com.app.bizutil;

import java.util.Timer;

public class DownloadThread extends Thread
{
  final UpgradeManager manager;
  private String url;
  private boolean forceUpdate = false;
  boolean checkingVersion = false;

  public DownloadThread(UpgradeManager manager, String url, boolean forceUpdate, boolean checkingVersion)
  {
    this.manager = manager;
    this.url = url;
    this.forceUpdate = forceUpdate;
    this.checkingVersion = checkingVersion;
    manager.timer = new Timer();
  }

  @Override
  public void run()
  {
    super.run();
    // The timer is scheduled before startUpdate, so progress messages begin at once and repeat
    // every second during the update.
    this.manager.timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
    this.manager.startUpdate(this.url, this.forceUpdate, this.checkingVersion);
  }
}
