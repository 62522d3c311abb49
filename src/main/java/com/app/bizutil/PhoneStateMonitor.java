package com.app.bizutil;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalrara.base.application.VsApplication;

/**
 * Watches the call state while the call-back screen waits: a ringing call is answered through the
 * phone service when the "call_answer_switch" setting is on (default on), and a taken call is
 * reported to the screen's handler as message 6.
 */
public class PhoneStateMonitor extends PhoneStateListener {
	final IVsCoreService phone;
	final Handler handler;

	public PhoneStateMonitor(IVsCoreService phone, Handler handler) {
		this.phone = phone;
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			// Needs a bound phone service; the answer setting counts as on until the user turns it
			// off.
			if (phone != null && PrefsKeys.getBooleanPref(VsApplication.getAppContext(), "call_answer_switch", true)) {
				try {
					// Transaction 6 of the phone service: answer the ringing call.
					phone.start();
				} catch (Exception e) {
					// A failed answer is only logged, so later state changes still reach this
					// listener.
					e.printStackTrace();
				}
			}
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			// Sent on every off-hook change, whether the call was answered here or by the user.
			handler.sendEmptyMessage(6);
		}
	}
}
