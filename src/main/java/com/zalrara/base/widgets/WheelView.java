package com.zalrara.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.app.bizutil.WheelAdapter;
import com.app.bizutil.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the third-party picker wheel widget the code was written against. A vertical
 * wheel over a WheelAdapter: visibleItems rows with the current item in a highlighted centre row,
 * dragged or flung by touch and always snapping to an item. The current item changes at once
 * (while dragging, on a fling, on setCurrentItem); the Scroller only moves the rows into place.
 */
public class WheelView extends View {

    /**
     * Length of the snap animation to rest, in milliseconds.
     */
    private static final int SETTLE_DURATION = 300;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector detector;
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private String label;
    // How far the rows are drawn below their rest position, in pixels.
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(0xff888888);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(0xff000000);
        bandPaint.setColor(0x22000000);
        setItemTextSize(16);
        setValueTextSize(18);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running snap. The rows stay where computeScroll last put them, so the
                // finger picks them up from there.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the last position minus the current one, so the sign is flipped to
                // move the rows with the finger.
                drag(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The Scroller only works out how far a fling at this speed would travel. The
                // bounds are wide enough that it is not clamped, and it is stopped at once. The
                // offset plus that distance, rounded to whole rows, is the number of items to
                // move: offset 10 plus distance 250 with rows 50 high gives 5.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -1000000, 1000000);
                int distance = scroller.getFinalY();
                scroller.forceFinished(true);
                settle(Math.round((offset + distance) / itemHeight()));
                return true;
            }
        });
        detector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the current item inside the new adapter's range, or 0 when it has no items.
        currentItem = Math.min(currentItem, Math.max(0, count() - 1));
        scroller.forceFinished(true);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes are clamped; without items the call is ignored. */
    public void setCurrentItem(int index, boolean animated) {
        if (count() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count() - 1));
        int old = currentItem;
        if (animated) {
            // The item changes at once, and the offset is set so the rows are still drawn where
            // they were. Going from item 2 to item 5 with rows 40 high gives an offset of +120,
            // which then animates to 0.
            offset += (index - old) * itemHeight();
            currentItem = index;
            startSettling();
        } else {
            scroller.forceFinished(true);
            offset = 0;
            currentItem = index;
            invalidate();
        }
        // Listeners hear of the new item before the animation ends.
        notifyChanged(old);
    }

    public String getTextItem(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Text drawn to the right of the centre value, or alone when there are no items. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** Text size in sp of the rows other than the centre one. */
    public void setItemTextSize(float size) {
        itemPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    /** Text size in sp of the centre row and the label. */
    public void setValueTextSize(float size) {
        valuePaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int defaultItemHeight() {
        return (int) (valuePaint.getTextSize() * 2);
    }

    /** A row is a visibleItems-th of the height once laid out. */
    private int itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // One row is the inner height over visibleItems, with the remainder unused: 252 / 5 gives
        // 50. The minimum of 1 keeps the division in onFling from being by zero.
        return h > 0 ? Math.max(1, h / visibleItems) : defaultItemHeight();
    }

    /** Moves the rows by dy pixels; the current item follows whichever row is nearest the centre. */
    private void drag(float dy) {
        int h = itemHeight();
        int last = Math.max(0, count() - 1);
        int old = currentItem;
        offset += dy;
        // Past half a row the current item steps one row, and the offset is brought back within
        // half a row. At the ends the loops stop, so the offset is not wrapped.
        while (offset > h / 2f && currentItem > 0) {
            currentItem--;
            offset -= h;
        }
        while (offset < -h / 2f && currentItem < last) {
            currentItem++;
            offset += h;
        }
        // At the first or last item the rows cannot be dragged past the end. Without items last is
        // 0, so the offset is always reset.
        if ((currentItem == 0 && offset > 0) || (currentItem == last && offset < 0)) {
            offset = 0;
        }
        invalidate();
        notifyChanged(old);
    }

    /** Makes the item shift rows above the current one current, then animates the rows to rest. */
    private void settle(int shift) {
        int old = currentItem;
        // A positive shift means the rows moved down, which brings earlier items to the centre.
        // The target is clamped to the items.
        int target = Math.max(0, Math.min(currentItem - shift, count() - 1));
        offset += (target - old) * itemHeight();
        currentItem = target;
        startSettling();
        notifyChanged(old);
    }

    private void startSettling() {
        // Animates the offset from its current value to 0.
        scroller.startScroll(0, (int) offset, 0, -(int) offset, SETTLE_DURATION);
        invalidate();
    }

    private void notifyChanged(int old) {
        if (old != currentItem) {
            // A copy is walked, so a listener may add listeners while it is being called.
            for (WheelChangeListener l : new ArrayList<WheelChangeListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking vertical drags away from the wheel.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The detector must run first: onFling for this UP has already started a snap.
            // Otherwise settle(0) keeps the item and only animates the offset back to 0.
            if (scroller.isFinished()) {
                settle(0);
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Row height follows the view height, so an offset in the old row size no longer fits and
        // is dropped.
        scroller.forceFinished(true);
        offset = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < count(); i++) {
            String item = adapter.getItem(i);
            width = Math.max(width, item == null ? 0 : valuePaint.measureText(item));
        }
        if (label != null) {
            // Room for the label: its width plus half a text size as the gap to the value.
            width += valuePaint.measureText(label) + valuePaint.getTextSize() / 2;
        }
        int w = (int) width + (int) valuePaint.getTextSize() + getPaddingLeft() + getPaddingRight();
        // The row height is not known before layout, so wrap_content uses the default row height
        // for visibleItems rows.
        int h = visibleItems * defaultItemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float cx = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawRect(0, cy - h / 2f, getWidth(), cy + h / 2f, bandPaint);
        // One extra row on each side, so rows sliding in during a drag are drawn. Five visible
        // rows draw up to 3 on each side.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                Paint p = i == currentItem ? valuePaint : itemPaint;
                float y = cy + (i - currentItem) * h + offset;
                canvas.drawText(item, cx, y - (p.ascent() + p.descent()) / 2, p);
            }
        }
        if (label != null) {
            String value = getTextItem(currentItem);
            float x = cx;
            if (value != null) {
                // Moves the centred label right so half a text size separates its left edge from
                // the value's right edge.
                x += (valuePaint.measureText(value) + valuePaint.measureText(label) + valuePaint.getTextSize()) / 2;
            }
            canvas.drawText(label, x, cy - (valuePaint.ascent() + valuePaint.descent()) / 2, valuePaint);
        }
    }
}
