package com.zalrara.base.activity.recharge;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.ItemComparator;
import com.app.bizutil.RechargePackage;
import com.app.bizutil.RechargePackageAdapter;
import com.app.bizutil.RechargeResultReceiver;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 充值界面：列出充值套餐（AppConfig.rechargePlans），点击套餐充值
 */
public class VsRechargeActivity extends VsBaseActivity {

	private RechargePackageAdapter adapter;
	/** Sends message 100 (reload the packages) when the goods config is broadcast. */
	private RechargeResultReceiver resultReceiver;

	/**
	 * Static accessor, so code outside this class can post messages, such as 100, to this page's
	 * handler.
	 */
	public static Handler getRechargeHandler(VsRechargeActivity activity) {
		return activity.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_charge_meal);
		findViews();
		titleText.setText(R.string.vs_wallet_boy_btn_text_has_write);
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		adapter = new RechargePackageAdapter(this);
		((ListView) findViewById(R.id.bytc_another_info)).setAdapter(adapter);
		// This must run after the adapter is created, because loadPackages passes the list to
		// adapter.setData.
		loadPackages();
		resultReceiver = new RechargeResultReceiver(this);
		// The receiver is registered in onCreate and unregistered in onDestroy. The two calls must
		// stay paired.
		registerReceiver(resultReceiver, new IntentFilter("action.goodsconfig"));
		VsApplication.getInstance().addActivity(this);
	}

	/** 套餐按排序值从大到小列出 */
	private void loadPackages() {
		ArrayList<RechargePackage> packages = new ArrayList<RechargePackage>();
		for (String[] plan : AppConfig.rechargePlans) {
			packages.add(new RechargePackage(plan));
		}
		Collections.sort(packages, new ItemComparator(this));
		adapter.setData(packages);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 100 rebuilds the whole list from AppConfig.rechargePlans and replaces what the
		// adapter showed.
		if (msg.what == 100) {
			loadPackages();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		super.onDestroy();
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
