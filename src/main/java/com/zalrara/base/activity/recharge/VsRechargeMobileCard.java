package com.zalrara.base.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.BusinessRequester;
import com.app.bizutil.CardDialogCloseListener;
import com.app.bizutil.CardListWidget;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * 充值卡充值：卡号和密码交给服务器，结果在对话框中显示，关闭对话框即关闭本界面
 */
public class VsRechargeMobileCard extends VsBaseActivity implements View.OnClickListener {

	private CardListWidget cardList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_recharge_mobile_card);
		findViews();
		titleText.setText(getIntent().getStringExtra("mPayTypeDesc"));
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		((TextView) findViewById(R.id.vs_recharge_card_package)).setText(getIntent().getStringExtra("mPakDesc"));
		cardList = new CardListWidget(this);
		((LinearLayout) findViewById(R.id.vs_recharge_card_layout)).addView(cardList);
		findViewById(R.id.vs_recharge_card_commit).setOnClickListener(this);
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed, so input of only spaces counts as empty in the checks below.
		String number = cardList.getCardNumberEdit().getText().toString().trim();
		String password = cardList.getCardPasswordEdit().getText().toString().trim();
		if (ScreenUtil.isEmpty(number)) {
			toast.show("请输入充值卡卡号");
			return;
		}
		if (ScreenUtil.isEmpty(password)) {
			toast.show("请输入充值卡密码");
			return;
		}
		showProgressDialog("请求提交中...");
		// The receiver of an earlier submit is dropped before a new one is registered, so one
		// reply raises one dialog.
		unregisterKcReceiver();
		receiver = new KcBroadcastReceiver();
		// The receiver is registered before the request is sent, so the reply cannot arrive
		// unheard. The filter action must equal the last argument of sendRequestAsync.
		registerReceiver(receiver, new IntentFilter("action_rechargecard"));
		Hashtable<String, String> params = new Hashtable<String, String>();
		// These three values come from the extras of the screen that opened this one. Hashtable
		// rejects null values, so each extra must be present.
		params.put("goodsid", getIntent().getStringExtra("goodsid"));
		params.put("paytype", getIntent().getStringExtra("mPayType"));
		params.put("price", getIntent().getStringExtra("mPrice"));
		params.put("cardno", number);
		params.put("cardpwd", password);
		BusinessRequester.getInstance().sendRequestAsync(activity, "/recharge/card", "uid", params, "action_rechargecard");
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		dismissProgressDialog();
		String reason;
		// A missing, malformed or reason-less reply shows the busy text instead.
		try {
			reason = new JsonResponse(intent.getStringExtra("msg")).getString("reason");
		} catch (Exception e) {
			reason = getString(R.string.servicer_busying);
		}
		// The dialog shows the server's reason whatever the result was. The result code is not
		// read here.
		ScreenUtil.showConfirmDialog(activity, null, reason, getString(R.string.vs_ok), null,
				new CardDialogCloseListener(this), null);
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
