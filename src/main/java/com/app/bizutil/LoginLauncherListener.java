package com.app.bizutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.login.VsLoginActivity;

public class LoginLauncherListener
  implements DialogInterface.OnClickListener
{
  Context context = null;

  LoginLauncherListener(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(this.context, VsLoginActivity.class);
    this.context.startActivity(localIntent);
  }
}
