/*
 * Shows the user's love-log entries in a pull-to-refresh grid, fetches them page by page from the
 * chat server, and lets a long press delete one entry or all of them. onCreate registers
 * logReceiver for the three request actions, then initViews queues the first load half a second
 * later. Pulling up sends the page request, and handleMessage applies the codes that reach the
 * handler. Grid positions map straight onto loveLogList indices, and selectedPosition carries the
 * long-pressed index from onItemLongClick to the delete request and then to the removal of that
 * entry.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.LoveLogsAdapter;
import com.app.bizutil.LoveLogsReceiver;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.VsItem;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zalrara.pulltorefresh.library.PullToRefreshGridView;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class VsLoveLogsActivity extends VsBaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener, OnRefreshListener2{
	private LinearLayout layoutErrorView;
	
	private TextView errorText;
	private Button errorButton;
	
	private PullToRefreshGridView refreshGrid;
	private GridView gridView;

	/**
	 * Message codes dispatched in handleMessage: 500 to 504 belong to this screen, and msgCodeTail
	 * uses the same value, 105, as the apply-log screen.
	 */
	private final int msgCodeLoad = 500;
	private final int msgCodeLoaded = 501;
	private final int msgCodeError = 502;
	private final int msgCodeDelete = 503;
	private final int msgCodeDeleteAll = 504;
	private final int msgCodeTail = 105;
	
	/**
	 * Backing list shared with the adapter. Unlike the apply-log list it gets no placeholder, so
	 * it starts empty and its indices equal grid positions.
	 */
	private ArrayList loveLogList = new ArrayList(100);
	private LoveLogsAdapter loveLogAdapter = null;
	/**
	 * 1-based page number sent as the rc request field, recomputed only after a non-empty page is
	 * merged.
	 */
	private int pageIndex = 1;
	
	private Dialog selectDialog;
	private View dialogView = null;
	
	private Animation slideAnimation;
	private int selectedPosition = 0;
	
	public static Handler getHandler(VsLoveLogsActivity activity){
		return activity.handler;
	}
	
	private void initViews(){
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		layoutErrorView = (LinearLayout)findViewById(R.id.zh_erro_view);
		// With PULL_FROM_END set, only pulling up is enabled, so onPullUpToRefresh does the
		// loading and onPullDownToRefresh only logs.
		refreshGrid.setMode(Mode.PULL_FROM_END);
		errorText = (TextView)findViewById(R.id.zh_erro_tv);
		errorButton = (Button) findViewById(R.id.zh_erro_btn);
		
		gridView = refreshGrid.getRefreshableView();
		refreshGrid.setOnRefreshListener(this);
		// The item click is set on the refresh wrapper and the long click on the inner grid; both
		// report positions that are used as list indices directly.
		refreshGrid.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		
		loveLogAdapter = new LoveLogsAdapter(activity, loveLogList);
		dialogView = createSelectDialog();//初始化删除选择对话框
		gridView.setAdapter(loveLogAdapter);
		// Delayed by 500 ms before the grid enters its refreshing state, which makes the first
		// page request.
		handler.sendEmptyMessageDelayed(msgCodeLoad,500);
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
			secondRow.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			deleteText.setOnClickListener(this);
			view.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
		
		view.findViewById(R.id.btn_wait).setOnClickListener(this);
		
		selectDialog.setContentView(view);
		Window window = selectDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP);
		// A width of zero means the screen size is not known yet, so it is measured first. This is
		// the same placement as in the apply-log dialog: the top sits at screenHeight minus the
		// height.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		params.x = 0;// x小于0左移，大于0右移
		params.y = AppState.screenHeight - (int)(AppState.scaleFactor  * 417.5);// y小于0上移，大于0下移
		params.width = AppState.screenWidth;
		params.height = (int)(AppState.scaleFactor  * 417.5);
		
		params.alpha = 1.0f;// 设置透明度
		window.setAttributes(params);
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
			refreshGrid.setRefreshing();
			break;
		case msgCodeLoaded:
			// A null or empty parse result leaves the list and pageIndex as they were. Otherwise,
			// entries already held are dropped before the new ones are appended.
			ArrayList list = VsChattingUtil.parseLoveList(msg.getData().getString("msg"));
			if (list != null && list.size() > 0) {
				list.removeAll(loveLogList);
				loveLogList.addAll(list);
				// For example, after 20 merged entries, 20 / 20 + 1 = 2, so the next pull asks for
				// page 2.
				pageIndex = loveLogList.size() / 20 + 1;
			}
			loveLogAdapter.notifyDataSetChanged();
			refreshGrid.onRefreshComplete();
			// Only the text changes with the stored sex preference, "1" or "2", and with whether a
			// chat user exists and the phone is bound; the button's visibility is not touched
			// here.
			if (loveLogList.size() == 0) {
				layoutErrorView.setVisibility(View.VISIBLE);
				String sex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
         		if (sex != null && "1".equals(sex)) {
					if (AppState.currentChatUser == null || !VsChattingUtil.isPhoneBound(activity)) {
						errorText.setText(getResources().getString(R.string.zh_erro_str5));
					} else {
						errorText.setText(getResources().getString(R.string.zh_erro_str7));
					}
				} else if (sex != null && "2".equals(sex)) {
					if (AppState.currentChatUser == null || !VsChattingUtil.isPhoneBound(activity)) {
						errorText.setText(getResources().getString(R.string.zh_erro_str6));
					} else {
						errorText.setText(getResources().getString(R.string.zh_erro_str8));
					}
				}
			}
			break;
		case msgCodeError:
			// Ends the refresh before showing the message, so a failed request does not leave the
			// grid in its refreshing state.
			refreshGrid.onRefreshComplete();
			toast.show(msg.getData().getString("msg"));
			break;
			
		case msgCodeDelete:
			// Removes by the index saved at the long press rather than by anything named in the
			// reply.
			loveLogList.remove(selectedPosition);
			loveLogAdapter.notifyDataSetChanged();
			toast.show(msg.getData().getString("msg"));
			break;
		case msgCodeDeleteAll:
			loveLogList.clear();
			loveLogAdapter.notifyDataSetChanged();
			toast.show(msg.getData().getString("msg"));
			break;
		// Shows the error view and the reply's message text.
		case msgCodeTail:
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
		// A new table is built on each click and filled only by the two delete branches.
		Hashtable editHt = new Hashtable();
		switch (v.getId()) {
		case R.id.btn_wait:// 稍等
			setDialogVisible(false);
			break;
		case R.id.tv_one:
			// Maps the long-pressed item's uid and id onto the uid_chat and loveid request fields.
			editHt.put("uid_chat", ((VsItem)loveLogList.get(selectedPosition)).getUid());
			editHt.put("loveid", ((VsItem)loveLogList.get(selectedPosition)).getId());
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_my_love", "uid", editHt, "action_del_love_logs");
			setDialogVisible(false);
			break;
		case R.id.tv_female_layout_three: 	
			editHt.put("all", "all");
			// This action string must match the filter entry in onCreate for the reply to reach
			// logReceiver.
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_my_love", "uid", editHt, "action_delall_love_logs");
			setDialogVisible(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vs_love_logs_layout);
		findViews();
		
		this.setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		this.titleText.setText(R.string.vs_love_logs_title);
		unregisterKcReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_get_love_logs");
		filter.addAction("action_del_love_logs");
		filter.addAction("action_delall_love_logs");
		// Registered before initViews queues the first load, so the reply to that request can be
		// received.
		registerReceiver(logReceiver, filter);
		initViews();
		VsApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setDialogVisible(false);
		// Stops the slide animation in case the dialog was opening while the screen closed.
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
		if(logReceiver != null){
			unregisterReceiver(logReceiver);
		}
		layoutErrorView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The position is used directly as a list index, since this grid has no placeholder or
		// offset row.
		Intent in = new Intent(activity, VsOtherUserInfoAcitivity.class);
		in.putExtra("chat_uid", ((VsItem)loveLogList.get(position)).getUid());
		in.putExtra("nickName", ((VsItem)loveLogList.get(position)).getTitle());
		startActivity(in);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Saves the grid position as the list index that the delete request and the later removal
		// both read.
		selectedPosition = position;
		setDialogVisible(true);
		return true;
	}
	
	private BroadcastReceiver logReceiver = new LoveLogsReceiver(this);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Logger.info("vsdebug", "onPullDownToRefresh");
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Sends the current pageIndex as rc with the action this screen registered for the reply.
		Logger.info("vsdebug", "onPullUpToRefresh");
		Hashtable ht = new Hashtable();
		ht.put("rc", pageIndex + "");
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/query_my_love", "uid", ht, "action_get_love_logs");
		Logger.info("vsdebug", "onPullUpToRefresh-----");
	}
}
