package com.zalrara.base.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.app.bizutil.AppConfig;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.JsonArray;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.PayTypeAdapter;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * 支付方式：所选套餐（extras goodsid、mPakDesc、mPromotion、mPrice）的支付方式列表，来自 config/app 保存的
 * RechargePayTypesInfo，没有时用 AppConfig.payChannels。支付宝和网银先向服务器下单，再交给支付方。
 */
public class VsRechargePayTypes extends VsBaseActivity {

	/**
	 * Static accessors, so the pay type adapter and other outside code can read this page's extras
	 * and account.
	 */
	public static Context getContext(VsRechargePayTypes payTypes) {
		return payTypes;
	}

	public static String getAccount(VsRechargePayTypes payTypes) {
		return PrefsKeys.getStringPref(payTypes, "PREFS_ID_OF_KC");
	}

	public static String getGoodsId(VsRechargePayTypes payTypes) {
		return payTypes.getIntent().getStringExtra("goodsid");
	}

	public static String getPakDesc(VsRechargePayTypes payTypes) {
		return payTypes.getIntent().getStringExtra("mPakDesc");
	}

	public static String getPromotion(VsRechargePayTypes payTypes) {
		return payTypes.getIntent().getStringExtra("mPromotion");
	}

	public static String getPrice(VsRechargePayTypes payTypes) {
		return payTypes.getIntent().getStringExtra("mPrice");
	}

	public static String getOperParam(VsRechargePayTypes payTypes) {
		return payTypes.getIntent().getStringExtra("operparam");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_charge_meal);
		findViews();
		titleText.setText(getPakDesc(this));
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		((ListView) findViewById(R.id.bytc_another_info)).setAdapter(new PayTypeAdapter(this, this, loadPayTypes()));
		VsApplication.getInstance().addActivity(this);
	}

	/** 支付方式 {描述, 支付类型, 支付种类} */
	private ArrayList<String[]> loadPayTypes() {
		ArrayList<String[]> payTypes = new ArrayList<String[]>();
		try {
			// A missing or malformed saved list throws. The catch then clears any entries already
			// read, so the fallback below replaces a half-read list.
			JsonArray saved = new JsonArray(PrefsKeys.getStringPref(activity, "RechargePayTypesInfo"));
			for (int i = 0; i < saved.size(); i++) {
				JsonResponse type = saved.getJsonObject(i);
				// Each entry has the same order as the entries of AppConfig.payChannels: {name,
				// paytype, paykind}.
				payTypes.add(new String[] { type.getString("name"), type.getString("paytype"), type.getString("paykind") });
			}
		} catch (Exception e) {
			payTypes.clear();
		}
		// The fallback is also used when the saved list parses but has no entries.
		if (payTypes.isEmpty()) {
			payTypes.addAll(Arrays.asList(AppConfig.payChannels));
		}
		return payTypes;
	}

	/** 支付宝（安全支付或网页快捷支付）：下单后交给支付宝 */
	public void rechargeByAlipay(String payType, String action) {
		// Both entry points place the same order. Only the action decides how the reply is handled
		// in onBroadcastReceived.
		placeOrder(payType, action);
	}

	/** 银行卡、信用卡：下单后打开网银支付页 */
	public void rechargeOnline(String payType, String action) {
		placeOrder(payType, action);
	}

	private void placeOrder(String payType, String action) {
		showProgressDialog("正在提交订单...");
		unregisterKcReceiver();
		receiver = new KcBroadcastReceiver();
		// The receiver is registered before the request is sent, and it filters on the same action
		// that the request's reply is broadcast with.
		registerReceiver(receiver, new IntentFilter(action));
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("goodsid", getGoodsId(this));
		params.put("paytype", payType);
		params.put("price", getPrice(this));
		BusinessRequester.getInstance().sendRequestAsync(activity, "/recharge/order", "uid", params, action);
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		dismissProgressDialog();
		try {
			JsonResponse reply = new JsonResponse(intent.getStringExtra("msg"));
			// Any result other than "0" shows the server's reason and goes no further.
			if (!"0".equals(reply.getString("result"))) {
				toast.show(reply.getString("reason"));
			} else if ("action_rechargeonline".equals(intent.getAction())) {
				ScreenUtil.openUrl(activity, getPakDesc(this), PrefsKeys.getStringPref(activity, "UpompWebsite")
						+ "?orderid=" + reply.getString("orderid"));
			} else {
				// resultStatus={...};memo={...};result={...}: the memo says how the payment ended
				String result = new AliPay(activity, handler).pay(reply.getString("orderid"));
				// indexOf("memo={") + 6 skips the six characters of the marker. For example,
				// "resultStatus={x};memo={done};result={y}" gives "done". If "};result" is absent,
				// indexOf returns -1, substring throws, and the busy text is shown.
				toast.show(result.substring(result.indexOf("memo={") + 6, result.indexOf("};result")));
			}
		} catch (Exception e) {
			toast.show(getString(R.string.servicer_busying));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}
}
