/*
 * Reacts to taps on the fragment indicator. It shows the chosen fragment, broadcasts entry to tab
 * 0 (call log) or tab 2 (wallet), and records the tab in both the activity and the shared
 * AppState.defaultMode.
 */
package com.app.bizutil;

import android.content.Intent;
import android.view.View;

import com.zalrara.base.widgets.FragmentIndicator;
import com.zalrara.netphone.VsMainActivity;

public final class IndicatorListener implements FragmentIndicator.OnIndicateListener {

	final VsMainActivity activity;

	public IndicatorListener(VsMainActivity ac) {
		activity = ac;
	}

	@Override
	public void onIndicate(View v, int index) {
		activity.showFragment(index);
		// Broadcasts fire only when coming from another tab, because defaultMode still holds the
		// previous index here and is updated last.
		if (index == 0) {
			if (AppState.defaultMode!=0) {
				activity.context.sendBroadcast(new Intent("action_goin_calllog").putExtra("packname", activity.context.getPackageName()));
			}
		} else if (index == 2) {
			if (AppState.defaultMode!=2) {
				activity.context.sendBroadcast(new Intent(AppState.actionGoinWallet).putExtra("packname", activity.context.getPackageName()));
			}
		}
		activity.currentIndex = index;

		AppState.defaultMode=index;

	}
}
