/*
 * Handler.Callback that forwards every message to the fragment given at construction.
 */
package com.app.bizutil;

import android.os.Handler;
import android.os.Message;

import com.zalrara.base.fragment.VsBaseFragment;

/** 将 Handler 消息转交给 Fragment 处理 */
public final class FragmentMessageHandler implements Handler.Callback {
	
	final VsBaseFragment fragment;
	
	public FragmentMessageHandler(VsBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		fragment.handleMessage(msg);
		// Returning false marks the message as not fully handled, so the Handler's own
		// handleMessage still runs after the fragment's.
		return false;
	}
	
}
