/*
 * A wallet screen that shows one of two layouts from a single inflated view, chosen by whether a
 * phone number is bound, and styles each by the stored sex value "1" or "2". loadWalletData,
 * called from outside through reloadWalletData, builds the chosen layout and sends an asynchronous
 * balance query. Results come back as Message codes in handleMessage, which fills in the balance,
 * counts it up and plays coin or star animations. A two-wheel dialog picks a per-minute fee that
 * submitFee posts. The receiver registered in onActivityCreated stays registered until onDestroy.
 */
package com.zalrara.base.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.bizutil.BusinessRequester;
import com.app.bizutil.Logger;
import com.app.bizutil.NumericWheelAdapter;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.WalletBroadcastReceiver;
import com.app.bizutil.WalletHideTopListener;
import com.app.bizutil.WalletHideBottomListener;
import com.app.bizutil.WalletPromptAnimationListener;
import com.app.bizutil.WalletWheelListener;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.activity.recharge.VsMakeMoneyActivity;
import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.base.chatting.wallet.VsGetMoneyActivity;
import com.zalrara.base.chatting.wallet.VsGetMoneyLogsActivity;
import com.zalrara.base.chatting.wallet.VsSetListenerTimesActivity;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;
import com.zalrara.base.item.GetMoneyObjectBean;
import com.zalrara.base.widgets.WheelView;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * Handles clicks for both layouts and for the wheel dialog's OK and cancel images. Static
 * accessors let listener classes in other packages read and write its private state.
 */
public class VsWalletFragment extends VsBaseFragment implements
		View.OnClickListener {

	// 标题和标题右侧
	private RelativeLayout titleLayout;
	private TextView walletTitleText;
	private TextView rightButton;
	// 无钱包数据的界面
	private LinearLayout headGradientLayout;
	private TextView balanceHintText;
	private TextView zeroMoneyText;
	private TextView getMoneyText;
	private ImageView chassisImage;
	private ImageView girlImage;
	private ImageView starOneImage;
	private ImageView starTwoImage;
	private ImageView starThreeImage;
	private ImageView hintGirlImage;
	private TextView addOneMoneyText;
	private Button updateButton;

	/**
	 * Built by startGirlAnimation and shared by all three star images, so it must exist before
	 * MSG_START_STAR_ANIMATION starts them.
	 */
	private AlphaAnimation blinkAnimation;
	private AnimationDrawable girlAnimation;
	/**
	 * The three coin animation sets are rebuilt by each startCoinAnimations call, and the same set
	 * instance is started on every coin in its group.
	 */
	private AnimationSet topAnimationSet;
	private AnimationSet bottomAnimationSet;
	private AnimationSet mediumAnimationSet;
	/**
	 * Taken from vaultImage's drawable, which must be an AnimationDrawable, and only for sex value
	 * "1".
	 */
	private AnimationDrawable vaultAnimation;
	// 有钱包数据的界面
	private LinearLayout hasWriteLayout;
	private ScrollView noWriteLayout;
	private RelativeLayout headGirlLayout;
	private RelativeLayout headBoyLayout;
	private LinearLayout footerGirlLayout;
	private RelativeLayout inviteBoyLayout;
	private TextView hasWriteBalanceHintText;
	private TextView hasWriteBalanceText;
	private TextView rechargeGetMoneyButton;
	private TextView consumeAndGetButton;
	private RelativeLayout listenerTimeLayout;
    private RelativeLayout setMoneyLayout;
	private TextView unitMoneyText;
    private RelativeLayout inviteGirlLayout;
	private ImageView vaultImage;
	private ImageView halfCircleBoyImage;
	private ImageView topImage1;
	private ImageView topImage2;
	private ImageView topImage3;
	private ImageView topImage4;
	private ImageView bottomImage1;
	private ImageView bottomImage2;
	private ImageView bottomImage3;
	private ImageView mediumImage1;
	private ImageView mediumImage2;

	/**
	 * Read once in onCreateView from the phone-bound check and set to true by MSG_PROFILE_WRITTEN;
	 * it decides which layout loadWalletData builds and gates the coin and star animations.
	 */
	private boolean hasProfile;
	private View rootView;
	private FragmentActivity fragmentActivity;
    /**
     * Re-read from preferences in onStart and loadWalletData; any value other than "1" or "2"
     * skips every sex-specific branch.
     */
    private String userSex;
    /**
     * Null until a "2" balance reply parses; the logs and recharge clicks pass whatever it holds.
     */
    private GetMoneyObjectBean getMoneyBean;
	/**
	 * yuanValue and fenValue hold the wheel choice that listener classes write through
	 * setYuanValue and setFenValue; showWheelDialog resets both to 0.
	 */
	private int yuanValue = 0;
    private int fenValue = 0;
	/**
	 * Balance text from the "1" reply, compared later against the saved balance to decide on coin
	 * animation.
	 */
	private String balance;
    /**
     * Running value shown during the count-up. It is never reset, so a second count-up starts from
     * where the first one stopped.
     */
    private float animatedBalance = 0;

    // 消息编号
	private final int MSG_QUERY_BALANCE_SUCC = 401;
	/**
	 * Message codes are compared only inside handleMessage. The senders of the query and update
	 * codes are not in this class.
	 */
	private final int MSG_QUERY_BALANCE_FAIL = 402;
	private final int MSG_UPDATE_FEE_SUCC = 403;
	private final int MSG_UPDATE_FEE_FAIL = 404;
	private final int MSG_PROFILE_WRITTEN = 405;
	/**
	 * Posted repeatedly to itself until the displayed value reaches the parsed balance.
	 */
	private final int MSG_BALANCE_COUNT_UP = 409;
	private final int MSG_START_COIN_ANIMATION = 410;
	private final int MSG_START_STAR_ANIMATION = 411;
	private final int MSG_START_MEDIUM_COIN_ANIMATION = 412;
	private final int MSG_STOP_VAULT_ANIMATION = 413;

    //金额面板
	private Dialog wheelDialog;
	/**
	 * Slide-in animation of the wheel dialog's content view, cancelled in onDestroy.
	 */
	private Animation dialogAnimation;
	private ImageView wheelOkImage;
	private ImageView wheelCancelImage;
	/**
	 * Public so that wheel listener classes can reach the wheels.
	 */
	public WheelView firstWheel;
	public WheelView secondWheel;

	/**
	 * Both bounds are recomputed each time the dialog opens, from the current chat user's fee
	 * limit and fee step.
	 */
	public int minValue;
	public int maxValue;
	/**
	 * Stay -1 until the wheel OK button copies the chosen yuan and fen values into them.
	 */
	private int selectedFirst = -1;
	private int selectedSecond = -1;

	/**
	 * Created with this fragment as its argument, registered in onActivityCreated and unregistered
	 * and nulled in onDestroy.
	 */
	private BroadcastReceiver statusReceiver = new WalletBroadcastReceiver(this);;
	/**
	 * Public flag cleared each time showWheelDialog runs.
	 */
	public boolean loaded = false;
	/**
	 * Set true at the end of loadWalletData or through setInitialized. A successful balance reply
	 * only schedules the coin animation once it is true.
	 */
	private boolean initialized = false;

	// 供外部监听器访问的方法
	public static int setYuanValue(VsWalletFragment fragment, int yuanValue) {
		// Returns the stored value so a caller can assign and use it in one expression.
		fragment.yuanValue = yuanValue;
		return yuanValue;
	}

	public static void showNoWriteViews(VsWalletFragment fragment) {
		fragment.initNoWriteViews();
	}

	/**
	 * Lets a listener switch the coin animation trigger on or off.
	 */
	public static boolean setInitialized(VsWalletFragment fragment, boolean initialized) {
		fragment.initialized = initialized;
		return initialized;
	}

	/**
	 * Fen counterpart of setYuanValue; OK joins the two as "yuan.fen".
	 */
	public static int setFenValue(VsWalletFragment fragment, int fenValue) {
		fragment.fenValue = fenValue;
		return fenValue;
	}

	/**
	 * Entry point for outside code; it runs the full layout-and-query sequence.
	 */
	public static void reloadWalletData(VsWalletFragment fragment) {
		fragment.loadWalletData();
	}

	/**
	 * Reads the flag that setInitialized and loadWalletData write.
	 */
	public static boolean isInitialized(VsWalletFragment fragment) {
		return fragment.initialized;
	}

	/**
	 * The coin image getters return null until initHasWriteViews has looked the views up.
	 */
	public static ImageView getTopImage1(VsWalletFragment fragment) {
		return fragment.topImage1;
	}

	public static ImageView getTopImage2(VsWalletFragment fragment) {
		return fragment.topImage2;
	}

	public static ImageView getTopImage3(VsWalletFragment fragment) {
		return fragment.topImage3;
	}

	public static ImageView getTopImage4(VsWalletFragment fragment) {
		return fragment.topImage4;
	}

	public static ImageView getBottomImage1(VsWalletFragment fragment) {
		return fragment.bottomImage1;
	}

	public static ImageView getBottomImage2(VsWalletFragment fragment) {
		return fragment.bottomImage2;
	}

	public static ImageView getBottomImage3(VsWalletFragment fragment) {
		return fragment.bottomImage3;
	}

	public static ImageView getMediumImage1(VsWalletFragment fragment) {
		return fragment.mediumImage1;
	}

	public static ImageView getMediumImage2(VsWalletFragment fragment) {
		return fragment.mediumImage2;
	}

	/**
	 * May be null before onStart has read preferences.
	 */
	public static String getUserSex(VsWalletFragment fragment) {
		return fragment.userSex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Uses the inherited activity field here, before onActivityCreated assigns it from
		// getActivity().
		hasProfile = VsChattingUtil.isPhoneBound(activity);
		// One layout file holds both the no-data scroll view and the has-data layout; the init
		// methods only toggle their visibility.
		return inflater.inflate(R.layout.fragment_wallet_no_write, container,
				false);
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // rootView is assigned here, so every findViewById in the init methods needs this callback
        // to have run first.
        rootView = getView();
        fragmentActivity = getActivity();
        activity = fragmentActivity;
        // The filter mixes literal action strings with AppState constants. The query and fee
        // requests below pass some of the same strings as their last argument.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_get_userinfo_nothas");
		filter.addAction("action_get_userinfo_succ");
		filter.addAction(AppState.actionGoinWallet);
		filter.addAction(AppState.actionSearchBalanceBoy);
		filter.addAction("action_search_balance_girl");
		filter.addAction(AppState.actionUpdateFee);
        filter.addAction("action_hasbind_phone_succ");
        fragmentActivity.registerReceiver(statusReceiver, filter);
	}

	@Override
	public void onStart() {
		super.onStart();
        // Read on every start, so a sex change saved while the fragment is stopped shows up the
        // next time it starts.
        userSex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
        Logger.info("VsWalletFragment", "当前用户性别"+userSex);
	}


    /**
     *  初始化男女无数据的钱包
     */
    private void initNoWriteViews() {
		// Views are looked up again on every call, so calling this after initHasWriteViews safely
		// swaps the visible layout.
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		walletTitleText = (TextView) rootView.findViewById(R.id.wallet_title_txt);
		rightButton = (TextView) rootView.findViewById(R.id.btn_right_tv);

        // The record button belongs only to the has-data layout, so it is hidden here and shown
        // again by initHasWriteViews.
        rightButton.setVisibility(View.GONE);
		hasWriteLayout = (LinearLayout) rootView.findViewById(R.id.fragment_wallet_has_write_layout);
		hasWriteLayout.setVisibility(View.GONE);
		noWriteLayout = (ScrollView) rootView.findViewById(R.id.zh_wallet_alllayout_nowrite);
		noWriteLayout.setVisibility(View.VISIBLE);

		headGradientLayout = (LinearLayout) rootView.findViewById(R.id.zh_wallet_head_gradient_ll);
		balanceHintText = (TextView) rootView.findViewById(R.id.vs_wallet_balance_hint);
		zeroMoneyText = (TextView) rootView.findViewById(R.id.zh_zero_dian_zero_money);
		getMoneyText = (TextView) rootView.findViewById(R.id.vs_wallet_getmoney);
		chassisImage = (ImageView) rootView.findViewById(R.id.zh_group_chassis);
		girlImage = (ImageView) rootView.findViewById(R.id.zh_group_wallet_girl_img);
		starOneImage = (ImageView) rootView.findViewById(R.id.zh_start_one);
		starTwoImage = (ImageView) rootView.findViewById(R.id.zh_start_two);
		starThreeImage = (ImageView) rootView.findViewById(R.id.zh_start_three);
		hintGirlImage = (ImageView) rootView.findViewById(R.id.zh_group_hint_girl_text);

		addOneMoneyText = (TextView) rootView.findViewById(R.id.zh_wallet_add_one_money_text);
		updateButton = (Button) rootView.findViewById(R.id.vs_toupdate_btn);
        getMoneyText.setOnClickListener(this);
        updateButton.setOnClickListener(this);
		// Only value "1" gets the full restyle of text sizes, paddings, images and backgrounds;
		// value "2" changes only the title text and bar color.
		if ("1".equals(userSex)) {
			walletTitleText.setText(R.string.vs_wallet_title_boy);
			titleLayout.setBackgroundColor(getResources().getColor(R.color.zh_gradient_purple));
			headGradientLayout.setBackgroundResource(R.drawable.zh_shape_gradient_bg_boy);
			balanceHintText.setText(R.string.vs_wallet_boy_hint1);
			balanceHintText.setTextSize(18f);
			balanceHintText.setCompoundDrawables(null, null, null, null);
			balanceHintText.setPadding(0,
					(int) getResources().getDimension(
							R.dimen.vs_wallet_nowrite_balance_hint_paddingtop),
					0, 0);
			zeroMoneyText.setTextSize(50f);
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp4.setMargins(0, 0, 0, 0);
			zeroMoneyText.setLayoutParams(lp4);
			// Under "1" the get-money link is hidden, although it keeps its click listener.
			getMoneyText.setVisibility(View.GONE);
			chassisImage.setImageResource(R.drawable.group_chassis_purple);
			starOneImage.setImageResource(R.drawable.group_start_purple);
			starTwoImage.setImageResource(R.drawable.group_start_purple);
			starThreeImage.setImageResource(R.drawable.group_start_purple);
			hintGirlImage.setImageResource(R.drawable.zh_group_hint_boy);
			hintGirlImage.setPadding(0, (int) getResources().getDimension(
					R.dimen.zh_group_hint_girl_text_paddingtop), 0, 0);
			addOneMoneyText.setBackgroundResource(R.drawable.zh_addone_bg_boy);
			updateButton.setBackgroundResource(R.drawable.zh_pink_btn_boy_selecter);

		} else if ("2".equals(userSex)) {
			// Everything else under "2" keeps the styling from the layout file.
			walletTitleText.setText(R.string.vs_wallet_title_girl);
			titleLayout.setBackgroundColor(getResources().getColor(R.color.zh_gradient_red));
        }
    }

    /**
     *  初始化男女有数据的钱包
     */
    private void initHasWriteViews() {
	    // Must run before any coin animation, because it is the only place that finds the coin
	    // image views and the vault image.
	    titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
	    walletTitleText = (TextView) rootView.findViewById(R.id.wallet_title_txt);
	    rightButton = (TextView) rootView.findViewById(R.id.btn_right_tv);
        // The right button opens the records screen for "2" and logs an event for "1"; see
        // onClick.
        rightButton.setVisibility(View.VISIBLE);
        hasWriteLayout = (LinearLayout) rootView.findViewById(R.id.fragment_wallet_has_write_layout);
	    hasWriteLayout.setVisibility(View.VISIBLE);

		noWriteLayout = (ScrollView) rootView.findViewById(R.id.zh_wallet_alllayout_nowrite);
	    // Hides the no-data scroll view, so the two layouts are never visible together.
	    noWriteLayout.setVisibility(View.GONE);

        headGirlLayout = (RelativeLayout) rootView.findViewById(R.id.zh_wallet_head_gradient_rl_girl);
        headBoyLayout = (RelativeLayout) rootView.findViewById(R.id.zh_wallet_head_gradient_rl_boy);

	    footerGirlLayout = (LinearLayout) rootView.findViewById(R.id.zh_wallet_footerset_ll_girl);
        inviteBoyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vs_invite_boy);
		hasWriteBalanceHintText = (TextView) rootView.findViewById(R.id.vs_has_write_balance_hint);
		hasWriteBalanceText = (TextView) rootView.findViewById(R.id.vs_has_write_banalance);
		rechargeGetMoneyButton = (TextView) rootView.findViewById(R.id.vs_recharge_getmoney_btn);
		consumeAndGetButton = (TextView) rootView.findViewById(R.id.vs_consume_and_get);
        setMoneyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set_money);
		unitMoneyText = (TextView) rootView.findViewById(R.id.vs_unit_money);
        listenerTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set_listenertime);
	    inviteGirlLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vs_invite_girl);
	    vaultImage = (ImageView) rootView.findViewById(R.id.zh_wallet_vault_img);
	    halfCircleBoyImage = (ImageView) rootView.findViewById(R.id.zh_half_circle_img_boy);
		// The top, bottom and medium image fields map to imgView1/3/5/6, 2/4/7 and 8/9 in the
		// layout.
		topImage1 = (ImageView) rootView.findViewById(R.id.imgView1_top);
		topImage2 = (ImageView) rootView.findViewById(R.id.imgView3_top);
		topImage3 = (ImageView) rootView.findViewById(R.id.imgView5_top);
		topImage4 = (ImageView) rootView.findViewById(R.id.imgView6_top);
		bottomImage1 = (ImageView) rootView.findViewById(R.id.imgView2_bootom);
		bottomImage2 = (ImageView) rootView.findViewById(R.id.imgView4_bootom);
		bottomImage3 = (ImageView) rootView.findViewById(R.id.imgView7_bootom);
		mediumImage1 = (ImageView) rootView.findViewById(R.id.imgView8_mediu);
		mediumImage2 = (ImageView) rootView.findViewById(R.id.imgView9_mediu);

	    // The same listeners are set on every call; setting a listener replaces the previous one,
	    // so repeated calls do not stack them.
	    rightButton.setOnClickListener(this);
	    rechargeGetMoneyButton.setOnClickListener(this);
	    consumeAndGetButton.setOnClickListener(this);
		setMoneyLayout.setOnClickListener(this);
	    listenerTimeLayout.setOnClickListener(this);
	    inviteGirlLayout.setOnClickListener(this);
        inviteBoyLayout.setOnClickListener(this);
        // Sex styling runs last, after every view it touches has been found.
        applyHasWriteViewsBySex();
    }
    /**
     * 男女按照各自性别应用数据
     */
    private void applyHasWriteViewsBySex(){
        // For "1" the boy header and invite row are shown, and the recharge button and girl footer
        // are hidden.
        if("1".equals(userSex)){
            walletTitleText.setText(R.string.vs_wallet_title_boy);
            rightButton.setText(R.string.vs_wallet_boy_record);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.zh_gradient_purple));
            headBoyLayout.setVisibility(View.VISIBLE);
            headGirlLayout.setVisibility(View.GONE);
            // A fresh LayoutParams replaces the layout file's params, so only the top margin from
            // the dimension resource applies.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hasWriteBalanceHintText.setText(R.string.vs_wallet_boy_hint1);
            hasWriteBalanceHintText.setTextSize(20f);
            lp2.setMargins(0, (int)getResources().getDimension(R.dimen.vs_has_write_balance_hint_margintop), 0, 0);
            hasWriteBalanceHintText.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 0);
            hasWriteBalanceText.setLayoutParams(lp3);
            hasWriteBalanceText.setTextColor(getResources().getColor(R.color.zh_red_title_bar_color));
            // With the recharge button gone, consumeAndGetButton is the only action for "1" and
            // opens recharge in onClick.
            rechargeGetMoneyButton.setVisibility(View.GONE);
            consumeAndGetButton.setText(R.string.vs_wallet_boy_btn_text_has_write);
            consumeAndGetButton.setTextSize(20f);
            consumeAndGetButton.setTextColor(getResources().getColor(
                    R.color.zh_red_title_bar_color));
            consumeAndGetButton.setBackgroundResource(R.drawable.zh_danred_border_shape_bg_selecter);
            footerGirlLayout.setVisibility(View.GONE);
            inviteBoyLayout.setVisibility(View.VISIBLE);
        }else if ("2".equals(userSex)) {
            // For "2" only the title, record label, bar color and per-minute fee change.
            walletTitleText.setText(R.string.vs_wallet_title_girl);
            rightButton.setText(R.string.vs_wallet_girl_record);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.zh_gradient_red));
            // The fee label keeps its layout text when there is no current chat user or it has no
            // fee.
            if (AppState.currentChatUser != null
                    && AppState.currentChatUser.getUnitMoney() != null) {
                unitMoneyText.setText(AppState.currentChatUser.getUnitMoney());
            }
        }
    }


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Cases other than the ones listed fall through to the base class call above and nothing
		// else.
		switch (msg.what) {
			// Branches on sex because the two queries return different shapes: a plain "balance"
			// string for "1" and a JSON-like "msg" for "2".
			case MSG_QUERY_BALANCE_SUCC:
                if ("1".equals(userSex)) {
                    // The "1" balance is kept in a field so that the coin animation case can
                    // compare it.
                    balance = msg.getData().getString("balance");
                    String allConsume = msg.getData().getString("consumesum");
                    // A null or empty "1" balance shows "0.0", while balance stays empty, so no
                    // coins fly.
                    if (balance != null && !"".equals(balance)) {
                        hasWriteBalanceText.setText(balance);
                    } else {
                        hasWriteBalanceText.setText("0.0");
                    }
                } else if ("2".equals(userSex)){
                    // Replaces any earlier bean; a parse that returns null leaves the balance text
                    // and income label untouched.
                    getMoneyBean = VsChattingUtil.parseGetMoneyObject(msg.getData().getString("msg"));
					if (getMoneyBean != null) {
						if (getMoneyBean.getBalance() != null && !"".equals(getMoneyBean.getBalance())) {
							// A 100 ms delay starts the count-up instead of showing the final
							// number at once.
							handler.sendEmptyMessageDelayed(MSG_BALANCE_COUNT_UP, 100);
						}
						// Label text is "累计赚得:" + total income + "元".
						consumeAndGetButton.setText("累计赚得:" + getMoneyBean.getTotalIncome() + "元");
					}
                }
				// Coins are scheduled for both sexes; the animation case itself checks hasProfile
				// and compares balances.
				if (initialized) {
					handler.sendEmptyMessageDelayed(MSG_START_COIN_ANIMATION, 100);
				}
                break;
			// Moves the screen to the has-data layout in place and sends the same query for each
			// sex that loadWalletData sends.
			case MSG_PROFILE_WRITTEN:
				// Set before initHasWriteViews so that later coin animation checks pass.
				hasProfile = true;
				initHasWriteViews();
                if ("1".equals(userSex)) {
                    Hashtable<String, String> value = new Hashtable<String, String>();
                    try {
                        value.put("sex", userSex);
                    } catch (Exception e) {
                        Logger.info("VsWalletFragment", "出异常了");
                        e.printStackTrace();
                    }
                    // The last argument, AppState.actionSearchBalanceBoy, is one of the actions in
                    // the receiver's filter.
                    BusinessRequester.getInstance().sendRequestAsync(
                            activity, "/action/query_chat_money",
                            "uid", value, AppState.actionSearchBalanceBoy);

                } else if ("2".equals(userSex)){
                    // The "2" query sends rc=1 instead of sex and names
                    // "action_search_balance_girl", which is also in the filter.
                    Hashtable<String, String> value = new Hashtable<String, String>();
					value.put("rc", "1");
                    BusinessRequester.getInstance().sendRequestAsync(
                            activity, "/chat/query_cashlog",
							"uid", value, "action_search_balance_girl");
				}
				break;
			// Writes to hasWriteBalanceText, which exists only after initHasWriteViews has run.
			case MSG_QUERY_BALANCE_FAIL:
				hasWriteBalanceText.setText("0.0");
				toast.show(msg.getData().getString("msg"));
				break;
			// Steps by 8 with no delay; for balance "20.5" starting at 0 it shows 8.0, then 16.0,
			// and then, since 4.5 < 8, the exact text "20.5".
			case MSG_BALANCE_COUNT_UP:
				// Float.valueOf throws NumberFormatException on a non-numeric balance; the "2"
				// branch schedules this case only for a non-empty one.
				float get = Float.valueOf(getMoneyBean.getBalance()) - animatedBalance;
				if (get >= 8) {
					animatedBalance = animatedBalance + 8;
					hasWriteBalanceText.setText("" + animatedBalance);
					handler.sendEmptyMessageDelayed(MSG_BALANCE_COUNT_UP, 0);
				} else {
					// The last step shows the server's own text, not the float, so its formatting
					// is kept.
					hasWriteBalanceText.setText(getMoneyBean.getBalance());
				}
				break;
			case MSG_START_COIN_ANIMATION:
				// Coins fly only when the new balance is greater than the one saved in
				// preferences. The new value is then saved, so the same balance never replays the
				// animation. A missing or empty saved value counts as 0.0; a missing or empty new
				// balance flies no coins.
				if (hasProfile) {
					double saveBalance = 0.0;
					if (!TextUtils.isEmpty(PrefsKeys.getStringPref(activity, PrefsKeys.keyUserBalance))) {
						saveBalance = Double.valueOf(PrefsKeys.getStringPref(activity, PrefsKeys.keyUserBalance));
					}

					if ("1".equals(userSex) && !TextUtils.isEmpty(balance)
							&& Double.valueOf(balance) > saveBalance) {
						// Builds the animation sets first, since the startAnimation calls below
						// use them.
						startCoinAnimations();
						topImage1.startAnimation(topAnimationSet);
						topImage2.startAnimation(topAnimationSet);
						topImage3.startAnimation(topAnimationSet);
						topImage4.startAnimation(topAnimationSet);
						bottomImage3.startAnimation(bottomAnimationSet);
						bottomImage1.startAnimation(bottomAnimationSet);
						bottomImage2.startAnimation(bottomAnimationSet);
						// Medium coins start 300 ms after the top and bottom groups.
						handler.sendEmptyMessageDelayed(MSG_START_MEDIUM_COIN_ANIMATION, 300);
						PrefsKeys.putStringPref(activity, PrefsKeys.keyUserBalance, balance);
					} else if ("2".equals(userSex) && getMoneyBean != null
							&& !TextUtils.isEmpty(getMoneyBean.getBalance())
							&& Double.valueOf(getMoneyBean.getBalance()) > saveBalance) {
						startCoinAnimations();
						topImage1.startAnimation(topAnimationSet);
						topImage2.startAnimation(topAnimationSet);
						topImage3.startAnimation(topAnimationSet);
						topImage4.startAnimation(topAnimationSet);
						bottomImage3.startAnimation(bottomAnimationSet);
						bottomImage1.startAnimation(bottomAnimationSet);
						bottomImage2.startAnimation(bottomAnimationSet);
						handler.sendEmptyMessageDelayed(MSG_START_MEDIUM_COIN_ANIMATION, 300);
						PrefsKeys.putStringPref(activity, PrefsKeys.keyUserBalance, getMoneyBean.getBalance());
					}
				}
				break;
			// Stars and the girl animation play only in the no-data layout, where their views were
			// found.
			case MSG_START_STAR_ANIMATION:
				if (!hasProfile) {
					// Creates blinkAnimation, which the three calls below need.
					startGirlAnimation();
					starOneImage.startAnimation(blinkAnimation);
					starTwoImage.startAnimation(blinkAnimation);
					starThreeImage.startAnimation(blinkAnimation);
				}
				break;
			// Medium coins are made visible only now, just before they move.
			case MSG_START_MEDIUM_COIN_ANIMATION:
				mediumImage1.setVisibility(View.VISIBLE);
				mediumImage2.setVisibility(View.VISIBLE);
				mediumImage1.startAnimation(mediumAnimationSet);
				mediumImage2.startAnimation(mediumAnimationSet);
				break;
			// Null-checked because the vault animation is created only for sex "1".
			case MSG_STOP_VAULT_ANIMATION:
				if (vaultAnimation != null) {
					vaultAnimation.stop();
				}
				break;
			// Reads selectedFirst and selectedSecond, which the wheel OK click set just before
			// submitting.
			case MSG_UPDATE_FEE_SUCC:
                // Shows the submitted fee as "yuan.fen", so 1 and 5 give "1.5".
                // The same text is copied to the current chat user, so other screens see the new
                // fee.
                unitMoneyText.setText(selectedFirst + "." + selectedSecond);
                // Needs AppState.currentChatUser to be non-null, as showWheelDialog also does.
                AppState.currentChatUser.setUnitMoney(unitMoneyText.getText().toString());
				break;
			// Shows the server's message; the fee label keeps its previous value.
			case MSG_UPDATE_FEE_FAIL:
				toast.show(msg.getData().getString("msg"));
				break;
		}
	}

	/**
	 * Casts girlImage's drawable to an AnimationDrawable and starts it.
	 */
	private void startGirlAnimation() {
		girlAnimation = (AnimationDrawable) girlImage.getDrawable();
		girlAnimation.start();

		// Fades from full opacity to 0.2 and back every second in reverse mode, repeating
		// Integer.MAX_VALUE times.
		blinkAnimation = new AlphaAnimation(1, 0.2f);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Integer.MAX_VALUE);
		blinkAnimation.setDuration(1000);
	}

    /**
     * 硬币动画
     */
	private void startCoinAnimations() {
		// Coin views are made visible before they are animated.
		topImage1.setVisibility(View.VISIBLE);
		topImage2.setVisibility(View.VISIBLE);
		topImage3.setVisibility(View.VISIBLE);
		topImage4.setVisibility(View.VISIBLE);
		bottomImage1.setVisibility(View.VISIBLE);
		bottomImage2.setVisibility(View.VISIBLE);
		bottomImage3.setVisibility(View.VISIBLE);

        // 获取屏幕大小
        ScreenUtil.initScreenSize(this.activity);

		// Passing true makes the set's interpolator apply to all of its children.
		topAnimationSet = new AnimationSet(true);
		topAnimationSet.setInterpolator(new AccelerateInterpolator());
		// Top coins drop straight down 194 scaled units in 700 ms, fading to half opacity.
		TranslateAnimation imageMove1 = new TranslateAnimation(0, 0, 0, AppState.scaleFactor * 194);
		imageMove1.setDuration(700);

		AlphaAnimation imageOut1 = new AlphaAnimation(1, 0.5f);
		imageOut1.setDuration(700);

		topAnimationSet.addAnimation(imageMove1);
		topAnimationSet.addAnimation(imageOut1);
		// The end-of-animation handling lives in a listener class that receives this fragment.
		topAnimationSet.setAnimationListener(new WalletHideTopListener(this));

        if ("1".equals(userSex)) {
            // The vault animation starts together with the coins and only for "1".
            vaultAnimation = (AnimationDrawable) vaultImage.getDrawable();
            vaultAnimation.start();
        }

		// Bottom coins accelerate then decelerate, moving 20 units left and 150 down.
		bottomAnimationSet = new AnimationSet(true);
		bottomAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		TranslateAnimation imageMove2 = new TranslateAnimation(0,
				-AppState.scaleFactor * 20, 0, AppState.scaleFactor * 150);
		imageMove2.setDuration(700);
		AlphaAnimation imageOut2 = new AlphaAnimation(1, 0.5f);
		imageOut2.setDuration(700);

		bottomAnimationSet.addAnimation(imageMove2);
		bottomAnimationSet.addAnimation(imageOut2);
		bottomAnimationSet.setAnimationListener(new WalletHideBottomListener(this));

		mediumAnimationSet = new AnimationSet(true);
		mediumAnimationSet.setInterpolator(new DecelerateInterpolator());
		// Medium coins drift 20 units right and 154 down, mirroring the bottom group horizontally.
		TranslateAnimation imageMove3 = new TranslateAnimation(0, AppState.scaleFactor * 20, 0,
				AppState.scaleFactor * 154);
		imageMove3.setDuration(700);
		AlphaAnimation imageOut3 = new AlphaAnimation(1, 0.5f);
		imageOut3.setDuration(700);

		mediumAnimationSet.addAnimation(imageMove3);
		mediumAnimationSet.addAnimation(imageOut3);
		// All three sets get their own listener class, each constructed with this fragment.
		mediumAnimationSet.setAnimationListener(new WalletPromptAnimationListener(this));
	}


	/**
	 * One listener serves both layouts and the dialog's images, so ids from any of them can arrive
	 * here.
	 */
	@Override
	public void onClick(View v) {
        // Clicks that come too soon after the previous one are dropped before any id check.
        if(ScreenUtil.isFastClick())
            return;
		switch (v.getId()) {
            // "1" only records an analytics event. "2" opens the records screen with the current
            // bean.
            case R.id.btn_right_tv:
                if("1".equals(userSex)){//男
                    ScreenUtil.recordEvent("3024", this.activity, null);
                }else if ("2".equals(userSex)) {//女
                    // The bean may still be null if no "2" reply has parsed yet.
                    Intent intentToLogs = new Intent(activity, VsGetMoneyLogsActivity.class);
                    intentToLogs.putExtra("GetMoneyObjectBean", getMoneyBean);
                    activity.startActivity(intentToLogs);
                }
                break;

            case R.id.vs_wallet_getmoney: //赚钱
				launchActivityClass(activity, VsGetMoneyActivity.class);
				break;

            case R.id.vs_recharge_getmoney_btn: // 充值赚钱
                // Until the balance query has answered, the screen opens without the sum.
                Intent intentToRecharge = new Intent(activity, VsGetMoneyActivity.class);
                intentToRecharge.putExtra("canCrashValue", getMoneyBean == null ? null : getMoneyBean.getBalance());
				startActivity(intentToRecharge);
				break;

            case R.id.vs_consume_and_get: // 男的充值
                if ("1".equals(userSex)) {
                    launchActivityClass(activity, VsRechargeActivity.class);
                }
				break;

			// Three outcomes: with user info but no bound phone it opens verification; with a
			// bound phone it does nothing; with neither it opens VsWangMakeMoneyActivity.
			case R.id.vs_toupdate_btn: // 去绑定
                if (VsChattingUtil.hasUserInfo(activity) || hasProfile) {
                    if (!hasProfile) {
                        launchActivityClass(activity, VsMsgVerifyActivity.class);
                    }
                } else {
					launchActivityClass(activity, VsWangMakeMoneyActivity.class);
                }
				break;
            // A new dialog is built on every click; the field keeps only the latest one.
            case R.id.rl_set_money: // 设置金额
				showWheelDialog();
				break;

			// The dialog's cancel and OK images use this fragment as listener, so their ids are
			// handled here.
			case R.id.vs_wheel_cancel: // 取消
				// 关闭Dialog
				if (wheelDialog != null && wheelDialog.isShowing()) {
					wheelDialog.dismiss();
				}
				break;

			case R.id.vs_wheel_ok: // 确定
				// The label shown after a successful update is the fee submitted, built from
				// yuanValue and fenValue, which the wheel listeners set.
				selectedFirst = yuanValue;
				selectedSecond = fenValue;

				// 关闭Dialog
				if (wheelDialog != null && wheelDialog.isShowing()) {
					wheelDialog.dismiss();
				}
                // With both wheel adapters covering 0 to 9, a choice of 2 and 5 submits "2.5".
                submitFee(yuanValue + "." + fenValue);
				break;

			case R.id.rl_set_listenertime: // 接听时间 设置接听时间
				launchActivityClass(activity, VsSetListenerTimesActivity.class);
				break;
            // Both invite rows open the same screen.
            case R.id.rl_vs_invite_boy: //男邀请赚钱
            case R.id.rl_vs_invite_girl: //女邀请赚钱
                launchActivityClass(activity, VsMakeMoneyActivity.class);
                break;

		}

	}

    /**
     * Builds a new dialog with two digit wheels and a "." separator wheel, anchors it to the
     * window top and slides its content up over 500 ms.
     */
    private void showWheelDialog() {
        wheelDialog = new Dialog(activity, R.style.CommonDialogStyle);
        View view1 = View.inflate(activity, R.layout.vs_chatting_wheelmoneys_dialog, null);
        firstWheel = (WheelView) view1.findViewById(R.id.vs_wheel_first);
        secondWheel = (WheelView) view1.findViewById(R.id.vs_wheel_second);
        WheelView thirdWheel = (WheelView) view1.findViewById(R.id.vs_wheel_mediumdian);
        wheelOkImage = (ImageView) view1.findViewById(R.id.vs_wheel_ok);
        wheelCancelImage = (ImageView) view1.findViewById(R.id.vs_wheel_cancel);
        wheelOkImage.setOnClickListener(this);
        wheelCancelImage.setOnClickListener(this);

        firstWheel.setItemTextSize(18);
        firstWheel.setValueTextSize(20);
        secondWheel.setItemTextSize(18);
        secondWheel.setValueTextSize(20);
        // The wheels are set to item 0 before their adapters are attached.
        firstWheel.setCurrentItem(0);
        secondWheel.setCurrentItem(0);
        yuanValue = fenValue = 0; // the new wheels start at 0 and report only a change
        loaded = false;
        thirdWheel.setValueTextSize(18);

        // Each adapter offers the digits 0 to 9; the separator wheel gets no adapter, only a
        // label.
        firstWheel.setAdapter(new NumericWheelAdapter(0, 9));
        secondWheel.setAdapter(new NumericWheelAdapter(0, 9));
        thirdWheel.setLabel(".");
        secondWheel.setLabel("元/分钟");
        // Integer.valueOf throws NumberFormatException if the fee step is not numeric, and a null
        // current chat user throws before the dialog is shown.
        minValue = VsChattingUtil.getQuotient(AppState.currentChatUser.getFeeLimit(), Integer
                .valueOf(AppState.currentChatUser.getFeeStep()));
        maxValue = VsChattingUtil.getSlotIndex(AppState.currentChatUser.getFeeLimit(), Integer
                .valueOf(AppState.currentChatUser.getFeeStep()));
        // Each wheel gets its own listener instance; the listeners write the chosen digits through
        // the static setters.
        firstWheel.addChangingListener(new WalletWheelListener(this));
        secondWheel.addChangingListener(new WalletWheelListener(this));
        // 设置显示的View
        wheelDialog.setContentView(view1);
        // Touching outside the dialog or pressing back dismisses it without submitting.
        wheelDialog.setCanceledOnTouchOutside(true);
        wheelDialog.setCancelable(true);
        Window mWindow = wheelDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // With TOP gravity, lp.y below is measured down from the top of the screen.
        mWindow.setGravity(Gravity.TOP);

        // The screen size is initialised first when AppState.screenWidth is still 0, because that
        // value becomes the dialog width below.
        if (AppState.screenWidth == 0) {
            ScreenUtil.initScreenSize(activity);
        }
        lp.x = 0;
        // Places the dialog so that its bottom edge sits at AppState.screenHeight, with a height of
        // 250.5 scaled units.
        lp.y = AppState.screenHeight - (int) (AppState.scaleFactor * 250.5);
        lp.width = AppState.screenWidth;
        // With scaleFactor 2.0 the height is (int) 501.0 = 501 pixels, and for a screen height of
        // 1920, y is 1419.
        lp.height = (int) (AppState.scaleFactor * 250.5);
        lp.alpha = 1;
        // Starts the content one full dialog height lower and moves it to its place.
        dialogAnimation = new TranslateAnimation(0, 0, lp.height, 0);
        dialogAnimation.setDuration(500);
        view1.startAnimation(dialogAnimation);

        // 设置参数
        mWindow.setAttributes(lp);
        wheelDialog.show();
    }


    /**
     * 提交资费更改
     */
    private void submitFee(String fee) {
        // Hashtable rejects null values, so a null userSex throws NullPointerException on the
        // "sex" put; it is caught and logged, and the request goes out with only "fee".
        Hashtable<String, String> value = new Hashtable<String, String>();
        try {
            value.put("fee", fee);
            value.put("sex", userSex);
        } catch (Exception e) {
            Logger.info("VsWalletFragment", "提交出异常了");
            e.printStackTrace();
        }
        // AppState.actionUpdateFee is also in the receiver's filter.
        BusinessRequester.getInstance().sendRequestAsync(activity,
                "/chat/update_fee", "uid", value, AppState.actionUpdateFee);
    }

	/**
	 * Releases in one pass the receiver, the dialog and its animation, and every animation built
	 * by this screen; each is null-checked and then nulled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Nulling the receiver after unregistering means a second call skips it instead of
        // unregistering twice.
        if (statusReceiver != null) {
            activity.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        if (dialogAnimation != null) {
            dialogAnimation.cancel();
            dialogAnimation = null;
        }

        // cancel dismisses the dialog if it is still showing.
        if (wheelDialog != null) {
            wheelDialog.cancel();
            wheelDialog = null;
        }

		if (topAnimationSet != null) {
			topAnimationSet.cancel();
			topAnimationSet = null;
		}

		if (bottomAnimationSet != null) {
			bottomAnimationSet.cancel();
			bottomAnimationSet = null;
		}

		if (mediumAnimationSet != null) {
			mediumAnimationSet.cancel();
			mediumAnimationSet = null;
		}

		// The vault animation is only dropped, not stopped.
		if (vaultAnimation != null) {
			vaultAnimation = null;
		}

		if (girlAnimation != null) {
			girlAnimation.stop();
			girlAnimation = null;
		}

		if (blinkAnimation != null) {
			blinkAnimation.cancel();
			blinkAnimation = null;
		}

	}

    /**
     * 按是否已填写资料初始化界面并查询余额
     */
	private void loadWalletData(){
        // Sex is re-read here because outside code may call this before or after onStart.
        userSex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
        Logger.info("VsWalletFragment", "当前用户性别"+userSex);
        // Without a bound phone no query is sent; the no-data layout is shown instead.
        if (!hasProfile) {
            initNoWriteViews();
        } else {
            // Builds the has-data views before the query, so the reply's handlers find
            // hasWriteBalanceText and the coin views.
            initHasWriteViews();
            if ("1".equals(userSex)) {
                Hashtable<String, String> value = new Hashtable<String, String>();
                try {
                    value.put("sex", userSex);
                } catch (Exception e) {
                    Logger.info("VsWalletFragment", "出异常了");
                    e.printStackTrace();
                }
                BusinessRequester.getInstance().sendRequestAsync(
                        activity, "/action/query_chat_money",
                        "uid", value, AppState.actionSearchBalanceBoy);

            } else if ("2".equals(userSex)) {
                Hashtable<String, String> value = new Hashtable<String, String>();
                value.put("rc", "1");
                BusinessRequester.getInstance().sendRequestAsync(
                        activity, "/chat/query_cashlog",
                        "uid", value, "action_search_balance_girl");
            }
        }
        // Set after either branch, so the next successful balance reply may schedule the coin
        // animation.
        initialized = true;
    }

}
