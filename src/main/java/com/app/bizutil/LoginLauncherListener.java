/*
 * Dialog button listener that opens the login activity from the stored context, whichever button
 * was pressed.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalrara.base.activity.login.VsLoginActivity;

public class LoginLauncherListener
  implements DialogInterface.OnClickListener
{
  Context context = null;

  LoginLauncherListener(Context context)
  {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // No FLAG_ACTIVITY_NEW_TASK is added, so this start needs an Activity context.
    Intent intent = new Intent(this.context, VsLoginActivity.class);
    this.context.startActivity(intent);
  }
}
