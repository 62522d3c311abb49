package com.app.bizutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class SystemSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final Context context;

  public SystemSettingsDialogListener(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.settings.SETTINGS");
    this.context.startActivity(localIntent);
  }
}
