/*
 * Touch listener that hides the fragment's show layout and clears its menu flag on any finger-down
 * while the menu is visible.
 */
package com.app.bizutil;

import android.view.MotionEvent;
import android.view.View;

import com.zalrara.base.fragment.VsChattingListFragment;

public final class ChattingTouchListener implements View.OnTouchListener {

	final VsChattingListFragment fragment;

	public ChattingTouchListener(VsChattingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (VsChattingListFragment.isMenuVisible(fragment)) {
				VsChattingListFragment.getShowLayout(fragment).setVisibility(View.GONE);
				VsChattingListFragment.setMenuVisible(fragment, false);
			}
		}
		// Never consumes the event, so the touched view still handles it normally.
		return false;
	}

}
