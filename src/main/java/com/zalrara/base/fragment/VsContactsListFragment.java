/*
 * Shows a tappable list of contacts or call-log entries that a background ContactsLoadTask loads
 * into the shared items list, which is the same list the adapter displays. onCreateView inflates
 * the layout, then onActivityCreated records the root view and host activity and calls initViews.
 * initViews wires the list, posts the first load and watches the history content URI, after which
 * onActivityCreated registers the update receiver. onDestroy undoes both registrations. The static
 * accessors give the views, adapter, items and context to any code that holds only a fragment
 * reference.
 */
package com.zalrara.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.AppState;
import com.app.bizutil.FadeInImageListener;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.VsDetailItem;
import com.gl.vs.CallLogObserver;
import com.gl.vs.CallLogReceiver;
import com.gl.vs.ContactsAdapter;
import com.gl.vs.ContactsLoadTask;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;

/**
 * Class Note:
 * 联系人列表
 */
public class VsContactsListFragment extends VsBaseFragment implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener{

	// 消息号
	private final int codeLoad = 123;
	/**
	 * codeNoMore is 128, the number handleMessage treats as "no more data"; codeLoad is 123,
	 * the message that starts a background load.
	 */
	private final int codeNoMore = 128;
	/**
	 * Built in initViews, so it stays null until onActivityCreated has run. It shows the default
	 * female drawable while loading, for an empty URI and on failure, and rounds corners with a
	 * radius of 20.
	 */
	public DisplayImageOptions displayOptions;

	private View rootView;
	private Context context;
	private FragmentActivity hostActivity;
	private TextView emptyView;
	// 刷新界面
 	private long lastRefreshTime = 0,lastLoadTime=0;
	/**
	 * 广播接收
	 */
	private BroadcastReceiver updateReceiver = new CallLogReceiver(this);

	/**
	 * Created together with the fragment and bound to the inherited handler. It is registered in
	 * initViews and unregistered in onDestroy.
	 */
	public ContentObserver callLogObserver = new CallLogObserver(this, handler);

	// 列表成员
	private ArrayList items = new ArrayList();
	private ContactsAdapter adapter;
	private ListView listView;
	/**
	 * codeUserInfo and codeBody are 20 and 21; 20 is the number handleMessage parses as a user-info
	 * reply.
	 */
	private final int codeUserInfo = 20;
	private final int codeBody = 21;

	/**
	 * Needs rootView and context to be set already, since it calls findViewById and
	 * getContentResolver; only onActivityCreated calls it, after assigning both.
	 */
	private void initViews() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.vs_chatting_defult_female)
				.showImageForEmptyUri(R.drawable.vs_chatting_defult_female)
				.showImageOnFail(R.drawable.vs_chatting_defult_female).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))// 设置成圆角图片  RoundedBitmapDisplayer
				.build();
		emptyView = (TextView) rootView.findViewById(R.id.vs_no_calllog);
		listView = (ListView) rootView.findViewById(R.id.vs_calllog_listView);
		//添加监听事件
		listView.setOnItemClickListener(this);
		//适配器
		adapter = new ContactsAdapter(this, items);
		// The adapter wraps the same items instance that onItemClick and onRefresh read and clear,
		// so all three see one list.
		listView.setAdapter(adapter);
		// The load is posted through the handler instead of run inline; the codeLoad case in
		// handleMessage then starts the task.
		handler.sendEmptyMessage(codeLoad);
		// Because notifyForDescendants is true, changes to any URI below this history path also
		// reach callLogObserver.
		Uri uri = Uri.parse("content://" + AppConfig.providerAuthority + "/godacallhistory");
		context.getContentResolver().registerContentObserver(uri, true, callLogObserver);
	}

	/**
	 * Each static accessor returns a field of the given fragment as it is at call time; before
	 * onActivityCreated, the view fields are still null.
	 */
	public static ContactsAdapter getAdapter(VsContactsListFragment vsContactsListFragment) {
		return vsContactsListFragment.adapter;
	}

	public static FragmentActivity getHostActivity(VsContactsListFragment vsContactsListFragment) {
		return vsContactsListFragment.hostActivity;
	}

	public static TextView getEmptyView(VsContactsListFragment vsContactsListFragment) {
		return vsContactsListFragment.emptyView;
	}



	public static ListView getListView(VsContactsListFragment vsContactsListFragment) {
		return vsContactsListFragment.listView;
	}

	public static ArrayList getItems(VsContactsListFragment vsContactsListFragment) {

		return vsContactsListFragment.items;
	}

	public static Context getHostContext(VsContactsListFragment vsContactsListFragment) {
		return vsContactsListFragment.context;
	}

	/**
	 * Handle消息
	 */
	@Override
	public void handleMessage(Message msg) {
		String jsonResult = null;
		// Only the codes 20, 123 and 128 are handled; any other what value falls through and does
		// nothing.
		switch (msg.what) {

		case codeUserInfo:

			Bundle bundle = msg.getData();
			jsonResult = bundle.getString("msg");
			if (jsonResult != null && !"".equals(jsonResult)) {
				VsChattingUserBean	uuserBean = VsChattingUtil.parseUserInfo(jsonResult);
				String sex = 	uuserBean.getSex();

				// Any sex value other than "1", including null, is stored as "2". For example, a
				// parsed "0" saves "2".
				if("1".equals(sex)){
					PrefsKeys.putStringPref(context, PrefsKeys.keyUserSex, "1");

				}else{
					PrefsKeys.putStringPref(context, PrefsKeys.keyUserSex, "2");

				}
				System.out.println("性别"+sex);
			}
			break;
		case codeLoad:
			//后台加载
			ContactsLoadTask contactsLoadTask = new ContactsLoadTask(this);
			contactsLoadTask.execute();
			break;
		case codeNoMore:
			//没有更多数据
			toast.show("已经到底了!");
			break;

		}

	}
	/**
	 * The order matters: rootView and context must be assigned before initViews uses them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		hostActivity=getActivity();
		context=hostActivity;


		initTitleViews(rootView);
		titleText.setText(R.string.vs_chatting_sc_hint);
		initViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contacts_update");
		intentFilter.addAction(AppState.actionGodaSearchMyself);
		// Registered on hostActivity, the same object onDestroy later unregisters it from.
		hostActivity.registerReceiver(updateReceiver, intentFilter);
	}


	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {

			switch (v.getId()) {

			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vs_chatting_list_layout_calllog, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			hostActivity.unregisterReceiver(updateReceiver);
		}
		// Unregisters the observer that initViews registered, using the same context.
		context.getContentResolver().unregisterContentObserver(callLogObserver);
		// loadedUris is a static collection, so clearing it here affects every user of
		// FadeInImageListener.
		FadeInImageListener.loadedUris.clear();
		Logger.debug("vsdebug", "onDestroy---------------runing");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into items, which lines up because no header view
		// is added to listView here. The mobile value is sent as "chat_uid" and the email value as
		// "nickName".
		if (items.size()>0) {
			MobclickAgent.onEvent(context, "Hooked_Object");
			Intent intent = new Intent(context, VsOtherUserInfoAcitivity.class);
			intent.putExtra("chat_uid", ((VsDetailItem) items.get(position)).getMobile());
			intent.putExtra("nickName", ((VsDetailItem) items.get(position)).getEmail());
			startActivity(intent);
		} 
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A list holding exactly one entry is emptied before reloading; a longer list is kept
		// while the new task runs.
		if(items.size()==1){
			items.clear();
		}
		new ContactsLoadTask(this).execute();

	}

}
