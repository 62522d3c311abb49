package com.zalrara.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base view: a vertical layout around a scrolling view
 * it creates itself. Dragging that view further once it sits at its start (or end) by more than
 * 60dp and letting go starts a refresh: a text row shows "正在加载..." and the listener is called
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final float threshold;
	private final int touchSlop;
	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	/** The end being dragged in the current gesture, or null. */
	private Mode pulling;
	private boolean refreshing;
	private float startY;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Must be set before createLabel, which derives the label padding from it.
		threshold = 60 * getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = createLabel(context);
		footer = createLabel(context);
		// Called from this constructor, so a subclass's own fields are not yet set when it runs.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// createLabel wraps each label in a row, and the row is what is added. The footer row goes
		// after the view, so it sits below it.
		addView((View) footer.getParent(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		placeHeaderRow((View) header.getParent());
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first (start) or last (end) content. */
	protected abstract boolean isReadyForPull(boolean start);

	/** Puts the row of the start label (0 high while hidden) above the view. */
	protected void placeHeaderRow(View row) {
		addView(row, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		// With BOTH, getCurrentMode reports the start until a refresh from the end happens.
		currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	/** The end of the last refresh, PULL_FROM_START or PULL_FROM_END. */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	/** Starts a refresh as if pulled (from the start when both ends are allowed). */
	public void setRefreshing() {
		if (!refreshing) {
			startRefresh(mode == Mode.BOTH ? Mode.PULL_FROM_START : mode);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		hideLabels();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN resets the gesture. The first move past the slop towards a ready end sets
		// pulling, and from then on the gesture is taken from the inner view.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			pulling = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
			pulling = findPull(ev.getY() - startY);
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - startY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only reached when the inner view did not take the touch.
			startY = ev.getY();
			pulling = null;
			// Claims the gesture only if some end can be pulled now. Otherwise the rest of it is
			// not sent here.
			return canPull(Mode.PULL_FROM_START) || canPull(Mode.PULL_FROM_END);
		case MotionEvent.ACTION_MOVE:
			if (pulling == null) {
				pulling = findPull(dy);
			}
			if (pulling != null) {
				TextView label = pulling == Mode.PULL_FROM_START ? header : footer;
				label.setText(Math.abs(dy) >= threshold ? "松开刷新"
						: pulling == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载");
				label.setVisibility(VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode released = pulling;
			pulling = null;
			// Only an UP at least 60dp from the down point starts a refresh. A CANCEL or a shorter
			// drag just hides the labels.
			if (released != null && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold) {
				startRefresh(released);
			} else if (released != null) {
				hideLabels();
			}
			return true;
		default:
			return false;
		}
	}

	private Mode findPull(float dy) {
		// Inside the touch slop nothing is decided. A finger moving down (positive dy) pulls the
		// start.
		if (Math.abs(dy) <= touchSlop) {
			return null;
		}
		Mode end = dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
		return canPull(end) ? end : null;
	}

	private boolean canPull(Mode end) {
		// A pull cannot start while a refresh is running.
		return !refreshing && (mode == Mode.BOTH || mode == end) && isReadyForPull(end == Mode.PULL_FROM_START);
	}

	private void startRefresh(Mode end) {
		refreshing = true;
		currentMode = end;
		TextView label = end == Mode.PULL_FROM_START ? header : footer;
		label.setText("正在加载...");
		label.setVisibility(VISIBLE);
		if (listener != null) {
			// Both listener kinds are called when both are set.
			listener.onRefresh(this);
		}
		if (listener2 != null) {
			if (end == Mode.PULL_FROM_START) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}

	private void hideLabels() {
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		// threshold / 6, i.e. 10dp above and below the text.
		int pad = (int) (threshold / 6);
		label.setPadding(0, pad, 0, pad);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		FrameLayout row = new FrameLayout(context);
		row.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return label;
	}

	/** An empty list counts as being at both its start and its end. */
	static boolean isAtEdge(AbsListView list, boolean start) {
		Adapter adapter = list.getAdapter();
		int count = list.getChildCount();
		// A list without an adapter, without items or not yet laid out counts as being at both
		// edges.
		if (adapter == null || adapter.isEmpty() || count == 0) {
			return true;
		}
		if (start) {
			// The first row must be fully shown: position 0 with its top not above the top
			// padding.
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return list.getLastVisiblePosition() == adapter.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
