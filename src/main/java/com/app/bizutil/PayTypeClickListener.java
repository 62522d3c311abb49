/*
 * Handles taps on one payment type row. After a fast-click check it inserts an action record, then
 * routes on the kind code in payParams[2]. Codes 704 and 707 go to rechargeByAlipay with different
 * action names, while 705 and 706 log an analytics event and go to rechargeOnline. Any other kind
 * opens VsRechargeMobileCard with the order details carried in an Intent.
 */
package com.app.bizutil;

import android.content.Intent;
import android.view.View;

import com.zalrara.base.activity.recharge.VsRechargeMobileCard;
import com.zalrara.base.activity.recharge.VsRechargePayTypes;
import com.umeng.analytics.MobclickAgent;

/** 支付方式点击事件监听器
 */
final class PayTypeClickListener implements View.OnClickListener {
	final PayTypeAdapter adapter;
	/**
	 * Read by index: 0 is the type description, 1 is the pay type passed on, and 2 is the kind
	 * code that picks the route.
	 */
	final String[] payParams;

	PayTypeClickListener(PayTypeAdapter adapter, String[] payParams) {
		this.adapter = adapter;
		this.payParams = payParams;
	}

	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {
			// The fourth argument is the current time in whole seconds, so 12345678 ms gives
			// "12345".
			ActionInserter.insertAction(
					2000,
					"005",
					String.valueOf(System.currentTimeMillis() / 1000), "0",
					VsRechargePayTypes.getContext(adapter.owner));
			Logger.info("DGK", "mPayKind=" + payParams[2]);
			if ("704".equals(payParams[2])) {
				adapter.owner.rechargeByAlipay(payParams[1], "action_rechargealipay");
			} else if ("707".equals(payParams[2])) {
				adapter.owner.rechargeByAlipay(payParams[1], "action_rechargewapalipay");
			} else if ("705".equals(payParams[2])) {
				MobclickAgent.onEvent(VsRechargePayTypes.getContext(adapter.owner), "foBankcardClick");
				adapter.owner.rechargeOnline(payParams[1], "action_rechargeonline");
			} else if ("706".equals(payParams[2])) {
				MobclickAgent.onEvent(VsRechargePayTypes.getContext(adapter.owner),
						"foCreditClick");
				adapter.owner.rechargeOnline(payParams[1], "action_rechargeonline");
			} else {
				// The Intent carries the account, goods id, package description, promotion, price
				// and all three payParams values; operparam is added only when it is non-null.
				Intent directPay = new Intent();
				directPay.putExtra("mAcount",
						VsRechargePayTypes.getAccount(adapter.owner));// 获取账号
				directPay.putExtra("goodsid",
						VsRechargePayTypes.getGoodsId(adapter.owner));// 货物标识
				directPay.putExtra("mPakDesc",
						VsRechargePayTypes.getPakDesc(adapter.owner));
				directPay.putExtra("mPromotion",
						VsRechargePayTypes.getPromotion(adapter.owner));// 充值促销描述
				directPay.putExtra("mPrice",
						VsRechargePayTypes.getPrice(adapter.owner));// 充值产品价格
				directPay.putExtra("mPayType", payParams[1]);
				directPay.putExtra("mPayKind", payParams[2]);// 支付类型
				directPay.putExtra("mPayTypeDesc", payParams[0]);
				if (VsRechargePayTypes.getOperParam(adapter.owner) != null) {// 需要传递的附加参数
					directPay.putExtra("operparam",
							VsRechargePayTypes.getOperParam(adapter.owner));
				}
				PrefsKeys.cachedItems.clear();// 清空上次支付的数据
				directPay.setClass(VsRechargePayTypes.getContext(adapter.owner),
						VsRechargeMobileCard.class);
				VsRechargePayTypes.getContext(adapter.owner).startActivity(directPay);

			}
		}
	}
}
