/*
 * Recharge package list: onCreate sets the title from the intent's title extra. initMealList then
 * fills a list view from two string lists passed in the intent, names under mNameData and details
 * under mInfoData, through a RechargeMealAdapter. Umeng session timing is reported in onPause and
 * onResume.
 */
package com.zalrara.base.chatting.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.app.bizutil.RechargeMealAdapter;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;

public class VsRechargeMealActivity extends VsBaseActivity{

	private ListView mealListView = null ;
	private RechargeMealAdapter mealAdapter = null;

	private void initMealList(){
		Intent intent = this.getIntent();
		ArrayList<String> nameList = intent.getStringArrayListExtra("mNameData");
		ArrayList<String> infoList = intent.getStringArrayListExtra("mInfoData");

		mealListView = (ListView)findViewById(R.id.bytc_another_info);
		mealAdapter = new RechargeMealAdapter(this, activity);
		// The two lists are handed to the adapter as received, with no check that either exists or
		// that their sizes match.
		mealAdapter.setData(nameList, infoList);
		mealListView.setAdapter(mealAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_charge_meal);
		findViews();
		
	    titleText.setText(this.getIntent().getStringExtra("title"));
	    setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		
		initMealList();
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
