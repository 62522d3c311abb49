/*
 * Runs the "me" tab, which shows the user's nickname, level line, avatar and balance, plus rows
 * that open the account, settings, chatting and recharge screens. onActivityCreated binds the
 * views and registers MyselfReceiver for the user-info and balance actions. It also starts push
 * and sends an async user-info request. Results come back as handler messages: a user-info reply
 * re-enables the chatting row and triggers a balance request, and balance replies fill
 * balanceView. onResume sends those requests again only when the user has just come back from the
 * account or chatting rows. The static accessors let code holding only a fragment reference read
 * the views and data and set the balance time and avatar.
 */
package com.zalrara.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.gl.vs.MyselfReceiver;
import com.gl.vs.UnreadBadgeView;
import com.zalrara.base.activity.me.VsBalanceActivity;
import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.base.activity.setting.VsSetingActivity;
import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;
import com.zalrara.base.chatting.activity.VsWangMakeMoneyActivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * Class Note:
 * 主页面的我页面
 */
public class VsMyselfFragment extends VsBaseFragment implements View.OnClickListener {

	// 消息号
	private final int codeUserInfo = 20;
	/**
	 * codeUserInfo 20 means user info arrived, codeNoUserInfo 21 means none is available and
	 * codeUserInfoFailed 22 carries a message to toast; handleMessage switches on these values.
	 */
	private final int codeNoUserInfo = 21;
	/**
	 * Shown as a toast with the reply's "msg" text.
	 */
	private final int codeUserInfoFailed = 22;
	private final int codeQuery = 100;

	// 布局元素
	public UnreadBadgeView unreadBadge = null;
	private RelativeLayout rechargeLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout chattingLayout;
	private TextView balanceView;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView signView;
	private View rootView;
	/**
	 * Stored through setAvatarBitmap and recycled in onDestroy.
	 */
	private Bitmap avatarBitmap = null;

	// 数据
	private VsChattingUserBean userBean;
	/**
	 * Set when leaving through the account row and cleared by onResume after it requests the
	 * balance again.
	 */
	private boolean jumpedToAccount = false;//设置是否已经点击账户
	/**
	 * Set when leaving through the chatting row and cleared by onResume after it requests the user
	 * info again.
	 */
	private boolean jumpedToChatting = false;
	
	private final int codeSuccess = 200;
	private final int codeEmpty = 201;
	private final int codeUpdated = 300;
	private final int codeError = 400;
	
	//余额参数
	private final int codeBalance = 401;
	private final int codeBalanceError = 402;
	/**
	 * balanceTime can be read and set through the static accessors, while updateTime can only be
	 * read here.
	 */
	private long balanceTime = 0,updateTime=0;
	/**
	 * Holds the last non-empty balance; an empty reply clears the text view but leaves this value
	 * unchanged.
	 */
	private String balance=null;
	// 广播接收器
	private BroadcastReceiver receiver = new MyselfReceiver(this);

	public static long getBalanceTime(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.balanceTime;
	}

	/**
	 * Returns the value it stored, so a call can be chained into an expression.
	 */
	public static long setBalanceTime(VsMyselfFragment vsMyselfFragment, long balanceTime) {
		vsMyselfFragment.balanceTime = balanceTime;
		return balanceTime;
	}

	public static Bitmap setAvatarBitmap(VsMyselfFragment vsMyselfFragment, Bitmap avatarBitmap) {
		vsMyselfFragment.avatarBitmap = avatarBitmap;
		return avatarBitmap;
	}

	public static long getUpdateTime(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.updateTime;
	}

	public static String getBalance(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.balance;
	}

	public static TextView getBalanceView(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.balanceView;
	}

	public static VsChattingUserBean getUserBean(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.userBean;
	}

	public static Bitmap getAvatarBitmap(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.avatarBitmap;
	}

	public static ImageView getAvatarView(VsMyselfFragment vsMyselfFragment) {
		return vsMyselfFragment.avatarView;
	}

	/**
	 * Handle消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String jsonResult = null;
		Bundle bundle = msg.getData();
		switch (msg.what) {
		// The balance string gets "元" appended; for example, "12.5" is shown as "12.5元".
		case codeBalance:
			jsonResult= bundle.getString("balance");
			if(jsonResult!=null && !"".equals(jsonResult)){
				balanceView.setText(jsonResult+"元");
				balance=jsonResult;
			}else{
				balanceView.setText("");
			}
			break;
		// Blanks the balance and toasts the reply's "msg" text.
		case codeBalanceError:
			balanceView.setText("");
			jsonResult = bundle.getString("msg");
			toast.show(jsonResult);
			break;
		case codeUserInfo:
			// The row is enabled even when the reply is empty, so the user is never stuck with a
			// disabled row after a reply.
			chattingLayout.setEnabled(true);
			jsonResult = bundle.getString("msg");
			if (jsonResult != null && !"".equals(jsonResult)) {
				userBean = VsChattingUtil.parseUserInfo(jsonResult);
				// Sends the balance request only after the user info has parsed. It is tagged with
				// actionSearchBalanceBoy, one of the actions the receiver is registered for.
				BusinessRequester.getInstance().sendRequestAsync(activity, "/user/balance", "uid", null, AppState.actionSearchBalanceBoy);
				nicknameView.setText(userBean.getName());
				signView.setText(userBean.getLevel());
			}
			break;
		// userBean is left unchanged here, so on a first load it stays null and the chatting row
		// opens the make-money screen.
		case codeNoUserInfo:
			chattingLayout.setEnabled(true);
			avatarView.setImageResource(R.drawable.vs_chatting_defult_myself);
			nicknameView.setText(R.string.vs_no_write);
			signView.setText(R.string.vs_no_write);
			break;
		case codeUserInfoFailed:
			jsonResult = bundle.getString("msg");
			toast.show(jsonResult);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightButtonClick() {
		String msg = activity.getResources().getString(R.string.recommend_friends_prompt);
		// The event is recorded and the badge hidden only when showLoginPrompt returns true.
		if (ScreenUtil.showLoginPrompt(msg, activity)) {
			ScreenUtil.recordEvent("3010", activity, null);
			if (unreadBadge != null)
				unreadBadge.hide();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		initTitleViews(rootView);

		unreadBadge = new UnreadBadgeView(activity, navRightButton);
		Drawable unreadRes = getResources().getDrawable(R.drawable.vs_red_dot);
		// The bounds must be set before setCompoundDrawables, which uses the drawable's existing
		// bounds to size it.
		unreadRes.setBounds(0, 0, unreadRes.getMinimumWidth(), unreadRes.getMinimumHeight());
		unreadBadge.setCompoundDrawables(unreadRes, null, null, null);
		unreadBadge.setBackgroundResource(android.R.color.transparent);
		unreadBadge.setBadgePosition(2);

		// 设置广播接收
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppState.actionGodaUpdateUserinfo);
		intentFilter.addAction(AppState.actionSearchBalanceBoy);
		intentFilter.addAction(AppState.actionGodaSearchMyself);
		// Registered on activity; onDestroy unregisters it from the same object.
		activity.registerReceiver(receiver, intentFilter);

		titleText.setText(R.string.tab_myself);

		accountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_account);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vs_setting);
		balanceView = (TextView) rootView.findViewById(R.id.my_balance_tv);
		//充值跳转
		rechargeLayout=(RelativeLayout)rootView.findViewById(R.id.rl_my_recharge);

		chattingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_chatting);
		avatarView = (ImageView) rootView.findViewById(R.id.vs_chatting_user_imge);
		nicknameView = (TextView) rootView.findViewById(R.id.vs_nickname);
		signView = (TextView) rootView.findViewById(R.id.vs_sign);

		// 事件监听
		chattingLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		// Stays disabled until handleMessage receives a codeUserInfo or codeNoUserInfo reply.
		chattingLayout.setEnabled(false);// 按钮不可用，直到个人信息拉取完毕
		
		// Starts push with the "api_key" value read from the app's meta-data.
		PushManager.startWork(activity.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, ScreenUtil.getMetaValue(activity, "api_key"));
		// The first profile request; its reply is tagged with actionGodaSearchMyself for the
		// registered receiver.
		BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/query_new_userinfo", "uid", null, AppState.actionGodaSearchMyself);
	}

	@Override
	public void onClick(View v) {
		if (!ScreenUtil.isFastClick()) {

			switch (v.getId()) {
			case R.id.rl_my_account:
				//检测登录
				if (ScreenUtil.showLoginPrompt(activity.getResources().getString(R.string.login_prompt2), activity)) {
					jumpedToAccount = true;
					MobclickAgent.onEvent(activity, "My_Balance");
					launchActivityClass(getActivity(), VsBalanceActivity.class);
				}
				break;
			case R.id.rl_vs_setting:
				Intent intent = new Intent(activity, VsSetingActivity.class);
				startActivity(intent);
				MobclickAgent.onEvent(activity, "My_Setting");
				break;
			case R.id.rl_chatting:
				// A non-null userBean opens the chatting home page; otherwise the make-money
				// screen opens.
				if(userBean!=null){
				Intent intentChat = new Intent(activity, VsChattinghomepageActivity.class);
				startActivity(intentChat);
				}else{
				Intent makeMoneyIntent = new Intent(activity, VsWangMakeMoneyActivity.class);
					startActivity(makeMoneyIntent);
				}
				// Set in both branches, so coming back always sends a fresh user-info request.
				jumpedToChatting = true;				
				break;
			case R.id.rl_my_recharge:
				//充值
				Intent recharge=new Intent(activity, VsRechargeActivity.class);
				startActivity(recharge);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myself, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		
		// Checking isRecycled avoids recycling twice, and the field is then nulled so the recycled
		// bitmap cannot be reached through getAvatarBitmap.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()){
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each flag triggers one request and is then reset, so a later resume without a new jump
		// sends nothing.
		if(jumpedToAccount){
			BusinessRequester.getInstance().sendRequestAsync(activity, "/user/balance", "uid", null, AppState.actionSearchBalanceBoy);
			jumpedToAccount = false;
		}
		if(jumpedToChatting){
			BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/query_new_userinfo", "uid", null, AppState.actionGodaSearchMyself);
			jumpedToChatting=false;
		}
	}
}
