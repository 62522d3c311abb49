/*
 * Dialog button listener that opens the system Settings screen through the
 * "android.settings.SETTINGS" action, whichever button was pressed.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class SystemSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final Context context;

  public SystemSettingsDialogListener(Context context)
  {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // This action string is the value of Settings.ACTION_SETTINGS.
    Intent intent = new Intent("android.settings.SETTINGS");
    this.context.startActivity(intent);
  }
}
