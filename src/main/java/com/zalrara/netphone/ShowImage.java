/*
 * Shows the show_image view and hands every touch on it to a GestureDetector that has this
 * activity as its listener, so a fast horizontal fling calls showNextImage or showPreviousImage.
 */
package com.zalrara.netphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaihu.R;

public class ShowImage extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	private static ImageView imageView = null;

	private static final int FLING_MIN_DISTANCE = 120;
	private static final int FLING_MIN_VELOCITY = 200;
	GestureDetector gestureDetector = new GestureDetector(this);

	public void showNextImage() {

	}

	public void showPreviousImage() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashregister);
		imageView = (ImageView) findViewById(R.id.show_image);
		imageView.setOnTouchListener(this);
		// Being long-clickable makes the view consume the down event even though onDown returns
		// false, so the move and up events that make up a fling still reach onTouch.
		imageView.setLongClickable(true);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// 当第一个触点大于第二个120个像素单位，并且速度大于200个像素单位，跳转到下一页
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			showNextImage();

		}
		// 当第二个触点大于第一个120个像素单位，并且速度大于200个像素单位，跳转到上一页
		if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			showPreviousImage();

		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's return value decides whether this listener consumes the touch event.
		return gestureDetector.onTouchEvent(event);
	}

}
