package com.zalrara.base.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's confirm and alert dialog: a title, a message and up to two buttons.
 */
public class CustomDialog {

	public static class Builder {
		protected final AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		public Dialog create() {
			return builder.create();
		}
	}
}
