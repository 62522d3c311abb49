/*
 * Lets the user withdraw their balance to an Alipay account. The screen shows the balance carried
 * in the launching intent, checks the typed amount against it, and posts a cash request to
 * "/chat/cash". The reply arrives as a broadcast and becomes a handler message with code 20 or 21,
 * which handleMessage shows. After a success the account and name just used are stored in
 * preferences, and initViews fills them in again the next time the screen opens.
 */
package com.zalrara.base.chatting.activity;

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
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * 提现界面
 */
public class VsGetMoneyActivity extends VsBaseActivity implements View.OnClickListener {
	private TextView mTotalMoney;

	private EditText mAiPayCount, mAiPayCountName, mAiPayCountMoney;
	private Button mCommitBtn;
	private final String[] payMethods = { "支付宝" };
	private VsChattingUserBean chattingUserBean;
	/**
	 * Handler codes set by onBroadcastReceived and read by handleMessage: 20 marks an accepted
	 * request, 21 a rejected or unreadable one.
	 */
	private final int successWhat = 20;
	private final int failWhat = 21;
	
	private void initViews() {
		mTotalMoney = (TextView) findViewById(R.id.vs_summoney);
		mAiPayCount = (EditText) findViewById(R.id.vs_aipay_count);
		mAiPayCountName = (EditText) findViewById(R.id.vs_aipay_count_name);
		mAiPayCountMoney = (EditText) findViewById(R.id.vs_aipay_count_money);
		mCommitBtn = (Button) findViewById(R.id.vs_chatting_commit_btn);

		if (null != chattingUserBean) {
			// Shown as the amount plus a one-character unit. onClick strips that last character to
			// read the balance back, so this format and that parsing must change together. Without
			// a bean the layout's own text stays.
			mTotalMoney.setText(chattingUserBean.getMoney() + "元");
		}

		// 回填上次提现使用的支付宝账号和姓名
		String accountStr = PrefsKeys.getStringPref(activity,
				PrefsKeys.keyGetCashAccount);
		String nameStr = PrefsKeys.getStringPref(activity,
				PrefsKeys.keyGetCashName);
		if (accountStr.length() > 0)
			mAiPayCount.setText(accountStr);
		if (nameStr.length() > 0)
			mAiPayCountName.setText(nameStr);

		mCommitBtn.setOnClickListener(this);
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		String msgStr = intent.getStringExtra("msg");
		Message message = handler.obtainMessage();
		Bundle data = new Bundle();
		String action = intent.getAction();
		// The progress dialog from submitRequest is closed before parsing, so it also goes away
		// when parsing fails.
		dismissProgressDialog();
		JsonResponse json;
		try {
			json = new JsonResponse(msgStr);
			String result = json.getString("result");
			// Only the cash action sets a code. Any other action leaves what at 0, which
			// handleMessage has no case for, so nothing is shown.
			if (AppState.actionGetCash.equals(action)) {
				// A result of "0" counts as success and any other value as failure; in both cases
				// the server's reason text is passed on.
				if ("0".equals(result)) {
					data.putString("msg", json.getString("reason"));
					message.what = successWhat;
				} else {
					data.putString("msg", json.getString("reason"));
					message.what = failWhat;
				}
			}
		} catch (JsonException e) {
			e.printStackTrace();
			// A reply that can't be parsed is shown as a failure, with this text.
			data.putString("msg", "服务器异常，请稍后再试！");
			message.what = failWhat;
		}

		message.setData(data);
		handler.sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case successWhat:
			// Saved only on success, from the fields as they read when the reply is handled.
			PrefsKeys.putStringPref(activity,
					PrefsKeys.keyGetCashAccount, mAiPayCount
							.getText().toString().trim());
			PrefsKeys.putStringPref(activity,
					PrefsKeys.keyGetCashName,
					mAiPayCountName.getText().toString().trim());
			toast.show(msg.getData().getString("msg") + ",预计2个工作日内到账");
			break;
		case failWhat:
			toast.show(msg.getData().getString("msg"));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_getmoney);
		findViews();
		((View) titleText.getParent()).setBackgroundColor(getResources().getColor(
				R.color.vs_gray_title));
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		titleText.setText(getString(R.string.vs_getmoney_title));
		chattingUserBean = getIntent().getParcelableExtra("VsChattingUserBean");
		initViews();
		
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_chatting_commit_btn:
			if (ScreenUtil.isEmpty(mAiPayCount.getText()
					.toString().trim())) {
				toast.show("请先填写你的支付宝账号");
				return;
			}
			if (ScreenUtil.isEmpty(mAiPayCountName.getText()
					.toString().trim())) {
				toast.show("请填写收款人姓名");
				return;
			}
			String cashStr = mAiPayCountMoney.getText().toString().trim();
			if (ScreenUtil.isEmpty(cashStr)) {
				toast.show("请填写提现金额");
				return;
			}
			String totalMoneyTemp = mTotalMoney.getText().toString();
			// When the balance text is empty, both the balance and minimum checks are skipped and
			// only the three non-empty checks apply.
			if (!ScreenUtil.isEmpty(totalMoneyTemp)) {
				// Text that is no number, such as a lone ".", is asked for again.
				float cash;
				try {
					cash = Float.valueOf(cashStr);
				} catch (NumberFormatException e) {
					toast.show("请填写提现金额");
					return;
				}
				// 去掉末尾的“元”得到可提现金额
				float sum = Float.valueOf(totalMoneyTemp.substring(0,totalMoneyTemp.length() - 1));
				// Example: text "35.5元" gives sum 35.5. An amount of 40 leaves subtraction 4.5 > 0
				// and is refused. An amount of 8 passes this test but fails the minimum below, and
				// 20 goes on to submitRequest.
				float subtraction = cash - sum;
				if (subtraction > 0) {
					toast.show("你的可提现金额不足，请重新填写");
					return;
				}
				if (cash<10) {
					toast.show("提现金额须满10元才能提现");
					return;
				}
			}
			submitRequest();
			break;
		}
	}

	private void submitRequest() {
		showProgressDialog("请求提交中...");
		// unregisterKcReceiver runs first, then a new receiver is registered for actionGetCash,
		// the action the async request reports its reply under.
		unregisterKcReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppState.actionGetCash);
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, filter);
		
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("account", mAiPayCount.getText().toString().trim());
		// The amount goes out as the typed text, e.g. "10.50", not as the float parsed in onClick.
		map.put("money", mAiPayCountMoney.getText().toString().trim());
		map.put("type", "1");
		map.put("real_name", mAiPayCountName.getText().toString().trim());
		BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/cash", "uid", map,
				AppState.actionGetCash);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session timing, paired with the onPause call below.
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}
}
