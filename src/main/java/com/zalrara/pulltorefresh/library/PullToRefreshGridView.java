package com.zalrara.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Stand-in for the pull-to-refresh library's grid view. The grid takes android:numColumns from
 * the layout tag of this view; the pull rows sit above and below the grid.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context);
		// attrs is null when the view is created in code, and the grid keeps its default then.
		if (attrs != null) {
			// Only this view's layout tag is read, in the android namespace. Without the
			// attribute, the grid's current column count stays.
			grid.setNumColumns(attrs.getAttributeIntValue(ANDROID_NS, "numColumns", grid.getNumColumns()));
		}
		return grid;
	}

	@Override
	protected boolean isReadyForPull(boolean start) {
		return isAtEdge(getRefreshableView(), start);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
