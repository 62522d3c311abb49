package com.zalrara.base.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that scales its image to cover the view, centred across and anchored at the top, so
 * only the bottom (and the sides) are cropped.
 */
public class TopCenterImageView extends ImageView {

	public TopCenterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float w = r - l - getPaddingLeft() - getPaddingRight();
			float h = b - t - getPaddingTop() - getPaddingBottom();
			// Cover scale: the larger ratio makes the image fill both sides. A 100x50 image in a
			// 200x200 view scales by max(2, 4) = 4, to 400x200.
			float scale = Math.max(w / d.getIntrinsicWidth(), h / d.getIntrinsicHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// The image is centred across and the y shift stays 0, so only the bottom is cut. Here
			// x moves by (200 - 400) / 2 = -100.
			matrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2, 0);
			setImageMatrix(matrix);
		}
		return changed;
	}
}
