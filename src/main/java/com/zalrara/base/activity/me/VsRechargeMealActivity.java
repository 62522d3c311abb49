package com.zalrara.base.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.app.bizutil.RechargeMealAdapter;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;

/**
 * 充值套餐
 */
public class VsRechargeMealActivity extends VsBaseActivity {
	private ListView infoListView = null;
	private RechargeMealAdapter infoAdapter = null;
	
	private void initInfoList(){
		Intent intent = getIntent();
		// The two lists come from the launching intent and are handed to the adapter as a pair;
		// how it treats lists of unequal length or null lists depends on RechargeMealAdapter.
		ArrayList<String> mNameData = intent.getStringArrayListExtra("mNameData");
		ArrayList<String> mInfoData = intent.getStringArrayListExtra("mInfoData");
		infoListView = (ListView) findViewById(R.id.bytc_another_info);
		infoAdapter = new RechargeMealAdapter(this, activity);
		infoAdapter.setData(mNameData, mInfoData);
		infoListView.setAdapter(infoAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews and initInfoList, which look up views in it.
		setContentView(R.layout.vs_charge_meal);

		findViews();// 初始化TitleBar
		// The title comes from the "title" extra; if it is missing, getStringExtra returns null.
		titleText.setText(getIntent().getStringExtra("title"));
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);// 设置title返回图标

		initInfoList();
		
		// 添加到Activity集合中
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}
}
