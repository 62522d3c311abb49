/*
 * Shows the user's apply-log records in a pull-to-refresh list, fetches them page by page from the
 * chat server, and lets a long press delete one record or all of them. onCreate registers
 * logReceiver for the three request actions before initViews queues the first load, so the reply
 * to that first request can be caught. The message codes that reach the handler are applied in
 * handleMessage, which merges pages, removes deleted rows and picks the empty-state text.
 * selectedPosition carries the long-pressed record's index from onItemLongClick to the delete
 * request in onClick and on to the removal in handleMessage, and pageIndex is recomputed after
 * each loaded page.
 */
package com.zalrara.base.chatting.alllogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.ApplyLogsAdapter;
import com.app.bizutil.ApplyLogsReceiver;
import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.FadeInImageListener;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.VsRecordItem;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.zalrara.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class VsApplyLogsActivity extends VsBaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener, OnRefreshListener{
	private PullToRefreshListView refreshList;
	
	private LinearLayout layoutErrorView;
	private TextView errorText;
	private Button errorButton;
	
	private ListView listView;
	
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	
	/**
	 * Message codes dispatched in handleMessage; 400 to 404 are used only by this screen, while
	 * msgCodeTail has the value 105, the same as on the love-log screen.
	 */
	private final int msgCodeLoad = 400;
	private final int msgCodeLoaded = 401;
	private final int msgCodeError = 402;
	private final int msgCodeDelete = 403;
	private final int msgCodeDeleteAll = 404;
	private final int msgCodeTail = 105;
	
	/**
	 * Backing list shared with the adapter, so changes show only after notifyDataSetChanged. While
	 * nothing has loaded, it holds a single null placeholder that onRefresh removes.
	 */
	private ArrayList applyLogList = new ArrayList(100);
	private ApplyLogsAdapter applyLogAdapter = null;
	/**
	 * 1-based page number sent as the rc request field; it starts at 1 and changes only after a
	 * non-empty page is merged.
	 */
	private int pageIndex = 1;
	
	private Dialog selectDialog;
	private View dialogView = null;
	
	private Animation slideAnimation;
	/**
	 * Index into applyLogList of the row last long-pressed, already shifted down by one from the
	 * list-view position.
	 */
	private int selectedPosition = 0;
	
	/**
	 * The screen's handler, through which the receiver posts the message codes defined above.
	 */
	public static Handler getHandler(VsApplyLogsActivity activity){
		return activity.handler;
	}
	
	private void initViews(){
		refreshList = (PullToRefreshListView) findViewById(R.id.applylog_pull_refresh_list);
		refreshList.setMode(Mode.PULL_FROM_END);
		listView = refreshList.getRefreshableView();
		
		layoutErrorView = (LinearLayout)findViewById(R.id.zh_erro_view);
		errorText = (TextView)findViewById(R.id.zh_erro_tv);
		errorButton = (Button) findViewById(R.id.zh_erro_btn);
		
		refreshList.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		errorButton.setOnClickListener(this);
		// Gives the adapter one placeholder row before the first load; it is only added when the
		// list is empty, so it is never stacked twice.
		if (applyLogList.size() == 0)
			applyLogList.add(null);
		
		applyLogAdapter = new ApplyLogsAdapter(applyLogList, activity, imageLoadingListener);
		dialogView = createSelectDialog();//初始化删除选择对话框
		listView.setAdapter(applyLogAdapter);
		// Queued rather than handled inline, so the list enters its refreshing state only after
		// onCreate has finished and the receiver is registered.
		handler.sendEmptyMessage(msgCodeLoad);
	}
	
	/**
	 * 
	 * 方法名 : createSelectDialog
	 * 功能描述: 初始化选择对话框
	 * @return
	 * @返回类型  : View
	 */
	private View createSelectDialog() {
		selectDialog = new Dialog(activity, R.style.CommonDialogStyle);
		View view = View.inflate(activity, R.layout.vs_select_dlog_layout, null);
		TextView deleteText = (TextView) view.findViewById(R.id.tv_one);
		 LinearLayout secondRow = (LinearLayout) view.findViewById(R.id.tv_male_layout_two);
		 View line = (View) view.findViewById(R.id.line1);
		TextView deleteAllText = (TextView) view.findViewById(R.id.tv_three);
	
			deleteText.setText(R.string.vs_del);
			deleteAllText.setText(R.string.vs_delall);
			// Hides the middle row and its divider, leaving delete, delete-all and btn_wait as the
			// only choices wired to onClick.
			secondRow.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			deleteText.setOnClickListener(this);
			view.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
		
		view.findViewById(R.id.btn_wait).setOnClickListener(this);
		
		selectDialog.setContentView(view);
		Window window = selectDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP);
		// A zero width means the screen size has not been measured yet, so it is measured before
		// the sizes below are read.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		params.x = 0;// x小于0左移，大于0右移
		// Places the top of the dialog at the bottom edge of the screen minus its own height. For
		// example, with screenHeight 1280 and scaleFactor 1.0 the height is 417, so y is 863.
		params.y = AppState.screenHeight - (int)(AppState.scaleFactor  * 417.5);// y小于0上移，大于0下移
		params.width = AppState.screenWidth;
		params.height = (int)(AppState.scaleFactor  * 417.5);
		
		params.alpha = 1.0f;// 设置透明度
		window.setAttributes(params);
		// Starts the content one dialog height below its place and slides it up to rest over 500
		// ms; setDialogVisible replays it each time the dialog opens.
		slideAnimation = new TranslateAnimation(
				0.0f, 0.0f, params.height, 0.0f);
		slideAnimation.setDuration(500);
		
		return view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case msgCodeLoad:
			refreshList.setRefreshing();
			break;
		case msgCodeLoaded:
			// A null or empty parse result leaves both the list and pageIndex unchanged, but the
			// refresh is still ended below.
			ArrayList list = VsChattingUtil.parseApplyList(msg.getData().getString("msg"));
			if (list != null && list.size() > 0) {
				// Drops entries the list already holds, as judged by the item's equals, because a
				// partly filled page is requested again.
				list.removeAll(applyLogList);
				applyLogList.addAll(list);
				// Sets the next page index to the 20-row page that holds the next entry (a partly
				// filled page is asked again, deduplicated above).
				pageIndex = applyLogList.size() / 20 + 1;
			}
			applyLogAdapter.notifyDataSetChanged();
			refreshList.onRefreshComplete();
			// The empty-state text depends on the stored sex preference, "1" or "2"; any other
			// value or a missing one leaves the text as it was. The button shows only when there
			// is no current chat user or the phone is not bound, which are the two cases the
			// zh_erro_btn branch of onClick handles.
			if (applyLogList.size() == 0) {
				layoutErrorView.setVisibility(View.VISIBLE);
				String sex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
         		if (sex != null && "1".equals(sex)) {
					if (AppState.currentChatUser == null || !VsChattingUtil.isPhoneBound(activity)) {
						errorText.setText(getResources().getString(R.string.zh_erro_str1));
						errorButton.setVisibility(View.VISIBLE);
					} else {
						errorText.setText(getResources().getString(R.string.zh_erro_str3));
						errorButton.setVisibility(View.GONE);
					}
				} else if (sex != null && "2".equals(sex)) {
					if (AppState.currentChatUser == null || !VsChattingUtil.isPhoneBound(activity)) {
						errorText.setText(getResources().getString(R.string.zh_erro_str2));
						errorButton.setVisibility(View.VISIBLE);
					} else {
						errorText.setText(getResources().getString(R.string.zh_erro_str4));
						errorButton.setVisibility(View.GONE);
					}
				}
			}
			
			break;
		case msgCodeError:
			toast.show(msg.getData().getString("msg"));
			break;
			
		case msgCodeDelete:
			toast.show(msg.getData().getString("msg"));
			// Removes by the index saved at the long press, so it relies on the list not having
			// been reordered since the dialog opened.
			applyLogList.remove(selectedPosition);
			applyLogAdapter.notifyDataSetChanged();
			break;
		case msgCodeDeleteAll:
			toast.show(msg.getData().getString("msg"));
			applyLogList.clear();
			applyLogAdapter.notifyDataSetChanged();
			break;
		// Ends the refresh, reveals the error view and shows the reply's message text.
		case msgCodeTail:
			refreshList.onRefreshComplete();
			layoutErrorView.setVisibility(View.VISIBLE);
			toast.show(msg.getData().getString("msg"));
			break;
		}
	}
	
	
	
	/**
	 * 设置对话框是否可见
	 * @param b
	 */
	public void setDialogVisible(boolean b) {
		// Closing does nothing when the dialog is null or already hidden, which lets onDestroy
		// call this unconditionally.
		if (b) {
			dialogView.startAnimation(slideAnimation);
			selectDialog.show();
		} else {
			if (selectDialog != null && selectDialog.isShowing()) {
				selectDialog.dismiss();
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wait:// 稍等
			setDialogVisible(false);
			break;
		case R.id.tv_one:
			Hashtable deleteParams = new Hashtable();
			// Maps the long-pressed record's id, key and extra onto the uid_chat, applyid and type
			// request fields.
			deleteParams.put("uid_chat", ((VsRecordItem)applyLogList.get(selectedPosition)).getId());
			deleteParams.put("applyid", ((VsRecordItem)applyLogList.get(selectedPosition)).getKey());
			deleteParams.put("type", ((VsRecordItem)applyLogList.get(selectedPosition)).getExtra());
			// The last argument matches an action registered in onCreate. The dialog closes at
			// once without waiting for the reply.
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_apply", "uid", deleteParams, "action_del_applylogs");
			
			setDialogVisible(false);
			break;
		case R.id.tv_female_layout_three: 	
			Hashtable deleteAllParams = new Hashtable();
			deleteAllParams.put("all", "all");
			// This action string has to stay identical to the matching filter entry in onCreate,
			// or the reply will not be delivered to logReceiver.
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_apply", "uid", deleteAllParams, "cation_delall_applylogs");
			setDialogVisible(false);
			break;
		case R.id.zh_erro_btn:
			// Checks in order: with no current chat user it opens VsWangMakeMoneyActivity,
			// otherwise with an unbound phone it opens VsMsgVerifyActivity, and otherwise it does
			// nothing.
			if (AppState.currentChatUser == null) {
				startActivity(new Intent(activity, VsWangMakeMoneyActivity.class));
			} else if (!VsChattingUtil.isPhoneBound(activity)) {
				startActivity(new Intent(activity, VsMsgVerifyActivity.class));
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_apply_logs_layout);
		findViews();
		
		this.setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		this.titleText.setText(R.string.vs_apply_logs_title);
		unregisterKcReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_get_applylogs");
		filter.addAction("action_del_applylogs");
		filter.addAction("cation_delall_applylogs");
		// Registered before initViews, because initViews queues the first load and its reply must
		// find the receiver in place.
		registerReceiver(logReceiver, filter);
		initViews();
		VsApplication.getInstance().addActivity(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setDialogVisible(false);
		if (slideAnimation != null) {
			slideAnimation.cancel();
			slideAnimation = null;
		}
		// The null check and reset keep unregisterReceiver from running again for a receiver that
		// has already been removed.
		if(logReceiver != null){
			unregisterReceiver(logReceiver);
			logReceiver = null;
		}
		// loadedUris is static on FadeInImageListener, so clearing it here affects every screen
		// using that listener.
		FadeInImageListener.loadedUris.clear();
		layoutErrorView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Position 0 opens nothing, and other positions are shifted down by one, so list-view
		// position 3 opens applyLogList index 2.
		if (position > 0) {
			Intent in = new Intent(activity, VsOtherUserInfoAcitivity.class);
			in.putExtra("chat_uid", ((VsRecordItem)applyLogList.get(position -1)).getId());
			in.putExtra("nickName", ((VsRecordItem)applyLogList.get(position -1)).getSender());
			startActivity(in);
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		if (position > 0) {
			selectedPosition = position -1;
			setDialogVisible(true);
		}
		// Returning true consumes the long press, so no item click follows it, even for position
		// 0.
		return true;
	}
	
	/**
	 * Created with the activity itself, before onCreate registers it for the three actions.
	 */
	private BroadcastReceiver logReceiver = new ApplyLogsReceiver(this);

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Removes the placeholder before the request, so the items in the reply are appended to an
		// empty list instead of after a null row.
		if (applyLogList.size() == 1 && applyLogList.get(0) == null) {
			applyLogList.clear();
		}
		Hashtable ht = new Hashtable();
		// Sends the current page; for example, after 45 entries are merged, pageIndex is 45 / 20 +
		// 1 = 3.
		ht.put("rc", pageIndex + "");
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/query_apply", "uid", ht, "action_get_applylogs");
	}
}
