/*
 * Applies the visibility changes that FragmentIndicator posts to it, switching the bottom bar
 * between the expanded ArcMenu and the collapsed centre button through the indicator's
 * package-private views.
 */
package com.zalrara.base.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.bizutil.PrefsKeys;
import com.zaihu.R;

/**
 * 切换弧形菜单与底部按钮的显示
 */
final class MenuHandler extends Handler {
	final FragmentIndicator indicator;
	MenuHandler(FragmentIndicator indicator) {
		this.indicator = indicator;
	}
	@Override
	public void handleMessage(Message msg) {
		// Case values must match the MSG_ID_* constants in FragmentIndicator. Message 213 is
		// ignored.
		switch (msg.what) {
		// Shows the arc menu and removes the centre button from the layout with GONE.
		case 210: // MSG_ID_SHOW_MENU
			indicator.vs_gd_menu.setVisibility(View.VISIBLE);
			indicator.vs_gd_layout.setVisibility(View.GONE);
			break;

		case 211: // MSG_ID_DISPLAY_MENU
			// An open menu is closed first, so it starts collapsed the next time it is shown.
			if (indicator.vs_gd_menu.getArcLayoutState()) {
				indicator.vs_gd_menu.closeMenu();
			}
			indicator.vs_gd_menu.setVisibility(View.GONE);
			indicator.vs_gd_layout.setVisibility(View.VISIBLE);
			// The preference defaults to "2" when unset, which selects the default flag. Any value
			// other than "1" or "2" keeps the current image.
			String flag = PrefsKeys.getStringPref(indicator.mContext, PrefsKeys.keySelectSex, "2");
			if ("1".equals(flag)) {
				indicator.vs_gd_layout_image.setImageResource(R.drawable.zh_fx_flag_male);
			} else if ("2".equals(flag)) {
				indicator.vs_gd_layout_image.setImageResource(R.drawable.zh_fx_flag);
			}
			indicator.vs_gd_layout_image_bg.setImageResource(R.drawable.zh_fx_flag_bg_w);
			indicator.zh_gd_mc.setVisibility(View.INVISIBLE);
			break;

		case 212: // MSG_ID_START_ANIMATION
			indicator.vs_gd_layout_image_bg.startAnimation(indicator.animation);
			break;
		}
	}
}
