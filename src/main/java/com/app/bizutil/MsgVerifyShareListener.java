/*
 * Share-client callback for the verify activity; its start and completion hooks are both empty.
 */
package com.app.bizutil;

import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public final class MsgVerifyShareListener implements SocializeListeners.SocializeClientListener {
	
	final VsMsgVerifyActivity activity;
	
	public MsgVerifyShareListener(VsMsgVerifyActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onStart() {
	}
		
	/**
	 * status and entity are ignored, so a share that reports failure gives no feedback through
	 * this listener.
	 */
	@Override
	public void onComplete(int status, SocializeEntity entity) {
	}
}
