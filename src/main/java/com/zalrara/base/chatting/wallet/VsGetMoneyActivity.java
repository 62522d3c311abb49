/*
 * Withdrawal screen: on opening it shows the withdrawable amount passed in the intent, prefills
 * the payout account and name saved after the last successful withdrawal, and asks the server
 * whether a withdrawal is already in progress. Submitting checks the fields and sends the cash
 * request. Both replies come back as broadcasts. onBroadcastReceived turns each reply into a
 * message code and posts it to handler. handleMessage then updates the button, shows toasts and
 * saves prefs.
 */
package com.zalrara.base.chatting.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.JsonException;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * 提现界面
 */
public class VsGetMoneyActivity extends VsBaseActivity implements View.OnClickListener{
	
	/** 提现金额、提现支付宝帐号、支付宝姓名、提现金额框、提交按钮 */
	private TextView vs_summoneyView;
	private EditText vs_aipay_countView, vs_aipay_count_nameView, vs_aipay_count_moneyView;
	private Button vs_chatting_commit_btnView;
	/**支付方式*/
	private final String[] payTypes = new String[]{"支付宝"};
	/** 初始化数据 */
	private void initViews() {
		vs_summoneyView = (TextView) findViewById(R.id.vs_summoney);
		vs_aipay_countView = (EditText) findViewById(R.id.vs_aipay_count);
		vs_aipay_count_nameView = (EditText) findViewById(R.id.vs_aipay_count_name);
		vs_aipay_count_moneyView = (EditText) findViewById(R.id.vs_aipay_count_money);
		vs_chatting_commit_btnView = (Button) findViewById(R.id.vs_chatting_commit_btn);
		// The amount arrives as a string extra; when present it is shown with the 元 suffix, which
		// onClick later removes by dropping the last character before comparing.
		String canCrashValue = getIntent().getStringExtra("canCrashValue");
		String account;
		String accountName;
		if (canCrashValue != null) {
			vs_summoneyView.setText(canCrashValue + "元");
		}
		// Account and name are saved by handleMessage after a successful withdrawal; a non-empty
		// saved value prefills its field so it need not be typed again.
		account = PrefsKeys.getStringPref(activity, PrefsKeys.keyGetCashAccount);
		accountName = PrefsKeys.getStringPref(activity, PrefsKeys.keyGetCashName);
		if(0 < account.length())vs_aipay_countView.setText(account);
		if(0 < accountName.length())vs_aipay_count_nameView.setText(accountName);
		vs_chatting_commit_btnView.setOnClickListener(this);
	}
	/** 获取可提现金额 */
	private void queryCash(){
		// Drops any earlier receiver before registering one that listens only for the query
		// action, so the receiver field holds one receiver at a time.
		unregisterKcReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppState.actionGetQueryCash);
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, intentFilter);
		// No parameters are sent; a reply with result "1" becomes MSG_CASH_PENDING and locks the
		// submit button.
		BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/quey_cash", "uid", null, AppState.actionGetQueryCash);
	}
	/**
	 * 提交订单
	 */
	private void submitCash() {
		// The dialog shown here is dismissed in onBroadcastReceived when a reply arrives.
		showProgressDialog("请求提交中...");
		unregisterKcReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppState.actionGetCash);
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, intentFilter);
		// Field values are trimmed the same way as in onClick's checks; type is fixed at "1", and
		// money is sent as the typed text, not as the parsed float.
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("account", vs_aipay_countView.getText().toString().trim());
		params.put("money", vs_aipay_count_moneyView.getText().toString().trim());
		params.put("type", "1");
		params.put("real_name", vs_aipay_count_nameView.getText().toString().trim());
		BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/cash", "uid", params, AppState.actionGetCash);
	}
	
	/** 广播接收器 */
	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		String httpBody = intent.getStringExtra("msg");
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		String action = intent.getAction();
		// Dismissed for every reply, including the query reply, which never showed a dialog.
		dismissProgressDialog();
		try {
			JsonResponse remoteResponse = new JsonResponse(httpBody);
			String result_flag = remoteResponse.getString("result");
			// For the cash action the server's reason text is carried either way, and only result
			// "0" counts as success.
			if (AppState.actionGetCash.equals(action)) {
				if ("0".equals(result_flag)) {
					bundle.putString("msg", remoteResponse.getString("reason"));
					message.what = MSG_CASH_SUCCESS;
				} else {
					bundle.putString("msg", remoteResponse.getString("reason"));
					message.what = MSG_CASH_FAILURE;
				}
			}else if(AppState.actionGetQueryCash.equals(action)){
				// Any other query result leaves message.what at 0, which handleMessage ignores
				// through its default branch.
				if("1".equals(result_flag)){
					message.what = MSG_CASH_PENDING;
				}
			}
		} catch (JsonException e) {
			e.printStackTrace();
			bundle.putString("msg", "服务器异常，请稍后再试！");
			// A cash reply that can't be parsed is shown as a failure, with this text.
			if(AppState.actionGetCash.equals(action))message.what = MSG_CASH_FAILURE;
		}

		// The message is sent even when no code was set, for example a query reply that fails to
		// parse, and then it has no effect.
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case MSG_CASH_SUCCESS:
			// Saving the account and name here is what initViews reads back to prefill the form
			// next time; the button is then disabled so the request can't be sent again from this
			// screen.
			PrefsKeys.putStringPref(activity, PrefsKeys.keyGetCashAccount, vs_aipay_countView.getText().toString().trim());
			PrefsKeys.putStringPref(activity, PrefsKeys.keyGetCashName, vs_aipay_count_nameView.getText().toString().trim());
			vs_chatting_commit_btnView.setText("提现中...");
			vs_chatting_commit_btnView.setEnabled(false);
			toast.show(msg.getData().getString("msg") + ",预计2个工作日内到账");			
			break;
		case MSG_CASH_FAILURE:
			toast.show(msg.getData().getString("msg"));
			break;
		// The query reported result "1", so the button is locked just as it is after a successful
		// submit.
		case MSG_CASH_PENDING:
			vs_chatting_commit_btnView.setText("提现中...");
			vs_chatting_commit_btnView.setEnabled(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.vs_chatting_commit_btn://提现
			//账号
			if(ScreenUtil.isEmpty(vs_aipay_countView.getText().toString().trim())){
				toast.show("请先填写你的支付宝账号");
				return;
			}
			if(ScreenUtil.isEmpty(vs_aipay_count_nameView.getText().toString().trim())){
				toast.show("请填写收款人姓名");
				return;
			}
			//金额
			String money = vs_aipay_count_moneyView.getText().toString().trim();
			if(ScreenUtil.isEmpty(money)){
				toast.show("请填写提现金额");
				return;
			}
			// The balance text comes from initViews, for example "58.5元"; when it is empty the
			// amount checks are skipped and submitCash runs with the amount as typed.
			String balanceText = vs_summoneyView.getText().toString();
			if(!ScreenUtil.isEmpty(balanceText)){
				// Text that is no number, such as "." or "1.2.3", is asked for again.
				float cash;
				try {
					cash = Float.valueOf(money);
				} catch (NumberFormatException e) {
					toast.show("请填写提现金额");
					return;
				}
				// Drops the trailing 元. With balance "58.5元", an amount of 60 gives 60 - 58.5 > 0
				// and is refused, 58.5 passes, and 5 passes this check but fails the 10 minimum.
				balanceText = balanceText.substring(0, balanceText.length()-1);
				if(cash - Float.valueOf(balanceText)>0){
					toast.show("你的可提现金额不足，请重新填写");
					return;
				}
				if(cash < 10){
					toast.show("提现金额须满10元才能提现");
					return;
				}
			}
			submitCash();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The receiver from the last request is released before the activity is torn down.
		unregisterKcReceiver();
		super.onDestroy();
	}
	/** 成功消息码 */
	private final int MSG_CASH_SUCCESS = 20;
	/** 失败消息码 */
	private final int MSG_CASH_FAILURE = 21;
	/** 审核消息码 */
	private final int MSG_CASH_PENDING = 22;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_getmoney);
		findViews();
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		titleText.setText(getString(R.string.vs_getmoney_title));
		// initViews runs before queryCash so the button field is already set when a pending reply
		// locks it.
		initViews();
		queryCash();
		VsApplication.getInstance().addActivity(this);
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
