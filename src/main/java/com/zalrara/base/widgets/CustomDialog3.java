package com.zalrara.base.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog with a title, a message and three buttons.
 */
public class CustomDialog3 {

	public static class Builder {
		private final AlertDialog.Builder builder;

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

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNeutralButton(text, listener);
			return this;
		}

		public Dialog create() {
			return builder.create();
		}
	}
}
