package com.zalrara.base.widgets;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog with a title, a message and three buttons.
 */
public class CustomDialog3 {

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNeutralButton(text, listener);
			return this;
		}
	}
}
