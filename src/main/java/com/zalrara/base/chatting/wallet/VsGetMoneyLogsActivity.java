/*
 * Withdrawal history screen: it reads a GetMoneyObjectBean parcelable from the intent, shows its
 * amount in a text view and hands its log list to a GetMoneyLogsAdapter for the list view.
 * onCreate must read the extra before calling initViews, which otherwise sees null.
 */
package com.zalrara.base.chatting.wallet;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.GetMoneyLogsAdapter;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.item.GetMoneyObjectBean;
import com.zaihu.R;

public class VsGetMoneyLogsActivity extends VsBaseActivity {
	private TextView vs_getmoneylogs_ytxmView;
	private GetMoneyObjectBean moneyObjectBean;
	private ListView vs_getmoneylogs_listViewView;
	private GetMoneyLogsAdapter adapter;
	/** 初始化数据 */
	private void initViews() {
		vs_getmoneylogs_ytxmView = (TextView) findViewById(R.id.vs_getmoneylogs_ytxm);
		vs_getmoneylogs_listViewView = (ListView) findViewById(R.id.vs_getmoneylogs_listview);
		// Without the extra, both views keep their layout content and no adapter is set.
		if(moneyObjectBean!=null){
			vs_getmoneylogs_ytxmView.setText(moneyObjectBean.getAmount());
			adapter = new GetMoneyLogsAdapter(activity, moneyObjectBean.getLogs());
			vs_getmoneylogs_listViewView.setAdapter(adapter);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_getmoneylogs_layout);
		findViews();
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		titleText.setText(R.string.vs_getmoneylogs_title);
		moneyObjectBean = getIntent().getParcelableExtra("GetMoneyObjectBean");
		initViews();
		VsApplication.getInstance().addActivity(this);
		
	}
	
}
