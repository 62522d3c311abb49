/*
 * Shows the indicator's zh_gd_mc view while the arc menu is open, and hides it as INVISIBLE (so it
 * keeps its layout space) once the menu closes.
 */
package com.zalrara.base.widgets;

import android.view.View;

import com.zalrara.base.menu.ArcMenu.CallBackLinsener;

/**
 * 弧形menu展开/收起时的回调，控制zh_gd_mc的显示
 */
final class ArcMenuCallback implements CallBackLinsener {
	final FragmentIndicator indicator;
	ArcMenuCallback(FragmentIndicator indicator) {
		this.indicator = indicator;
	}
	@Override
	public void onIndicate(View v, boolean open) {
		if(open){
			indicator.zh_gd_mc.setVisibility(View.VISIBLE);
		}else{
			indicator.zh_gd_mc.setVisibility(View.INVISIBLE);
		}
	}

}
