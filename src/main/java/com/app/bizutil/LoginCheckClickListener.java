/*
 * Click listener for a recharge package row. Unless ScreenUtil.isFastClick reports the tap as too
 * fast, it starts recharging the target package through the adapter when the network is connected
 * and showLoginPrompt returns true, or shows a no-network toast when offline.
 */
package com.app.bizutil;

import android.view.View;
import android.widget.Toast;

import com.zaihu.R;

final class LoginCheckClickListener implements View.OnClickListener {
	final RechargePackageAdapter owner;
	final RechargePackage target;

	LoginCheckClickListener(RechargePackageAdapter owner, RechargePackage target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {
			if (NetworkState.isConnected(owner.context)) {
				if (ScreenUtil.showLoginPrompt("请先登录！", owner.context)) {
					owner.startRecharge(target);
				}
			} else {
				Toast.makeText(owner.context, R.string.not_network_connon_msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
