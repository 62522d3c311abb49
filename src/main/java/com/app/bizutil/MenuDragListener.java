/*
 * Listens to the side menu's drag layout and, each time the menu opens, stores a preference flag
 * saying the left menu has been opened; close and drag events are ignored.
 */
package com.app.bizutil;

import com.zalrara.base.menu.DragLayout;
import com.zalrara.netphone.VsMainActivity;

public final class MenuDragListener implements DragLayout.DragListener {

	final VsMainActivity activity;

	public MenuDragListener(VsMainActivity ac) {
		activity = ac;
	}

	@Override
	public void onOpen() {
		PrefsKeys
				.putBooleanPref(activity.context, PrefsKeys.keyLeftMenuOpened, true);
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onDrag(float percent) {
	}
}
