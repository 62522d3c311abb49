package com.app.bizutil;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaihu.R;

public class MessageDialog
{
  private Context m_context = null;

  public MessageDialog(Context paramContext)
  {
    this.m_context = paramContext;
  }

  private ScrollView createContentView(String paramString)
  {
    ScrollView localScrollView = new ScrollView(this.m_context);
    TextView localTextView = new TextView(this.m_context);
    SpannableString spannableString = new SpannableString(paramString);
    Linkify.addLinks(spannableString, Linkify.ALL);
    localTextView.setText(spannableString);
    localTextView.setTextColor(this.m_context.getResources().getColor(R.color.White));
    localTextView.setMovementMethod(LinkMovementMethod.getInstance());
    localScrollView.setPadding(14, 2, 10, 12);
    localScrollView.addView(localTextView);
    return localScrollView;
  }

  public void showDialog(String paramString1, String paramString2)
  {
    ScrollView localScrollView = createContentView(paramString2);
    new AlertDialog.Builder(this.m_context).setTitle(paramString1).setCancelable(true).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(android.R.string.ok, null).setView(localScrollView).create().show();
  }
}
