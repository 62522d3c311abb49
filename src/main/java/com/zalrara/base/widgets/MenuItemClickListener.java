/*
 * Broadcasts the tapped arc menu item's index under the action "action_cry_menu", together with
 * the app's package name. It then hides zh_gd_mc and the menu's second control layout.
 */
package com.zalrara.base.widgets;

import android.content.Intent;
import android.view.View;

/**
 * menu子选项的点击事件，广播被点击的位置
 */
final class MenuItemClickListener implements View.OnClickListener {
	final FragmentIndicator indicator;
	final int position;
	MenuItemClickListener(FragmentIndicator indicator,int position) {
		this.indicator = indicator;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		// Any receiver registered for this action gets the position and package extras.
		indicator.mContext.sendBroadcast(new Intent("action_cry_menu").putExtra("position", position).putExtra("packname", indicator.mContext.getPackageName()));
		indicator.zh_gd_mc.setVisibility(View.INVISIBLE);
        indicator.vs_gd_menu.getControl_layout_2().setVisibility(View.INVISIBLE);
	}
}
