package com.app.bizutil;

import android.os.Handler;
import android.os.Message;

import com.zaihu.R;

final class DownloadHandler
  implements Handler.Callback
{
  final UpgradeManager manager;

  DownloadHandler(UpgradeManager paramUpgradeManager)
  {
    this.manager = paramUpgradeManager;
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.manager.progressDialog.cancel();
      this.manager.progressDialog = null;
      break;
    case 1:
      if (this.manager.maxSize != 0)
      {
        int k = this.manager.maxSize / 1024;
        int l = this.manager.downloadedSize / 1024;
        this.manager.progressDialog.setMax(k);
        this.manager.progressDialog.setMessage(String.format(this.manager.context.getResources().getString(R.string.upgrade_havedownload), new Object[] { Integer.valueOf(k), Integer.valueOf(l) }));
        this.manager.progressDialog.setProgress(l);
      }
      break;
    case 2:
    case 12:
      String str = paramMessage.getData().getString("erormsg");
      this.manager.showError(str);
      break;
    case 10:
      this.manager.notificationManager.cancel(0);
      break;
    case 11:
      if (this.manager.maxSize == 0)
        this.manager.context.getResources().getString(R.string.upgrade_checking_version);
      else
        this.manager.context.getResources().getString(R.string.upgrade_havedownload, Integer.valueOf(this.manager.maxSize / 1024), Integer.valueOf(this.manager.downloadedSize / 1024));
      this.manager.notificationManager.notify(0, this.manager.notification);
      break;
    default:
      break;
    }
    return false;
  }
}
