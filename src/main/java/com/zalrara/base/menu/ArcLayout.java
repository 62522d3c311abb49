package com.zalrara.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.app.bizutil.AttrIds;

/**
 * Stands in for the arc layout of the third-party arc menu. Its children, each childSize square,
 * sit on an arc from fromDegrees to toDegrees (0 = right, 90 = down) around the layout's centre
 * when expanded, and all at the centre when collapsed. switchState toggles between the two at
 * once; the optional animation only slides the children visually. Collapsed children are neither
 * drawn (once any animation is over) nor touchable.
 */
public class ArcLayout extends ViewGroup {

	private static final long DURATION = 300L;

	private float fromDegrees;
	private float toDegrees;
	private int childSize;
	private boolean expanded;

	public ArcLayout(Context context) {
		this(context, null);
	}

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrsSecondary, 0, 0);
		fromDegrees = a.getFloat(0, 270);
		toDegrees = a.getFloat(1, 360);
		childSize = a.getDimensionPixelSize(2, (int) (48 * getResources().getDisplayMetrics().density));
		a.recycle();
	}

	public void setArc(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		requestLayout();
	}

	public int getChildSize() {
		return childSize;
	}

	public void setChildSize(int size) {
		childSize = size;
		requestLayout();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Expands a collapsed layout or collapses an expanded one. */
	public void switchState(boolean showAnimation) {
		expanded = !expanded;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int oldLeft = child.getLeft();
			int oldTop = child.getTop();
			layoutChild(i);
			if (showAnimation) {
				Animation animation = new TranslateAnimation(oldLeft - child.getLeft(), 0, oldTop - child.getTop(), 0);
				animation.setDuration(DURATION);
				animation.setStartOffset(i * DURATION / 10);
				animation.setInterpolator(new DecelerateInterpolator());
				child.startAnimation(animation);
			}
		}
		invalidate();
	}

	/** Distance of the child centres from the layout centre, wide enough to keep them apart. */
	private int radius() {
		int count = getChildCount();
		double step = count > 1 ? Math.abs(toDegrees - fromDegrees) / (count - 1) : 0;
		double chord = childSize * 1.25;
		double radius = step > 0 ? chord / (2 * Math.sin(Math.toRadians(Math.min(step, 180) / 2))) : 0;
		return Math.max(childSize, (int) radius);
	}

	private void layoutChild(int index) {
		int count = getChildCount();
		int radius = expanded ? radius() : 0;
		double degrees = fromDegrees + (count > 1 ? (toDegrees - fromDegrees) * index / (count - 1) : 0);
		int cx = getWidth() / 2 + (int) Math.round(radius * Math.cos(Math.toRadians(degrees)));
		int cy = getHeight() / 2 + (int) Math.round(radius * Math.sin(Math.toRadians(degrees)));
		getChildAt(index).layout(cx - childSize / 2, cy - childSize / 2, cx + childSize / 2, cy + childSize / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = 2 * (radius() + childSize);
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			layoutChild(i);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return (expanded || child.getAnimation() != null) && super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return expanded && super.dispatchTouchEvent(ev);
	}
}
