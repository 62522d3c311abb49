/*
 * The main screen, with a side menu that is dragged open and three bottom tabs whose fragments
 * come from the layout. Tabs are switched by hiding all three and showing one. onCreate registers
 * two receivers and sends an asynchronous user-info request whose reply comes back as a broadcast.
 * It also reads the starting tab from the launching intent and adds the activity to the
 * application's activity list. The chosen tab is kept in both currentIndex and
 * AppState.defaultMode, and onResume rebuilds the tabs when the two differ. The static accessors
 * at the end expose private views, the handler and tab switching to outside code.
 */
package com.zalrara.netphone;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.ActivityMessageHandler;
import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.IndicatorListener;
import com.app.bizutil.MenuDragListener;
import com.app.bizutil.PackageActionReceiver;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.ServiceActionReceiver;
import com.app.bizutil.VerifyDialogClickListener;
import com.app.bizutil.VsChattingUtil;
import com.zalrara.base.activity.recharge.VsMakeMoneyActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;
import com.zalrara.base.chatting.leftmenu.VsAboutActivity;
import com.zalrara.base.chatting.leftmenu.VsSetingActivity;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;
import com.zalrara.base.menu.DragLayout;
import com.zalrara.base.widgets.CustomDialogChat;
import com.zalrara.base.widgets.FragmentIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * 主界面：侧滑菜单与底部分页
 */
public class VsMainActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Side menu container, found in initDragLayout and opened by openDrawer.
	 */
	private DragLayout dragLayout;
	
	public Context context;
	private ImageView bottomImage;
	private TextView nameText;
	private TextView signatureText;
	/**
	 * Slot 0 is the contacts list, 1 is chatting and 2 is myself. showFragment indexes this array
	 * directly, so any tab index must be 0 to 2.
	 */
	public Fragment[] fragments;
	
	/**
	 * The tab last settled on. Only onCreate and onResume write it, so selectFragment leaves it
	 * unchanged until the next resume.
	 */
	public int currentIndex = 0;
	
	private FragmentIndicator indicatorView = null;
	
	public static boolean isFirstRun = true;

	// 个人信息
	private RelativeLayout tqLayout;
	private RelativeLayout plLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout setingLayout;
	private LinearLayout headLayout;
	
	private View qmLine1;
	private View qmLine2;
	private final char charN = 'n';
	private final char charQ = 'q';
	private final char charR = 'r';
	private final char charS = 's';
	private final char charO = 'o';
	private final char charP = 'p';
	
	/**
	 * Built in onCreate around ActivityMessageHandler and handed out by getHandler.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置成竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.context = this;

		setContentView(R.layout.vs_activity_main);
		
		// changeReceiver handles all six of these actions. actionGodaSearchMain is also the action
		// given to the request below, so the receiver is registered first to catch that reply.
		IntentFilter foreGroundFilter = new IntentFilter();
		foreGroundFilter.addAction(AppState.actionGodaSearchMain);
		foreGroundFilter.addAction("action_change_goin_calllog");
		foreGroundFilter.addAction("action_head_change_succ");
		foreGroundFilter.addAction("action_ZL_change_succ");
		foreGroundFilter.addAction("action_BTZL_change_succ");
		foreGroundFilter.addAction("action_change_phone_succ");
		registerReceiver(changeReceiver, foreGroundFilter);
		
		// The reply is delivered as a broadcast with the action passed as the last argument, not
		// as a return value.
		BusinessRequester.getInstance().sendRequestAsync(context, "/chat/query_new_userinfo", "uid", null, AppState.actionGodaSearchMain);

		// Views must be bound before initFragments, which uses indicatorView.
		initDragLayout();
		initViews();
		// The tab index is taken from the launching intent and defaults to 1, the chatting
		// fragment, when no "indicator" extra is present. A tab the intent asks for also becomes
		// the default, so that onResume keeps it.
		currentIndex = getIntent().getIntExtra("indicator", 1);
		AppState.defaultMode = getIntent().getIntExtra("indicator", AppState.defaultMode);
		initFragments(currentIndex);
		
		IntentFilter phoneFilter = new IntentFilter();
        context.registerReceiver(phoneReceiver, phoneFilter);
		
        handler = new Handler(new ActivityMessageHandler(this));

		// Counts how often this activity is created, including recreations. For example, a stored
		// 4 becomes 5.
		int launchCount = PrefsKeys.getIntPref(context,
				PrefsKeys.keyZaihuCount, 0);
		PrefsKeys.putIntPref(context, PrefsKeys.keyZaihuCount, ++launchCount);
		
		// Registration here lets the back key close this activity along with the rest through
		// finishAllActivities.
		VsApplication.getInstance().addActivity(this); // 增加栈管理
	}

	private void initViews() {
		indicatorView = (FragmentIndicator) findViewById(R.id.indicator);
		bottomImage = (ImageView)this.findViewById(R.id.iv_bottom);
		tqLayout = (RelativeLayout)this.findViewById(R.id.vs_tq_layout);
		plLayout = (RelativeLayout)this.findViewById(R.id.vs_pl_layout);
		aboutLayout = (RelativeLayout)this.findViewById(R.id.vs_about_layout);
		setingLayout = (RelativeLayout)this.findViewById(R.id.vs_seting_layout);	
		nameText = (TextView)this.findViewById(R.id.iv_name);
		signatureText = (TextView)this.findViewById(R.id.vs_qm_tv);
		
		qmLine1 = (View)this.findViewById(R.id.vs_qm_line1);
		qmLine2 = (View)this.findViewById(R.id.vs_qm_line2);
		headLayout = (LinearLayout)this.findViewById(R.id.vs_head_layout);
		
		tqLayout.setOnClickListener(this);
		plLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		setingLayout.setOnClickListener(this);
		signatureText.setOnClickListener(this);
		headLayout.setOnClickListener(this);
	}

	/**
	 * The array is refetched from the fragment manager on every call, because onCreate, onResume
	 * and selectFragment all come through here. The indicator is moved to the same index and given
	 * a fresh listener.
	 */
	private void initFragments(int defaultIndex) {
		fragments = new Fragment[3];
		fragments[0] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_contacts_list);
		fragments[1] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_chatting);
		fragments[2] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_myself);

		showFragment(defaultIndex);
		indicatorView.setIndicator(defaultIndex);
		indicatorView.setOnIndicateListener(new IndicatorListener(this));
	}
	
	public void openDrawer() {
		dragLayout.open();
	}
	
	/**
	 * 显示指定的fragment，隐藏其余的
	 * @param index
	 */
	public void showFragment(int index) {
		// All three fragments are hidden and one is shown in a single transaction, so exactly one
		// stays visible. commitAllowingStateLoss lets this run after state is saved, for example
		// from a receiver, but such a change can be lost if the activity is restored.
		getSupportFragmentManager().beginTransaction().hide(fragments[0])
				.hide(fragments[1]).hide(fragments[2]).show(fragments[index]).commitAllowingStateLoss();
	}

	private void initDragLayout() {
		dragLayout = (DragLayout) findViewById(R.id.dl);
		dragLayout.setDragListener(new MenuDragListener(this));
	}
	
	
	public void refreshMenuImage() {
		indicatorView.setMenuImage();
	}

	// 用户信息变更的广播
	private BroadcastReceiver changeReceiver = new ServiceActionReceiver(this);
	
	private BroadcastReceiver phoneReceiver = new PackageActionReceiver(this);

	@Override
	protected void onDestroy() {
		// Each receiver is nulled after it is unregistered because unregistering one twice throws
		// IllegalArgumentException.
		if (phoneReceiver != null) {
			context.unregisterReceiver(phoneReceiver);
			phoneReceiver = null;
		}
		if (changeReceiver != null) {
			this.unregisterReceiver(changeReceiver);
			changeReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 友盟 暂停统计
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 友盟 统计应用启动数据
		MobclickAgent.onResume(context);
		// 默认首页
		if(AppState.defaultMode!=currentIndex){
			initFragments(AppState.defaultMode);
		}
		currentIndex = AppState.defaultMode;
		super.onResume();
	}
	
	// 显示验证手机弹出框
	public void showCheckPhoneDialog() {
		
		// AppState.currentChatUser must be non-null here because its image and name are read
		// without a check.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.zh_chatting_defult_logo) // 默认图片： 加载过程中显示
			.showImageForEmptyUri(R.drawable.zh_chatting_defult_logo) // URI为空的时候显示的图片
			.showImageOnFail(R.drawable.zh_chatting_defult_logo) // 加载异常的时候显示
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		
		CustomDialogChat.Builder customBuilder = new CustomDialogChat.Builder(
				context);
		// The dialog is created first so it can be handed to the verify button's listener.
		final CustomDialogChat dialog = customBuilder.create();
		VsChattingUtil.displayImage(context,options,AppState.currentChatUser.getHeadImage(),customBuilder.getVs_chat_myimage());
		customBuilder.getMsg_tv_hint().setText(AppState.currentChatUser.getName()+this.getResources().getString(R.string.vs_chatting_no_checkphone));
		customBuilder.getToCheckphone().setOnClickListener(new VerifyDialogClickListener(this,dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
	}

	@Override
	public void onClick(View view) {
		// Taps that ScreenUtil reports as too fast are dropped, so one tap cannot open a screen
		// twice.
		if (ScreenUtil.isFastClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.vs_tq_layout:
			Intent intent = new Intent(
					context,
					VsMakeMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.vs_pl_layout:// 去评论
			// Opens this app's own store page. Adding FLAG_ACTIVITY_NEW_TASK puts the store in its
			// own task.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no store app on the phone the tap does nothing.
			try {
				startActivity(intent1);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.vs_seting_layout:// 设置
			Intent setingIntent = new Intent(this,
					VsSetingActivity.class);
			startActivity(setingIntent);
			break;
		case R.id.vs_about_layout:// 关于
			Intent intAbout = new Intent(this,
					VsAboutActivity.class);
			startActivity(intAbout);
			break;
		case R.id.vs_head_layout: // 个人主页
		case R.id.vs_qm_tv:
			// The head area and the signature text lead to the same place. With no current user,
			// the wallet screen opens instead of the home page.
			if (AppState.currentChatUser==null) { //未登录
				Intent makeMoneyIntent = new Intent(context,VsWangMakeMoneyActivity.class);
				startActivity(makeMoneyIntent);
			} else {
				startActivity(new Intent(context,VsChattinghomepageActivity.class));
			}
			break;
		}
	}
	
	/**
	 * 加载头像
	 */
	private void loadHeadImage() {
		// Requires a non-null AppState.currentChatUser. The user's sex is also saved to
		// preferences, and the head image is drawn with 20-pixel rounded corners.
		VsChattingUtil.buildImageUrl(context, AppState.currentChatUser.getHeadImage());
		PrefsKeys.putStringPref(context, PrefsKeys.keyUserSex, AppState.currentChatUser.getSex());
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zh_chatting_defult_head) // 默认图片： 加载过程中显示
		.showImageForEmptyUri(R.drawable.zh_chatting_defult_head) // URI为空的时候显示的图片
		.showImageOnFail(R.drawable.zh_chatting_defult_head) // 加载异常的时候显示
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		// 显示头像
		VsChattingUtil.displayImage(context,options,AppState.currentChatUser.getHeadImage(),bottomImage);
	}
	
	/**
	 * 重新加载头像
	 */
	public static void reloadHeadImage(VsMainActivity activity) {
		// A static entry point that lets code holding the activity trigger the private loader.
		activity.loadHeadImage();
	}
	
	/**
	 * 跳转到不同tab
	 * @param index
	 */
	public static void selectFragment(VsMainActivity activity, int index) {
		// Only redraws the tabs. currentIndex is not changed, so onResume still compares against
		// the old value.
		activity.initFragments(index);
	}
	
	public static TextView getNameText(VsMainActivity activity) {
		return activity.nameText;
	}
	
	public static TextView getSignatureText(VsMainActivity activity) {
		return activity.signatureText;
	}
	
	public static DragLayout getDragLayout(VsMainActivity activity) {
		return activity.dragLayout;
	}
	
	public static View getQmLine1(VsMainActivity activity) {
		return activity.qmLine1;
	}
	
	public static View getQmLine2(VsMainActivity activity) {
		return activity.qmLine2;
	}
	
	public static Handler getHandler(VsMainActivity activity){
		return activity.handler;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes every activity in the application's list instead of
		// just this one. Other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 退出整个应用程序
			VsApplication.getInstance().finishAllActivities();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
