package com.zalrara.base.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BalanceResultReceiver;
import com.app.bizutil.BizUtil;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.JsonArray;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.RechargeMealClickListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.widgets.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;

/**
 * 我的账户：余额（/user/balance 的通话分钟数和节省金额）和通话套餐（config/goods），点套餐看详情
 */
public class VsBalanceActivity extends VsBaseActivity {

	private TextView minutesText;
	private TextView saveText;
	private LinearLayout packageLayout;
	private BalanceResultReceiver balanceReceiver;

	/**
	 * This returns the activity itself as a Context, for listeners outside this class.
	 */
	public static Context getCurrentContext(VsBalanceActivity activity) {
		return activity;
	}

	public static Handler getMsgHandler(VsBalanceActivity activity) {
		return activity.handler;
	}

	public static CustomToast getToast(VsBalanceActivity activity) {
		return activity.toast;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_balance_layout);
		findViews();
		titleText.setText("我的账户");
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		minutesText = (TextView) findViewById(R.id.vs_balance_minutes);
		saveText = (TextView) findViewById(R.id.vs_balance_save);
		packageLayout = (LinearLayout) findViewById(R.id.vs_balance_packages);
		balanceReceiver = new BalanceResultReceiver(this);
		// The receiver is registered before the balance request is sent, so the reply cannot
		// arrive unheard. It is unregistered in onDestroy.
		registerReceiver(balanceReceiver, new IntentFilter(AppState.actionSearchBalanceBoy));
		receiver = new KcBroadcastReceiver("action.goodsconfig");
		BusinessRequester.getInstance().sendRequestAsync(activity, "/user/balance", "uid", null, AppState.actionSearchBalanceBoy);
		BizUtil.getInstance().fetchGoodsConfig(activity);
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 92 carries the minutes and saving texts. 93 carries an error message to show.
		if (msg.what == 92) {
			minutesText.setText(msg.getData().getString("minutes"));
			saveText.setText(msg.getData().getString("save"));
		} else if (msg.what == 93) {
			toast.show(msg.getData().getString("msg"));
		}
	}

	/** 套餐列表 [{name, items: [{name, info}]}]：一个套餐一行 */
	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		try {
			JsonArray packages = new JsonArray(intent.getStringExtra("msg"));
			for (int i = 0; i < packages.size(); i++) {
				JsonResponse meal = packages.getJsonObject(i);
				JsonArray items = meal.getArray("items");
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> infos = new ArrayList<String>();
				// names and infos grow in step, so index j pairs each name with its info.
				for (int j = 0; j < items.size(); j++) {
					names.add(items.getJsonObject(j).getString("name"));
					infos.add(items.getJsonObject(j).getString("info"));
				}
				View row = getLayoutInflater().inflate(R.layout.vs_charge_meal_item, packageLayout, false);
				((TextView) row.findViewById(R.id.name_tv)).setText(meal.getString("name"));
				row.setOnClickListener(new RechargeMealClickListener(this, meal.getString("name"), names, infos));
				packageLayout.addView(row);
			}
		} catch (Exception e) {
			// A malformed package stops the loop, and rows already added stay on screen.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registerReceiver call in onCreate.
		unregisterReceiver(balanceReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume follow this activity's own lifecycle.
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}
}
