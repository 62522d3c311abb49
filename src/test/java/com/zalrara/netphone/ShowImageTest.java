package com.zalrara.netphone;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaihu.R;
import com.zaihu.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The image viewer. */
public class ShowImageTest extends ServerTestCase {

	/**
	 * Sends one whole gesture at y 50: down at fromX, a move halfway, then up at toX, 10 ms apart,
	 * so the touch listener sees a single horizontal swipe.
	 */
	private static void fling(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void imageViewerOpensAndTakesAFlingEitherWay() {
		Activity viewer = Robolectric.buildActivity(ShowImage.class).setup().get();
		View image = viewer.findViewById(R.id.show_image);
		// The activity itself handles the image's touches, so the flings below reach its own code.
		assertSame(viewer, shadowOf(image).getOnTouchListener());
		// Right to left, then left to right; the test passes as long as neither direction throws.
		fling(image, 400, 20);
		fling(image, 20, 400);
	}
}
