package com.gl.vs;

import android.database.ContentObserver;
import android.os.Handler;

import com.zalrara.base.fragment.VsContactsListFragment;

/** Reloads the recent contacts (123) whenever the local call history changes. */
public class CallLogObserver extends ContentObserver {

	final VsContactsListFragment fragment;

	public CallLogObserver(VsContactsListFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Each change sends its own 123. Repeated changes are not merged into one reload.
		fragment.handler.sendEmptyMessage(123);
	}
}
