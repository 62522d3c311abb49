package com.zalrara.base.chatting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.vs.ActionNames;
import com.gl.vs.AddressHelper;
import com.gl.vs.AppUtils;
import com.gl.vs.BlurHeadImageTask;
import com.gl.vs.ChattingCache;
import com.gl.vs.DataManager;
import com.gl.vs.HttpRequester;
import com.gl.vs.LabelAdapter;
import com.gl.vs.OtherUserInfoReceiver;
import com.gl.vs.PhotoGridAdapter;
import com.gl.vs.ReportConfirmCallback;
import com.gl.vs.UserBeanParser;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.callback.VSCallBackHintActivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.TopCenterImageView;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;
import java.util.List;

/**
 * 对方的个人主页
 */
public class VsOtherUserInfoAcitivity extends VsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private final char markD = 100;
	private final char markE = 101;
	private final char markF = 102;
	private final char markG = 103;
	private final char markH = 104;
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

	private boolean female, callable = false;
	private LinearLayout seduceTimeLayout;
	private int loveCount = 0;
	private ImageView callImage;

	// 供 com.gl.vs 中的广播接收器、对话框回调和模糊头像任务访问本页状态
	public static Bitmap setBlurBitmap(VsOtherUserInfoAcitivity acitivity, Bitmap bitmap) {
		acitivity.blurBitmap = bitmap;
		return bitmap;
	}

	public static Handler getHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static boolean setLoved(VsOtherUserInfoAcitivity acitivity, boolean loved) {
		acitivity.loved = loved;
		return loved;
	}

	public static void hideLoading(VsOtherUserInfoAcitivity acitivity) {
		acitivity.hideLoading();
	}

	public static Handler obtainHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static Handler handlerOf(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static Handler messageHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static Handler uiHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static void dismissLoading(VsOtherUserInfoAcitivity acitivity) {
		acitivity.hideLoading();
	}

	public static Activity getActivity(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mActivity;
	}

	public static Handler baseHandler(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mBaseHandler;
	}

	public static VsChattingUserBean getUserBean(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.userBean;
	}

	public static Activity activityOf(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mActivity;
	}

	public static Activity hostActivity(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mActivity;
	}

	public static Bitmap getBlurBitmap(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.blurBitmap;
	}

	public static Activity contextOf(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.mActivity;
	}

	public static TopCenterImageView getBlurImageView(VsOtherUserInfoAcitivity acitivity) {
		return acitivity.blurImageView;
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// The what codes here must match those sent by the receiver, the adapters and onClick. 112
		// and 113 hide and show the tip text.
		case 10:
			String msgStr1 = msg.getData().getString("msg");
			Toast.makeText(mActivity, msgStr1, Toast.LENGTH_SHORT).show();
			break;
		case 12:
			// Code 12 is posted at the end of showUserInfo, so userBean is already set when the
			// address is resolved.
			String address = new AddressHelper(mActivity).resolveAddress(userBean.getAddress());
			if (address != null)
				addressText.setText(address);
			break;
		case 100:
			String msgStr = msg.getData().getString("msg");
			if (msgStr == null || "".equals(msgStr))
				return;
			// userBean is replaced only by a parsed profile. An empty payload returns early and
			// keeps the previous bean.
			userBean = UserBeanParser.parseUserBean(msgStr);
			if (userBean != null)
				showUserInfo(userBean);
			break;
		case 101:
			String msgStr2 = msg.getData().getString("msg");
			mToast.show(msgStr2);
			break;
		case 102:
			// 102 and 103 adjust the shown count locally by one instead of requerying the profile.
			loveCountText.setText((loveCount + 1) + "");
			loveCount++;
			break;
		case 103:
			loveCountText.setText((loveCount - 1) + "");
			loveCount--;
			break;
		case 112:
			if (!godaTipVisible)
				return;

			godaXzText.setVisibility(View.GONE);
			godaTipVisible = false;
			break;
		case 113:
			godaXzText.setVisibility(View.VISIBLE);
			godaTipVisible = true;
			break;
		default:
			break;
		}
	}

	public final char lineFeedMark = '\n';

	public final char formFeedMark = (char) 0x0C;

	@SuppressLint("NewApi")
	private void showUserInfo(VsChattingUserBean user) {
		try {
			// The blur task starts only when a head image URL exists. Otherwise blurBitmap stays
			// null, and onDestroy skips recycling it.
			if (user != null && user.getHeadUrl() != null && !"".equals(user.getHeadUrl())) {
				new BlurHeadImageTask(this).execute();
			}

			// Integer.valueOf throws on a non-numeric love count. The catch below then stops the
			// remaining fields from being filled.
			loveCount = Integer.valueOf(user.getLoveCount());
			photoAdapter = new PhotoGridAdapter(mActivity, user.getPhotos(), user.getSex(),
					mBaseHandler);
			photoGrid.setAdapter(photoAdapter);
			String sex = UserBeanParser.getArrayText(mActivity,
					R.array.vs_chating_sex, user.getSex(), true);
			if ("2".equals(user.getSex())) {
				female = true;
			} else {
				female = false;
			}
			List labels = UserBeanParser.parseLabels(mActivity,
					user.getLabels());
			labelAdapter = new LabelAdapter(mActivity, labels, female);
			// With three labels or fewer, the label grid is shrunk to 60% of its height. For
			// example, a layout height of 200 becomes 120. The change is never undone, so a later
			// reload with more labels keeps the smaller height.
			if (labels.size() <= 3) {
				ViewGroup.LayoutParams lp = labelGrid.getLayoutParams();
				lp.height = (int) (lp.height * 0.6);
				labelGrid.setLayoutParams(lp);
			}
			labelGrid.setAdapter(labelAdapter);

			// Any value other than "true" or "false" leaves loved as it was before.
			if ("false".equals(user.getLoved())) {
				loved = false;
			} else if ("true".equals(user.getLoved())) {
				loved = true;
			}
			sexText.setText(sex);
			ageView.setText(user.getAge());
			constellationText
					.setText(UserBeanParser.getArrayText(
							mActivity, R.array.vs_constellation_array,
							user.getConstellation(), false));
			loveCountText.setText(user.getLoveCount());
			signatureText.setText(user.getSignature());
			seduceTimeText.setText(UserBeanParser.formatSeduceTime(user
					.getSeduceTime()));
			unitMoneyText.setText(user.getUnitMoney());
			nicknameText.setText(user.getNickname());
			ageText.setText(user.getAge() + "岁");
			if ("0".equals(user.getHeight())) {
				heightText.setText(R.string.vs_no_write);
			} else {
				heightText.setText(user.getHeight() + "cm");
			}
			if (TextUtils.isEmpty(user.getAddress())) {
				addressText.setText(R.string.vs_no_write);
			}
			workText.setText(UserBeanParser.getArrayText(mActivity,
					R.array.vs_work_state_array, user.getWorkState(), false));
			educationText.setText(UserBeanParser.getArrayText(mActivity,
					R.array.vs_education_array, user.getEducation(), false));
			loveStateText
					.setText(UserBeanParser.getArrayText(
							mActivity, R.array.vs_emotion_state_array,
							user.getEmotionState(), false));

			// Call state "1" shows the call area with its default look. "2" shows it as an
			// apply-for-call button and is the only state that sets callable. "3" hides it. Any
			// other value changes nothing.
			if ("1".equals(user.getCallState())) {
				callLayout.setVisibility(View.VISIBLE);
			} else if ("2".equals(user.getCallState())) {
				callImage.setVisibility(View.GONE);
				callText.setText(R.string.vs_chatting_sqth_hint);
				callLayout.setVisibility(View.VISIBLE);
				callable = true;
			} else if ("3".equals(user.getCallState())) {
				callLayout.setVisibility(View.GONE);
			}

			// applyGenderTheme must run after female is set above, because it reads that field.
			applyGenderTheme();

			mBaseHandler.sendEmptyMessage(12);// 通知获取隐藏地址
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("TA的主页捕获到异常了");
		}
	}

	private boolean loved = false;

	private TextView jbText;

	private int loveClickCount = 0;

	private void queryUserInfo(String chatuid) {
		showLoading("加载中，请稍候....");
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("uid_chat", chatuid);

		HttpRequester.getInstance().sendRequest(mActivity,
				"/chat/query_new_userinfo", "uid", map,
				ActionNames.ACTION_QUERY_USER_INFO);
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
	}

	private TopCenterImageView blurImageView;

	private Bitmap blurBitmap = null;

	private void applyGenderTheme() {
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
		initTitleBar();
		mTitleBar.setBackgroundColor(getResources().getColor(
				R.color.vs_gray_title));
		showLeftButton(R.drawable.vs_title_back_selecter);
		Intent intent = getIntent();
		String nameStr = intent.getStringExtra("nickName");
		chatUid = intent.getStringExtra("chat_uid");
		mTitleText.setText(nameStr);
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.ACTION_QUERY_USER_INFO);
		filter.addAction(ActionNames.ACTION_LOVE);
		filter.addAction(ActionNames.ACTION_UNLOVE);
		filter.addAction(ActionNames.ACTION_REPORT);
		filter.addAction(ActionNames.ACTION_CALL_CHAT);
		// The receiver is registered before the first query is sent, so its reply cannot arrive
		// unheard.
		registerReceiver(receiver, filter);
		queryUserInfo(chatUid);
		VsApplication.getInstance().addActivity(this);
	}

	private BroadcastReceiver receiver = new OtherUserInfoReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
			blurBitmap = null;
		}

		// Clears the shared ChattingCache whenever this page closes, whatever else was using it.
		ChattingCache.items.clear();
	}

	private long lastCallTime = 0;

	/**
	 * 发送请求提交
	 */
	public void sendCallRequest() {
		showLoading("请求提交中...");
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("uid_chat", chatUid);
		HttpRequester.getInstance().sendRequest(mActivity,
				"/action/call_chat", "uid", map, ActionNames.ACTION_CALL_CHAT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_ohter_goda_xz:
			if (godaTipVisible)
				mBaseHandler.sendEmptyMessage(112);
			break;
		case R.id.vs_other_jb:
			AppUtils.showHintDialog(
					mActivity,
					null,
					getResources().getString(
							R.string.vs_chatting_jb_dialog_hint),
					getResources().getString(R.string.cancel),
					getResources().getString(R.string.ok), null,
					new ReportConfirmCallback(this));
			break;
		case R.id.vs_other_love_layout:
			MobclickAgent.onEvent(mActivity, "Personal_Love");
			if (userBean == null) {
				return;
			}

			// Love and unlove taps are capped at 11 requests for each opening of this page. After
			// that, taps are ignored.
			if (loveClickCount > 10) {
				return;
			}
			loveClickCount++;
			Hashtable<String, String> map = new Hashtable<String, String>();
			map.put("uid_chat", chatUid);
			String action;
			String path;

			// Whether to send love or unlove follows the local loved flag, which the response
			// handling updates through setLoved.
			if (!loved) {
				action = ActionNames.ACTION_LOVE;
				path = "/chat/new_love";
			} else {
				action = ActionNames.ACTION_UNLOVE;
				path = "/chat/new_unlove";
			}
			HttpRequester.getInstance().sendRequest(mActivity, path, "uid", map,
					action);
			break;
		case R.id.vs_ohter_gdts_tv:
			if (godaTipVisible)
				mBaseHandler.sendEmptyMessage(112);
			else
				mBaseHandler.sendEmptyMessage(113);
			break;
		case R.id.vs_chatting_chatting_call_rl:
			if (callable) {
				MobclickAgent.onEvent(mActivity, "Personal_ApplicationCalls");

				long nowTime = System.currentTimeMillis();
				// Call applications are throttled to one every two minutes. lastCallTime is set
				// only when a request is actually sent, so a rejected tap does not restart the
				// wait.
				if ((nowTime - lastCallTime) > 2 * 60 * 1000) {
					sendCallRequest();
					DataManager.getInstance().addCallApply(mActivity, userBean);
					lastCallTime = nowTime;
				} else {

					mToast.show(getResources().getString(
							R.string.vs_chatting_pf_hint));
				}
			} else {
				MobclickAgent.onEvent(mActivity, "Personal_Hooked");
				Intent intent = new Intent(mActivity,
						VSCallBackHintActivity.class);
				intent.putExtra("chatingUserBean", userBean);
				mActivity.startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public final char markP = 112;

	public final char markQ = 113;

	public boolean godaTipVisible = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mActivity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mActivity);
	}
}
