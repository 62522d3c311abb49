/*
 * Shows another user's profile page and lets the viewer love or unlove them, report them, and
 * apply for or start a call. onCreate reads the other uid from the intent, registers one
 * UserInfoResultReceiver for five reply actions and queries the profile. Replies reach
 * handleMessage as what codes: code 100 parses the profile, and showUserInfo fills the views, sets
 * the gender theme and queues code 12 to resolve the address. The love count and the loved and
 * callable flags set there steer later taps. Static accessors give the receiver, listeners and
 * blur task in com.app.bizutil the state they need, and onDestroy unregisters the receiver and
 * frees the blurred bitmap.
 */
package com.zalrara.base.chatting.square;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bizutil.AppState;
import com.app.bizutil.BizUtil;
import com.app.bizutil.BlurHeadImageTask;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.OtherUserCancelListener;
import com.app.bizutil.CityPicker;
import com.app.bizutil.DialogCancelListener;
import com.app.bizutil.DialogChoiceListener;
import com.app.bizutil.DismissDialogListener;
import com.app.bizutil.FocusInputListener;
import com.app.bizutil.LoveBigImageHideListener;
import com.app.bizutil.UnloveBigImageHideListener;
import com.app.bizutil.LoveSmallImageHideListener;
import com.app.bizutil.UnloveSmallImageHideListener;
import com.app.bizutil.ImageTouchListener;
import com.app.bizutil.LabelAdapter;
import com.app.bizutil.PhotoGridAdapter;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.SendMessageListener;
import com.app.bizutil.UserInfoResultReceiver;
import com.app.bizutil.VsChattingUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.callback.VSCallBackHintActivity;
import com.zalrara.base.chatting.activity.VsReportOtherActivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.CustomDialogChat;
import com.zalrara.base.widgets.TopCenterImageView;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;
import java.util.List;

/**
 * 对方的个人主页
 */
public class VsOtherUserInfoAcitivity extends VsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	private final int markD = 100;
	private final int markE = 101;
	private final int markF = 102;
	private final int markG = 103;
	private final int markH = 104;
	/**
	 * Set in onCreate from the "chat_uid" extra and sent as uid_chat with every request this page
	 * makes.
	 */
	private String chatUid = null;// 对方的uid
	private GridView photoGrid;
	private GridView labelGrid;
	private RelativeLayout loveLayout;
	private TextView godaXzText;
	private TextView gdtsText;
	private TextView heightText, addressText, workText, educationText, loveStateText;
	private LinearLayout photoLayout;
	private TextView nicknameText, ageText, sexText, callText;
	private VsChattingUserBean userBean = null;
	private TextView ageView;
	private TextView constellationText, loveCountText;
	private LabelAdapter labelAdapter = null;
	private TextView signatureText;
	private TextView seduceTimeText, unitMoneyText;
	private PhotoGridAdapter photoAdapter;
	private RelativeLayout callLayout;

	/**
	 * female comes from sex "2" in showUserInfo and picks the theme. callable is set true only
	 * when the call state is "2", and nothing here sets it back.
	 */
	private boolean female, callable = false;
	private LinearLayout seduceTimeLayout;
	/**
	 * Count shown beside the love button. It is loaded from the profile, then moved by one on each
	 * love (102) or unlove (103) reply.
	 */
	private int loveCount = 0;
	private ImageView callImage;

	// 供 com.app.bizutil 中的广播接收器、对话框回调、动画监听和模糊头像任务访问本页状态
	public static Bitmap setBlurBitmap(VsOtherUserInfoAcitivity acitivity, Bitmap bitmap) {
		// The blur task hands its bitmap back here, and onDestroy recycles it.
		acitivity.blurBitmap = bitmap;
		return bitmap;
	}

	public static Handler getHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.handler;
	}

	public static boolean setLoved(VsOtherUserInfoAcitivity acitivity, boolean loved) {
		acitivity.loved = loved;
		return loved;
	}

	public static void hideLoading(VsOtherUserInfoAcitivity acitivity) {
		acitivity.dismissProgressDialog();
	}

	/**
	 * Null until code 100 parses a profile.
	 */
	public static VsChattingUserBean getUserBean(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.userBean;
	}

	public static Activity getActivity(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.activity;
	}

	public static Bitmap getBlurBitmap(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.blurBitmap;
	}

	public static TopCenterImageView getBlurImageView(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.blurImageView;
	}

	public static ImageView getLoveBigImage(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.loveBigImage;
	}

	public static ImageView getLoveSmallImage(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.loveSmallImage;
	}

	public static ImageView getXzImage(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.xzImage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The what codes here must match those sent by UserInfoResultReceiver, ImageTouchListener
		// and onClick. 112 and 113 hide and show the tip text.
		case 10:
			String msgStr1 = msg.getData().getString("msg");
			Toast.makeText(activity, msgStr1, Toast.LENGTH_SHORT).show();
			break;
		case 12:
			// Code 12 is posted at the end of showUserInfo, so userBean is already set when the
			// address (a city code, kept in status) is resolved.
			String address = new CityPicker(activity).lookupCode(userBean.getStatus());
			// When the lookup gives null, the text stays as the layout set it.
			if (address != null)
				addressText.setText(address);
			break;
		case 100:
			String msgStr = msg.getData().getString("msg");
			// A null or empty reply returns at once. A reply that parses to null still replaces
			// userBean with null, so nothing is shown and the love button stays inert.
			if (msgStr == null || "".equals(msgStr))
				return;
			userBean = VsChattingUtil.parseUserInfo(msgStr);
			if (userBean != null)
				showUserInfo(userBean);
			break;
		case 101:
		case 104:
		case 105:
			// 101: love or unlove failed; 104: the report reply; 105: the profile query failed.
			String msgStr2 = msg.getData().getString("msg");
			toast.show(msgStr2);
			break;
		case 102:
			// Only a reply moves the count, so a failed request (101) leaves the count and
			// animation untouched. loved is not changed here; outside helpers change it through
			// setLoved.
			loveCountText.setText((loveCount + 1) + "");
			loveCount++;
			playLoveAnimation(true);
			break;
		case 103:
			loveCountText.setText((loveCount - 1) + "");
			loveCount--;
			playLoveAnimation(false);
			break;
		case 112:
			// Hiding twice is harmless, because an already hidden tip returns at once.
			if (!godaTipVisible)
				return;

			godaXzText.setVisibility(View.GONE);
			xzImage.setVisibility(View.GONE);
			godaTipVisible = false;
			break;
		case 113:
			godaXzText.setVisibility(View.VISIBLE);
			// The close icon replaces the red dot that addImage put in xzImage.
			xzImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			xzImage.setVisibility(View.VISIBLE);
			godaTipVisible = true;
			break;
		default:
			break;
		}
	}

	public final char lineFeedMark = '\n';

	public final char formFeedMark = (char) 0x0C;

	// The bean is filled by VsChattingUtil.parseUserInfo, which keeps most profile keys in fields
	// of other names: photo in nickName (getHeadImage), lovect in remark, image_list in tags,
	// flags in school, is_love in lastTime, age in score, constellation in lastMessage, signature
	// in level, calltime in groupName, fee in region, nickname in userId (getName), height in
	// gender, location in status, work in birthday, education in address, emotion in job and the
	// call state in avatar (getCallStatus).
	@SuppressLint("NewApi")
	private void showUserInfo(VsChattingUserBean user) {
		try {
			// The blur task starts only when a head image path exists. Otherwise blurBitmap stays
			// null, and onDestroy skips recycling it.
			if (user != null && user.getHeadImage() != null && !"".equals(user.getHeadImage())) {
				new BlurHeadImageTask(this).execute();
			}

			// remark holds the love count as text. A non-number such as "abc" throws, and the
			// catch below then skips every later step, so no other field is filled.
			loveCount = Integer.valueOf(user.getRemark());
			photoAdapter = new PhotoGridAdapter(activity, user.getTags(), user.getSex(),
					handler);
			photoGrid.setAdapter(photoAdapter);
			String sex = VsChattingUtil.getArrayItem(activity,
					R.array.vs_chating_sex, user.getSex(), true);
			// Sex "2" is taken as female. Every other value, including null, counts as male for
			// applyGenderTheme and LabelAdapter.
			if ("2".equals(user.getSex())) {
				female = true;
			} else {
				female = false;
			}
			List labels = VsChattingUtil.getFlagNames(activity,
					user.getSchool());
			labelAdapter = new LabelAdapter(activity, labels, female);
			// With three labels or fewer the grid is cut to 60% of its layout height; for example,
			// 200 px becomes 120 px.
			if (labels.size() <= 3) {
				ViewGroup.LayoutParams lp = labelGrid.getLayoutParams();
				lp.height = (int) (lp.height * 0.6);
				labelGrid.setLayoutParams(lp);
			}
			labelGrid.setAdapter(labelAdapter);

			// Only the exact strings "true" and "false" change loved; any other value keeps the
			// current one.
			if ("false".equals(user.getLastTime())) {
				loved = false;
			} else if ("true".equals(user.getLastTime())) {
				loved = true;
			}
			sexText.setText(sex);
			ageView.setText(user.getScore());
			constellationText
					.setText(VsChattingUtil.getArrayItem(
							activity, R.array.vs_constellation_array,
							user.getLastMessage(), false));
			loveCountText.setText(user.getRemark());
			signatureText.setText(user.getLevel());
			seduceTimeText.setText(VsChattingUtil.formatMinutesText(user
					.getGroupName()));
			unitMoneyText.setText(user.getRegion());
			nicknameText.setText(user.getName());
			ageText.setText(user.getScore() + "岁");
			// Height "0" means not filled; otherwise a value such as "170" is shown as "170cm".
			if ("0".equals(user.getGender())) {
				heightText.setText(R.string.vs_no_write);
			} else {
				heightText.setText(user.getGender() + "cm");
			}
			// A non-empty location is not shown here; code 12, queued at the end, resolves it.
			if (TextUtils.isEmpty(user.getStatus())) {
				addressText.setText(R.string.vs_no_write);
			}
			workText.setText(VsChattingUtil.getArrayItem(activity,
					R.array.vs_work_state_array, user.getBirthday(), false));
			educationText.setText(VsChattingUtil.getArrayItem(activity,
					R.array.vs_education_array, user.getAddress(), false));
			loveStateText
					.setText(VsChattingUtil.getArrayItem(
							activity, R.array.vs_emotion_state_array,
							user.getJob(), false));

			// Call state "1" shows the call button with callable unchanged, so a tap opens the
			// call-back hint screen. "2" turns it into an apply button and sets callable true, "3"
			// hides it, and any other value keeps the layout's visibility.
			if ("1".equals(user.getCallStatus())) {
				callLayout.setVisibility(View.VISIBLE);
			} else if ("2".equals(user.getCallStatus())) {
				callImage.setVisibility(View.GONE);
				callText.setText(R.string.vs_chatting_sqth_hint);
				callLayout.setVisibility(View.VISIBLE);
				callable = true;
			} else if ("3".equals(user.getCallStatus())) {
				callLayout.setVisibility(View.GONE);
			}

			// Runs after female is known, since the theme depends on it.
			applyGenderTheme();

			handler.sendEmptyMessage(12);// 通知获取隐藏地址
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("TA的主页捕获到异常了");
		}
	}

	private boolean loved = false;

	private TextView jbText;

	private int loveClickCount = 0;

	/**
	 * The progress dialog is not closed here; hideLoading lets the reply side close it. The reply
	 * comes back under actionGodaSearchUserinfo to the receiver registered in onCreate.
	 */
	private void queryUserInfo(String chatuid) {
		showProgressDialog("加载中，请稍候....");
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("uid_chat", chatuid);

		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/query_new_userinfo", "uid", map,
				AppState.actionGodaSearchUserinfo);
	}

	private void initViews() {
		photoLayout = (LinearLayout) findViewById(R.id.vs_chatting_other_photo_layout);
		photoGrid = (GridView) findViewById(R.id.vs_chating_other_gridview);
		ageView = (TextView) findViewById(R.id.vs_other_age);
		constellationText = (TextView) findViewById(R.id.vs_other_xz);
		jbText = (TextView) findViewById(R.id.vs_other_jb);
		loveCountText = (TextView) findViewById(R.id.vs_other_love_num);
		labelGrid = (GridView) findViewById(R.id.vs_gv_labels);
		signatureText = (TextView) findViewById(R.id.vs_signature_text);
		seduceTimeText = (TextView) findViewById(R.id.vs_seduce_time);
		unitMoneyText = (TextView) findViewById(R.id.vs_unit_money);
		nicknameText = (TextView) findViewById(R.id.vs_nickname_text);
		ageText = (TextView) findViewById(R.id.vs_age_text);
		sexText = (TextView) findViewById(R.id.vs_sex_text);
		heightText = (TextView) findViewById(R.id.vs_height_text);
		addressText = (TextView) findViewById(R.id.vs_addr_text);
		workText = (TextView) findViewById(R.id.vs_work_text);
		educationText = (TextView) findViewById(R.id.vs_education_text);
		loveStateText = (TextView) findViewById(R.id.vs_lovestate_text);
		callImage = (ImageView) findViewById(R.id.vs_other_call_imge);
		callText = (TextView) findViewById(R.id.vs_other_call_tv);
		loveLayout = (RelativeLayout) findViewById(R.id.vs_other_love_layout);
		blurImageView = (TopCenterImageView) findViewById(R.id.blurred_image);

		seduceTimeLayout = (LinearLayout) findViewById(R.id.vs_seduce_time_alllayout);
		godaXzText = (TextView) findViewById(R.id.vs_ohter_goda_xz);
		gdtsText = (TextView) findViewById(R.id.vs_ohter_gdts_tv);
		callLayout = (RelativeLayout) findViewById(R.id.vs_chatting_chatting_call_rl);
		// The tip text is built from three strings, with the middle one coloured through an HTML
		// font tag; append keeps the earlier parts.
		godaXzText.setText(R.string.vs_chatting_gdxz_str_01);
		godaXzText.append(Html.fromHtml("<font color=#fe6666>"
				+ getResources().getString(R.string.vs_chatting_gdxz_str_02)
				+ "</font>"));
		godaXzText
				.append(getResources().getString(R.string.vs_chatting_gdxz_str_03));

		godaXzText.setOnClickListener(this);
		gdtsText.setOnClickListener(this);
		photoGrid.setOnItemClickListener(this);

		callLayout.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		jbText.setOnClickListener(this);

		// The layout has no views for the love animation and the tip's close icon; they are
		// added here: the two hearts over the love button, the icon under the tip text.
		loveBigImage = addImage(loveLayout, -1, 40);
		loveSmallImage = addImage(loveLayout, -1, 16);
		ViewGroup tipParent = (ViewGroup) godaXzText.getParent();
		// Inserting at the tip's index plus one puts the icon right after the text, in the same
		// parent.
		xzImage = addImage(tipParent, tipParent.indexOfChild(godaXzText) + 1, 24);
		xzImage.setOnTouchListener(new ImageTouchListener(this));
	}

	private ImageView loveBigImage, loveSmallImage, xzImage;

	/** A hidden image of size dp added to parent at index (-1: last), centred in a RelativeLayout. */
	private ImageView addImage(ViewGroup parent, int index, int dp) {
		ImageView image = new ImageView(activity);
		image.setImageResource(R.drawable.vs_red_dot);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Created hidden; playLoveAnimation and code 113 make it visible.
		image.setVisibility(View.GONE);
		// Converts dp to pixels; for example, 40 dp at density 2.0 gives 80 px.
		int size = (int) (dp * getResources().getDisplayMetrics().density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		// The centring rule takes effect only in a RelativeLayout parent, such as loveLayout.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		parent.addView(image, index, lp);
		return image;
	}

	/** The heart grows (love) or shrinks (unlove) while the small one flies up or down; the listeners hide both at the end. */
	private void playLoveAnimation(boolean love) {
		// Love scales the big heart from 0.5 to 1.5 around its centre, and unlove from 1.5 to 0.5.
		float from = love ? 0.5f : 1.5f;
		float to = love ? 1.5f : 0.5f;
		Animation big = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The small heart moves half the layout height, up for love and down for unlove; a 100 px
		// layout gives -50 or +50 px.
		Animation small = new TranslateAnimation(0, 0, 0, love ? -loveLayout.getHeight() / 2 : loveLayout.getHeight() / 2);
		big.setDuration(600);
		small.setDuration(600);
		big.setAnimationListener(love ? new LoveBigImageHideListener(this) : new UnloveBigImageHideListener(this));
		small.setAnimationListener(love ? new LoveSmallImageHideListener(this) : new UnloveSmallImageHideListener(this));
		// Both images start hidden in addImage, so they are shown before the 600 ms animations
		// begin.
		loveBigImage.setVisibility(View.VISIBLE);
		loveSmallImage.setVisibility(View.VISIBLE);
		loveBigImage.startAnimation(big);
		loveSmallImage.startAnimation(small);
	}

	private TopCenterImageView blurImageView;

	private Bitmap blurBitmap = null;

	private void applyGenderTheme() {
		// The seduce time row is shown only for a female profile; the other views swap between two
		// sets of backgrounds and colours.
		if (female) {
			seduceTimeLayout.setVisibility(View.VISIBLE);

			callLayout
					.setBackgroundResource(R.color.background_red_selected_deep);
			gdtsText.setBackgroundResource(R.drawable.vs_sqth_selecter);
			gdtsText.setTextColor(getResources().getColor(R.color.vs_red_ah));
			ageView.setBackgroundResource(R.drawable.vs_chatting_female_bg);
		} else {
			seduceTimeLayout.setVisibility(View.GONE);
			callLayout.setBackgroundResource(R.color.vs_blue_light2);
			gdtsText.setBackgroundResource(R.drawable.vs_sqth_m_selecter);
			gdtsText.setTextColor(getResources()
					.getColor(R.color.vs_start_red_anm));
			ageView.setBackgroundResource(R.drawable.vs_chatting_male_bg);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_other_homepage);
		findViews();
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		Intent intent = getIntent();
		// The title shows the nickname from the intent before the profile arrives.
		String nameStr = intent.getStringExtra("nickName");
		chatUid = intent.getStringExtra("chat_uid");
		titleText.setText(nameStr);
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppState.actionGodaSearchUserinfo);
		filter.addAction(AppState.actionGodaLoveUserinfo);
		filter.addAction(AppState.actionGodaUnloveUserinfo);
		filter.addAction(AppState.actionGodaJbUserinfo);
		filter.addAction(AppState.actionGodaDial);
		// receiver is created by its field initializer, so it already exists here, and all five
		// reply actions go to it.
		registerReceiver(receiver, filter);
		// Registering before querying means the query's reply cannot arrive before a receiver
		// listens.
		queryUserInfo(chatUid);
		VsApplication.getInstance().addActivity(this);
	}

	private BroadcastReceiver receiver = new UserInfoResultReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
		// blurBitmap is set only through setBlurBitmap. Recycling it and clearing the field frees
		// its pixels once the page is gone.
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
			blurBitmap = null;
		}
	}

	/**
	 * Zero until the first call application, so the first tap always passes the two-minute check.
	 */
	private long lastCallTime = 0;

	/**
	 * 发送请求提交: the call application with the text typed in the chat dialog (SendMessageListener)
	 */
	public void sendCallRequest(String content) {
		showProgressDialog("请求提交中...");
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("uid_chat", chatUid);
		map.put("content", content);
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/action/call_chat", "uid", map, AppState.actionGodaDial);
		// The other user is saved to contact history when the request is sent, before any reply.
		BizUtil.getInstance().saveContactHistory(activity, userBean);
		// Example: with a request sent at time t, a tap at t + 90 s gives 90000 ms, which is not
		// over 120000, so it is refused with a toast.
		lastCallTime = System.currentTimeMillis();
	}

	/** The dialog to type the call application in; SendMessageListener sends it. */
	private void showApplyDialog() {
		CustomDialogChat.Builder builder = new CustomDialogChat.Builder(activity);
		CustomDialogChat dialog = builder.create();
		builder.getToCheckphone().setVisibility(View.GONE);
		builder.getToCheckHome_line().setVisibility(View.GONE);
		builder.getZh_spply_btn_ll().setVisibility(View.VISIBLE);
		builder.getVs_chatdialog_sendtv().setVisibility(View.VISIBLE);
		builder.getVs_chatdialog_sendtv().setCursorVisible(false);
		// userBean is set here because callable, which leads to this dialog, is set only in
		// showUserInfo.
		builder.getMsg_tv_hint().setText(getResources().getString(R.string.vs_chatting_sqth_hint)
				+ " " + userBean.getName());
		builder.getVs_chatdialog_sendtv().setOnClickListener(new FocusInputListener(this, builder));
		builder.getVs_chatdialog_cannel().setOnClickListener(new DialogCancelListener(this, dialog));
		builder.getVs_chatdialog_send().setOnClickListener(new SendMessageListener(this, builder, dialog));
		dialog.show();
	}

	/**
	 * Calls and call applications need the own profile and a verified phone; without them a
	 * dialog leads to the profile (DialogChoiceListener type 0) or phone (type 1) screen.
	 */
	private boolean checkCanCall() {
		// The profile check comes first, so at most one dialog shows per tap.
		if (!VsChattingUtil.hasUserInfo(activity)) {
			ScreenUtil.showConfirmDialog(activity, null, "你还没有完善资料，完善后才能通话",
					getResources().getString(R.string.vs_chatting_wantgoda_hint),
					getResources().getString(R.string.cancel), new DialogChoiceListener(this, 0),
					new DismissDialogListener(this));
			return false;
		}
		if (!VsChattingUtil.isPhoneBound(activity)) {
			ScreenUtil.showConfirmDialog(activity, null,
					getResources().getString(R.string.vs_chatting_no_checkphone),
					getResources().getString(R.string.vs_reghist_msg_verifytitle),
					getResources().getString(R.string.cancel), new DialogChoiceListener(this, 1),
					new DismissDialogListener(this));
			return false;
		}
		return true;
	}

	/** OK of the report dialog: the reason is typed on VsReportOtherActivity. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Request code 1 ties the report screen's result to onActivityResult below.
		startActivityForResult(new Intent(activity, VsReportOtherActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result with data is sent. The "jbOther" extra is the reason text, and
		// the reply comes back as code 104.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Hashtable<String, String> map = new Hashtable<String, String>();
			map.put("uid_chat", chatUid);
			map.put("content", data.getStringExtra("jbOther"));
			BusinessRequester.getInstance().sendRequestAsync(activity,
					"/chat/report_user", "uid", map, AppState.actionGodaJbUserinfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_ohter_goda_xz:
			// Tapping the tip text only hides it; gdtsText below toggles it.
			if (godaTipVisible)
				handler.sendEmptyMessage(112);
			break;
		case R.id.vs_other_jb:
			ScreenUtil.showConfirmDialog(
					activity,
					null,
					getResources().getString(
							R.string.vs_chatting_jb_dialog_hint),
					getResources().getString(R.string.ok),
					getResources().getString(R.string.cancel), this,
					new OtherUserCancelListener(this));
			break;
		case R.id.vs_other_love_layout:
			MobclickAgent.onEvent(activity, "Personal_Love");
			// Taps before the profile has loaded do nothing.
			if (userBean == null) {
				return;
			}

			// Allows at most eleven requests per page: counts 0 through 10 pass, then every tap
			// returns.
			if (loveClickCount > 10) {
				return;
			}
			loveClickCount++;
			Hashtable<String, String> map = new Hashtable<String, String>();
			map.put("uid_chat", chatUid);
			String action;
			String path;

			// The path follows loved: love when not loved, unlove otherwise. The count and
			// animation wait for the reply codes 102 and 103.
			if (!loved) {
				action = AppState.actionGodaLoveUserinfo;
				path = "/chat/new_love";
			} else {
				action = AppState.actionGodaUnloveUserinfo;
				path = "/chat/new_unlove";
			}
			BusinessRequester.getInstance().sendRequestAsync(activity, path, "uid", map,
					action);
			break;
		case R.id.vs_ohter_gdts_tv:
			if (godaTipVisible)
				handler.sendEmptyMessage(112);
			else
				handler.sendEmptyMessage(113);
			break;
		case R.id.vs_chatting_chatting_call_rl:
			if (!checkCanCall()) {
				return;
			}
			// callable is true only for call state "2". Otherwise the tap opens the call-back hint
			// screen with the profile passed as "chatingUserBean".
			if (callable) {
				MobclickAgent.onEvent(activity, "Personal_ApplicationCalls");

				long nowTime = System.currentTimeMillis();
				// Call applications are throttled to one every two minutes. lastCallTime is set
				// only when a request is actually sent, so a rejected tap or a cancelled dialog
				// does not restart the wait.
				if ((nowTime - lastCallTime) > 2 * 60 * 1000) {
					showApplyDialog();
				} else {

					toast.show(getResources().getString(
							R.string.vs_chatting_pf_hint));
				}
			} else {
				MobclickAgent.onEvent(activity, "Personal_Hooked");
				Intent intent = new Intent(activity,
						VSCallBackHintActivity.class);
				intent.putExtra("chatingUserBean", userBean);
				activity.startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public final int markP = 112;

	public final int markQ = 113;

	/**
	 * Tip state shared by onClick and codes 112 and 113; it starts false.
	 */
	public boolean godaTipVisible = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session timing, paired with onPause.
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}
}
