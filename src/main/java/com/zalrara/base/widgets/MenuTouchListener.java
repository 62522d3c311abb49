/*
 * Logs each move event over zh_gd_mc and returns false, so the touch is not consumed and the
 * view's normal handling still runs.
 */
package com.zalrara.base.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.app.bizutil.Logger;

/**
 * zh_gd_mc上的触摸处理，移动时输出调试日志
 */
final class MenuTouchListener implements View.OnTouchListener {
	final FragmentIndicator indicator;
	MenuTouchListener(FragmentIndicator indicator) {
		this.indicator = indicator;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Logger.info("zhdebug", "menu_move----");
		}
		return false;
	}
}
