/*
 * Turns message codes into UI updates on the UpgradeManager's progress dialog and notification.
 * ProgressTimerTask sends codes 0, 1, 10 and 11. Code 0 closes the dialog, 1 updates its progress
 * in kilobytes, 2 and 12 show the error text from the "erormsg" bundle key, 10 cancels
 * notification 0 and 11 reposts it.
 */
package com.app.bizutil;

import android.os.Handler;
import android.os.Message;

import com.zaihu.R;

final class DownloadHandler
  implements Handler.Callback
{
  final UpgradeManager manager;

  DownloadHandler(UpgradeManager manager)
  {
    this.manager = manager;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      this.manager.progressDialog.cancel();
      // Clearing the field after cancel leaves no reference to the closed dialog.
      this.manager.progressDialog = null;
      break;
    case 1:
      // Skipped while the total is still 0; e.g. maxSize 2097152 and downloadedSize 524288 give a
      // max of 2048 KB and progress 512.
      if (this.manager.maxSize != 0)
      {
        int totalKb = this.manager.maxSize / 1024;
        int downloadedKb = this.manager.downloadedSize / 1024;
        this.manager.progressDialog.setMax(totalKb);
        this.manager.progressDialog.setMessage(String.format(this.manager.context.getResources().getString(R.string.upgrade_havedownload), new Object[] { Integer.valueOf(totalKb), Integer.valueOf(downloadedKb) }));
        this.manager.progressDialog.setProgress(downloadedKb);
      }
      break;
    case 2:
    case 12:
      String error = msg.getData().getString("erormsg");
      this.manager.showError(error);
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
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
