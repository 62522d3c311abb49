/*
 * Shows a cancellable info dialog whose message sits in a scrolling view of white text with
 * clickable links. showDialog builds the content view first and then the dialog, whose OK button
 * only closes it.
 */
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
  private Context context = null;

  public MessageDialog(Context context)
  {
    this.context = context;
  }

  private ScrollView createContentView(String message)
  {
    ScrollView scrollView = new ScrollView(this.context);
    TextView textView = new TextView(this.context);
    SpannableString spannableString = new SpannableString(message);
    // Linkify.ALL turns web addresses, emails, phone numbers and map addresses into spans;
    // LinkMovementMethod below makes those spans respond to taps.
    Linkify.addLinks(spannableString, Linkify.ALL);
    textView.setText(spannableString);
    textView.setTextColor(this.context.getResources().getColor(R.color.White));
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    // The padding values are raw pixels, not dp, so the inset changes with screen density.
    scrollView.setPadding(14, 2, 10, 12);
    scrollView.addView(textView);
    return scrollView;
  }

  public void showDialog(String title, String message)
  {
    ScrollView scrollView = createContentView(message);
    new AlertDialog.Builder(this.context).setTitle(title).setCancelable(true).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(android.R.string.ok, null).setView(scrollView).create().show();
  }
}
