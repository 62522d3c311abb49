/*
 * Shows the call log in a pull-to-refresh list, with header links to two other log screens and a
 * long-press dialog to delete one or all entries. Pulling from the end sends "/chat/query_call"
 * with a page number, and the delete options send "/chat/del_call"; each request names a broadcast
 * action that the fragment registers callLogReceiver for. handleMessage then applies results by
 * code 200 to 204: appending new rows, reporting failures, removing the selected row or clearing
 * every row. The logs list is shared with the adapter and exposed through static accessors, and
 * selectedIndex carries the long-pressed row to the delete request and its result.
 */
package com.zalrara.base.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.CallLogListAdapter;
import com.app.bizutil.CallLogReceiver;
import com.app.bizutil.CallLogFadeInListener;
import com.app.bizutil.Logger;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.VsDetailItem;
import com.zalrara.base.chatting.alllogs.VsApplyLogsActivity;
import com.zalrara.base.chatting.alllogs.VsLoveLogsActivity;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;
import com.zalrara.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 通话记录fragment
 */
public class VsCallLogListFragment extends VsBaseFragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener {
	private View rootView;
	private FragmentActivity fragmentActivity;
	private PullToRefreshListView refreshListView;
	private TextView applyLogsText, loveLogsText;
	private ListView listView = null;
	private CallLogListAdapter adapter;
	private DisplayImageOptions imageOptions;
	// 数据
	private ArrayList logs = new ArrayList(200);
	private Dialog dialog;
	private View dialogView;
	private Animation slideAnimation;
	/**
	 * Message codes dispatched in handleMessage; codes not listed fall through to the base class,
	 * which handles 1001.
	 */
	private final int codeRefresh = 200;
	private final int codeLoaded = 201;
	private final int codeFailed = 202;
	private final int codeDeleted = 203;
	private final int codeDeletedAll = 204;
	private int pageCount = 1;
	/**
	 * Index into logs, not a list position; set from a long press as position minus 2 and read by
	 * the delete-one request and by the codeDeleted removal.
	 */
	private int selectedIndex = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rootView = getView();
		fragmentActivity = getActivity();
		// Reassigned to the same host; createDialog, the toast and the requests below all use this
		// field.
		activity = fragmentActivity;
		initTitleViews(rootView);
		titleText.setText(R.string.vs_calllog_title);
		// 监听相关的广播
		IntentFilter filter = new IntentFilter();
		// These action strings must match, character for character, the last argument passed to
		// sendRequestAsync below, or the responses are never received.
		filter.addAction("action_goin_calllog");
		// 新的通话记录
		filter.addAction("action_get_calllogs");
		filter.addAction("action_del_calllogs");
		filter.addAction("cation_delall_calllogs");
		// Registered on the host activity rather than through the base receiver field, so it is
		// unregistered explicitly in this class's onDestroy.
		fragmentActivity.registerReceiver(callLogReceiver, filter);
		initListView();
	}

	private void initListView() {
		
		// Built first so dialogView and slideAnimation exist before any long press can call
		// setDialogVisible.
		dialogView = createDialog();
		
		// listview的头部
		LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.vs_calllog_list_header, null); 
		applyLogsText = (TextView) headerView.findViewById(R.id.vs_sqth_tv);
		loveLogsText = (TextView) headerView.findViewById(R.id.vs_lovelogs_tv);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.vs_calllog_pull_refresh_list);
		// Refresh is triggered only by pulling at the bottom, which makes it act as "load more"
		// rather than reload.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		// The header occupies list position 1 (the pull row is 0), so click positions are offset
		// by 2 before indexing logs.
		listView.addHeaderView(headerView);
		refreshListView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		loveLogsText.setOnClickListener(this);
		applyLogsText.setOnClickListener(this);
		// The adapter gets the fragment itself as well as the list, which it can read through the
		// static accessors at the end of this class.
		adapter = new CallLogListAdapter(this, logs);
		listView.setAdapter(adapter);
	}

	private View createDialog() {
		dialog = new Dialog(activity, R.style.CommonDialogStyle);
		View dView = View.inflate(activity, R.layout.vs_select_dlog_layout, null);
		TextView dtv1 = (TextView) dView.findViewById(R.id.tv_one);
		LinearLayout male = (LinearLayout) dView.findViewById(R.id.tv_male_layout_two);
		View mb = (View) dView.findViewById(R.id.line1);
		TextView dtv3 = (TextView) dView.findViewById(R.id.tv_three);
		dtv1.setText(R.string.vs_del);
		dtv3.setText(R.string.vs_delall);
		// Hides the middle option and its divider, leaving delete-one, delete-all and the dismiss
		// button.
		male.setVisibility(View.GONE);
		mb.setVisibility(View.GONE);
		dtv1.setOnClickListener(this);
		View api = dView.findViewById(R.id.tv_female_layout_three);
		api.setOnClickListener(this);
		View wait = dView.findViewById(R.id.btn_wait);
		wait.setOnClickListener(this);

		dialog.setContentView(dView);

		Window window = dialog.getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP);
		// Screen metrics are filled lazily; a width of 0 is taken to mean they were never
		// measured.
		if (AppState.screenWidth == 0)
			ScreenUtil.initScreenSize(activity);
		params.x = 0;
		// Offsets the dialog up by its own height; for example with scaleFactor 2.0 the height is
		// 835, so y is screenHeight minus 835.
		params.y = AppState.screenHeight - (int) (AppState.scaleFactor * 417.5);
		params.width = AppState.screenWidth;
		params.height = (int) (AppState.scaleFactor * 417.5);
		params.alpha = 1f;
		window.setAttributes(params);

		// Slides the content up from one dialog height below its final place to rest over 500 ms;
		// it is started on each show in setDialogVisible.
		slideAnimation = new TranslateAnimation(0, 0, params.height, 0);
		slideAnimation.setDuration(500);

		return dView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case codeRefresh:
			refreshListView.setRefreshing();
			break;
		case codeLoaded:
			ArrayList array = VsChattingUtil.parseCallList(msg.getData().getString("msg"));
			// A null or empty result leaves logs and pageCount untouched, but the list is still
			// notified and the spinner still stopped below.
			if (null != array && array.size() > 0) {
				// Duplicates are found through VsDetailItem equality; for example with 25 rows, a
				// returned page of rows 21 to 40 drops its 5 known rows and appends 15, giving 40
				// rows and pageCount 3.
				array.removeAll(logs);
				logs.addAll(array);
				// pageCount is the 20-row page that holds the next entry, and is sent as "rc" on
				// the next refresh (a partly filled page is asked again, deduplicated above).
				pageCount = logs.size() / 20 + 1;
			}
			adapter.notifyDataSetChanged();
			refreshListView.onRefreshComplete();
			break;
		case codeFailed:
			refreshListView.onRefreshComplete();
			// A failure only stops the spinner and shows the server message; logs and pageCount
			// stay as they were.
			toast.show(msg.getData().getString("msg"));
			break;
		case codeDeleted:
			toast.show(msg.getData().getString("msg"));
			// Removes the row chosen by the latest long press, only after the server's
			// confirmation arrives.
			logs.remove(selectedIndex);
			adapter.notifyDataSetChanged();
			break;
		case codeDeletedAll:
			toast.show(msg.getData().getString("msg"));
			logs.clear();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wait:
			setDialogVisible(false);
			break;
		case R.id.tv_one:
			Hashtable h = new Hashtable();
			// Fields of the selected entry are sent under the server's names: mobile as uid_chat,
			// fax as callid and note as type.
			h.put("uid_chat", ((VsDetailItem) logs.get(selectedIndex)).getMobile());
			h.put("callid", ((VsDetailItem) logs.get(selectedIndex)).getFax());
			h.put("type", ((VsDetailItem) logs.get(selectedIndex)).getNote());
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_call", "uid", h,
					"action_del_calllogs");
			// The dialog closes at once; the list changes only when the delete result comes back
			// as a broadcast.
			setDialogVisible(false);
			break;
		case R.id.tv_female_layout_three:
			Hashtable h2 = new Hashtable();
			// Sends only the "all" flag, so no entry of the local list is referenced.
			h2.put("all", "all");
			// 全部删除
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/del_call", "uid", h2,
					"cation_delall_calllogs");
			setDialogVisible(false);
			break;
		case R.id.vs_sqth_tv:
			Intent applyIntent = new Intent(fragmentActivity,VsApplyLogsActivity.class);
			startActivity(applyIntent);
			break;
		case R.id.vs_lovelogs_tv:
			Intent loveIntent = new Intent(fragmentActivity,VsLoveLogsActivity.class);
			startActivity(loveIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_calllog_list, container, false);

		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// super.onDestroy only clears the base receiver field, which this class never sets, so
		// this receiver must be unregistered here.
		if (null != callLogReceiver)
			fragmentActivity.unregisterReceiver(callLogReceiver);
		if (null != slideAnimation)
			slideAnimation.cancel();
		// The set is static and outlives this fragment, so it is emptied explicitly when the
		// fragment goes away.
		CallLogFadeInListener.shownImageUris.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("zhdebug", "calllog---" + position);
		// Position 0 is the pull row and 1 the header; entries are read at position minus 2.
		if(position > 1){
			Intent intent = new Intent(activity, VsOtherUserInfoAcitivity.class);
			intent.putExtra("chat_uid",((VsDetailItem) logs.get(position-2)).getMobile());
			intent.putExtra("nickName",((VsDetailItem) logs.get(position-2)).getEmail());
			startActivity(intent);			
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("zhdebug", "calllog---longclick--" + position);
		// Returning true consumes the long press even on the header rows, so no item click follows
		// it.
		if(position > 1){
			selectedIndex = position-2;
			setDialogVisible(true);
		}
		return true;
	}

	public void setDialogVisible(boolean visible) {
		if (visible) {
			// The animation is restarted on the content view each time, so every show slides in
			// from below.
			dialogView.startAnimation(slideAnimation);
			dialog.show();
		} else {
			// Guarded so a dismiss request while hidden, or before the dialog exists, does
			// nothing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Created with the fragment itself, so it exists before onActivityCreated registers it and is
	 * non-null in onDestroy.
	 */
	private CallLogReceiver callLogReceiver = new CallLogReceiver(VsCallLogListFragment.this);

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A list holding only one null entry is emptied before loading, so that entry is not kept
		// ahead of real rows.
		if (logs.size() == 1 && logs.get(0) == null) {
			logs.clear();
		}

		Hashtable h = new Hashtable();
		// Sent as a string; for example after 40 rows pageCount is 3 and "rc" is "3".
		h.put("rc", "" + pageCount);
		BusinessRequester.getInstance().sendRequestAsync(fragmentActivity, "/chat/query_call", "uid", h,
				"action_get_calllogs");
	}

	/** Accessors for CallLogReceiver and CallLogListAdapter. */
	public static ArrayList getLogs(VsCallLogListFragment fragment) {
		// Returns the live list rather than a copy, so callers' changes affect what the adapter
		// shows.
		return fragment.logs;
	}

	public static FragmentActivity getFragmentActivity(VsCallLogListFragment fragment) {
		return fragment.fragmentActivity;
	}

	public static DisplayImageOptions getImageOptions(VsCallLogListFragment fragment) {
		return fragment.imageOptions;
	}

	/**
	 * Nothing else in this class assigns imageOptions, so it stays null until this setter is
	 * called.
	 */
	public static void setImageOptions(VsCallLogListFragment fragment, DisplayImageOptions imageOptions) {
		fragment.imageOptions = imageOptions;
	}
}
