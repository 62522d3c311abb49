package com.app.bizutil;

import java.util.Timer;

public class DownloadThread extends Thread
{
  final UpgradeManager manager;
  private String url;
  private boolean forceUpdate = false;
  boolean checkingVersion = false;

  public DownloadThread(UpgradeManager paramUpgradeManager, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.manager = paramUpgradeManager;
    this.url = paramString;
    this.forceUpdate = paramBoolean1;
    this.checkingVersion = paramBoolean2;
    paramUpgradeManager.timer = new Timer();
  }

  @Override
  public void run()
  {
    super.run();
    this.manager.timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
    this.manager.startUpdate(this.url, this.forceUpdate, this.checkingVersion);
  }
}
