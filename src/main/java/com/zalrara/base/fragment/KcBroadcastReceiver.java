/*
 * Forwards a broadcast to the fragment's handleBroadcast only when its "packname" extra equals
 * this app's package name, so broadcasts meant for other packages are ignored.
 */
package com.zalrara.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 广播接收器
public class KcBroadcastReceiver extends BroadcastReceiver {
	VsBaseFragment fragment;

	public KcBroadcastReceiver(VsBaseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 接收广播时触发事件
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
    	String currPackageName = context.getPackageName();
    	if(currPackageName.equals(intent.getStringExtra("packname")))
		    fragment.handleBroadcast(context,intent);
	}

}
