/*
 * Works as a ScrollView that intercepts touch events only for mostly vertical drags, leaving
 * horizontal ones to its children: each intercept check passes the event to a GestureDetector
 * whose listener compares the scroll distances.
 */
package com.zalrara.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ZhScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    private View.OnTouchListener mGestureListener;

     public ZhScrollView(Context context) {
            super(context);
         mGestureDetector = new GestureDetector(context, new ScrollDetector());
     }

     public ZhScrollView(Context context, AttributeSet attrs) {
         super(context, attrs);
         mGestureDetector = new GestureDetector(context, new ScrollDetector());
     }

     public ZhScrollView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         mGestureDetector = new GestureDetector(context, new ScrollDetector());
     }
     @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
         // Because of &&, the detector only sees events the ScrollView itself would intercept; a
         // down event is never taken, since the listener keeps onDown's default false.
         return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
     }

    class ScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            // Example: a move of 3 px across and 12 px down returns true, so the scroll view takes
            // the gesture; 12 px across and 3 px down returns false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
