package com.zalrara.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library's list view. The pull header is the list's first
 * header row, so list position 0 is that row and the adapter's rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected void placeHeaderRow(View row) {
		// Added as a non-selectable list header. It takes position 0, so click positions are one
		// more than adapter positions.
		getRefreshableView().addHeaderView(row, null, false);
	}

	@Override
	protected boolean isReadyForPull(boolean start) {
		// With a header, the list's adapter wraps the given one, so the header row takes part in
		// the edge checks.
		return isAtEdge(getRefreshableView(), start);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
