package com.zalrara.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the zoomable photo view library: an ImageView that fits its image in the view,
 * zooms it with two fingers (1x to 3x) and, while zoomed, pans it with the finger and keeps the
 * touch from the parent pager.
 */
public class PhotoView extends ImageView {

	private final Matrix zoom = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The total zoom is clamped to 1 to 3. Only the ratio to the current zoom is
				// applied, around the fingers' focus.
				float target = Math.max(1f, Math.min(3f, getZoom() * detector.getScaleFactor()));
				zoom.postScale(target / getZoom(), target / getZoom(), detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// The fit depends on the view size, so it is redone whenever the frame is set.
		applyMatrix();
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		// Pans by the centre of the fingers that stay down, so adding or lifting one does not jump.
		int lifted = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
		float x = 0;
		float y = 0;
		int n = 0;
		for (int i = 0; i < ev.getPointerCount(); i++) {
			if (i != lifted) {
				x += ev.getX(i);
				y += ev.getY(i);
				n++;
			}
		}
		// n is at least 1, since a POINTER_UP event still carries the finger that stays down.
		x /= n;
		y /= n;
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getZoom() > 1f) {
			zoom.postTranslate(x - lastX, y - lastY);
			applyMatrix();
		}
		lastX = x;
		lastY = y;
		if (getParent() != null) {
			// The parent pager may only take the touch at 1x with a single finger.
			getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f || ev.getPointerCount() > 1);
		}
		return true;
	}

	private float getZoom() {
		float[] values = new float[9];
		zoom.getValues(values);
		// The zoom matrix only scales evenly and translates, so its x scale is the zoom factor.
		return values[Matrix.MSCALE_X];
	}

	/** Fit-centre times the user zoom, moved so the image never leaves a gap it could fill. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float w = getWidth();
		float h = getHeight();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(rect), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		matrix.postConcat(zoom);
		matrix.mapRect(rect);
		// When narrower than the view the image is centred. When wider, an edge that has moved
		// inside the view is pulled back to the view's edge. The same shift goes into zoom, so the
		// next gesture starts from the corrected place.
		float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
				: rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
		float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
				: rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
		zoom.postTranslate(dx, dy);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
