package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay payment SDK (secure and wap payment). Billing is not rebuilt: no payment
 * is taken, and every order it is handed ends unpaid, as one the payer left.
 */
public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	/** How the payment of the order ended: resultStatus={code};memo={text};result={...}. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={订单" + orderInfo + "未支付};result={}";
	}
}
