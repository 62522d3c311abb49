package com.gl.vs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** The dot that tells of something unread on a title button; hidden once it has been seen. */
public class UnreadBadgeView extends TextView {

	private final View target;
	private int badgePosition;

	public UnreadBadgeView(Context context, View target) {
		super(context);
		this.target = target;
	}

	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
