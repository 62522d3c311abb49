/*
 * Base fragment that in onCreate caches the host activity, creates a Handler wired through
 * FragmentMessageHandler, and builds a CustomToast for subclasses. It offers helpers to finish or
 * start activities, looks up the shared title-bar views, and owns an optional broadcast receiver.
 * Subclasses must call initTitleViews with a view containing the title-bar IDs before any title
 * field or message 1001 is used. The receiver is unregistered either by the default
 * handleBroadcast or by onDestroy, whichever runs first.
 */
package com.zalrara.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.LeftButtonClickListener;
import com.app.bizutil.FragmentMessageHandler;
import com.app.bizutil.Logger;
import com.app.bizutil.RightButtonClickListener;
import com.zalrara.base.widgets.CustomToast;
import com.zaihu.R;

public class VsBaseFragment extends Fragment{

    /**
     * Set in onCreate; unregisterReceiver and the toast depend on it, so neither works before that
     * point.
     */
    public Activity activity =null;
	protected KcBroadcastReceiver receiver;
	public Handler handler;

	/** 左侧导航按钮事件:**/
	private OnClickListener leftClickListener = new LeftButtonClickListener(this);
	/** 右侧导航按钮事件：**/
	private OnClickListener rightClickListener = new RightButtonClickListener(this);

	public void finishActivity(){
		getActivity().finish();
	}
	
	public void launchActivity(Activity currAct,Intent intent){
		currAct.startActivity(intent);
	}
	
	public void launchActivityClass(Activity currAct,Class<?> clazz ){
		Intent intent = new Intent(currAct,clazz);
		launchActivity(currAct,intent);
	}

	/**
	 * The default reaction unregisters the receiver before logging the "msg" extra, so without an
	 * override only the first matching broadcast is handled.
	 */
	protected void handleBroadcast(Context context,Intent intent){
		unregisterReceiver();
		Logger.info("VsBaseFragment", intent.getStringExtra("msg"));
	};

	public void  handleMessage(Message msg){
		   
	        switch (msg.what) {
	            case 1001:
	                try {
	                    // If initTitleViews has not run, smallTitle is null; the resulting
	                    // exception is caught and printed instead of crashing.
	                    smallTitle.setVisibility(View.VISIBLE);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                break;

	            default:
	                break;
	        }
	}

	public void onRightButtonClick(){

	}

	/**
	 * Each lookup casts to a fixed widget type, so the layout passed in must use these IDs with
	 * exactly these view classes.
	 */
	protected void initTitleViews(View view){
		titleText = (TextView) view.findViewById(R.id.sys_title_txt);
		navLeftButton = (LinearLayout) view.findViewById(R.id.btn_nav_left);
		navLeftText = (TextView) view.findViewById(R.id.btn_nav_left_tv);
		navRightText = (TextView) view.findViewById(R.id.btn_nav_right_tv);
		navRightButton = (LinearLayout) view.findViewById(R.id.btn_nav_right);
		titleLineLeft = (ImageView) view.findViewById(R.id.title_line_left);
		titleLineRight = (ImageView) view.findViewById(R.id.title_line_right);
		smallTitle = (RelativeLayout) view.findViewById(R.id.small_title);
	}
	
	/**
	 * The null check plus clearing the field make this idempotent, so the call in handleBroadcast
	 * and the later one in onDestroy unregister only once.
	 */
	protected void unregisterReceiver(){
		if(receiver != null){
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
    
	/** 标题文本**/
	protected TextView titleText;
	/** 左侧按钮布局**/
	protected LinearLayout navLeftButton;
	/** 右侧侧按钮布局**/
	protected LinearLayout navRightButton;
	/** 顶部小搜索图标按钮 **/
	protected RelativeLayout smallTitle;
	/** 左侧按钮文本**/
	protected TextView navLeftText;
	/** 右侧按钮文本**/
	protected TextView navRightText;
	/** 主标题左右线条**/
	protected ImageView titleLineLeft,titleLineRight;
	/** 系统提示**/
	protected CustomToast toast;
	
	private final String tag = "VsBaseFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Created after super.onCreate so the FragmentMessageHandler receives a fragment whose
		// activity field is already set.
		handler = new Handler(new FragmentMessageHandler(this));
		toast = new CustomToast(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

}
