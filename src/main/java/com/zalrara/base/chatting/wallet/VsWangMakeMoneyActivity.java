/*
 * Collects a user's avatar, nickname, sex and birthday on one screen and submits them. Tapping the
 * head image opens a bottom popup offering camera or gallery; either result goes to the system
 * crop activity, whose output file is decoded, saved under headDir and shown as a round avatar.
 * The commit button checks the inputs and starts AvatarUploadTask with this activity.
 * submitUserInfo sends the edit request and registers a receiver; a broadcast reporting result "0"
 * posts successCode to handleMessage, which stores the values in AppState.currentChatUser, opens
 * VsMsgVerifyActivity and finishes. Static accessors at the end expose private fields to other
 * classes.
 */
package com.zalrara.base.chatting.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.AvatarUploadTask;
import com.app.bizutil.BirthdayPickerListener;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.MakeMoneyCancelListener;
import com.app.bizutil.DisplayUtils;
import com.app.bizutil.FinishDialogListener;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.CustomToast;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 完善用户资料
 */
public class VsWangMakeMoneyActivity extends VsBaseActivity implements
		View.OnClickListener {

	/**
	 * Content view of the most recent popup; setDialogVisible(true) animates it, so createDialog
	 * must have run first.
	 */
	private View dialogView = null;
	private Dialog dialog;
	/**
	 * Rebuilt by every createDialog call to start one popup height below its resting place;
	 * cancelled in onDestroy.
	 */
	private Animation slideAnimation;
	/**
	 * True only between createDialog(2) and the next popup button press; the camera and gallery
	 * buttons launch nothing unless it is set.
	 */
	private boolean choosePending = false;
	/**
	 * Folder where saveBitmap writes the cropped avatar as vshead.jpg; headPath stays null until
	 * such a write succeeds, and is set back to null when one fails.
	 */
	private String headDir = "/sdcard/vsHead/";
	private String headPath = null;
	private ImageView headImage;
	/**
	 * Message code that handleMessage treats as a successful profile edit.
	 */
	private final int successCode = 200;
	private final int uploadedCode = 201;
	/**
	 * Set only after a crop result is decoded and shown; the commit button refuses to submit while
	 * it is false.
	 */
	private boolean avatarSet = false;
	/**
	 * Target file for the crop activity's output, read back through outputUri when request code 3
	 * returns.
	 */
	private String tempImageUrl = "file:///sdcard/temp.jpg";
	/**
	 * Set in onCreate to the screen height and capped at 600 in startCrop.
	 */
	private int cropSize = 0; // 定义截图的大小
	Uri outputUri = Uri.parse(tempImageUrl);
	private final int marker = 110;
	private EditText nicknameInput;
	private ImageView maleImage;
	private ImageView femaleImage;
	private TextView birthdayText;
	private Button commitButton;
	private TextView setHeadText;
	/**
	 * Filled from the inputs when commit is pressed (sex also from prefs and the gender taps) and
	 * later read by handleMessage and the static getters.
	 */
	private String nickname = null, sex = null, birthday = null;
	private Bitmap headBitmap;
	/** 日历工具 */
	public Calendar calendar = Calendar.getInstance(Locale.CHINA);
	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayPickerListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findViews runs before titleText and the left button are set, and bindViews looks up the
		// form views and restores the stored sex; cropSize must be set here before any crop is
		// started.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_wang_makemoney);
		findViews();
		titleText.setText(R.string.vs_chatting_wantgoda_hint);
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
		bindViews();
		cropSize = DisplayUtils.getScreenHeight(activity); // 定义截图的大小
		MobclickAgent.onEvent(activity, "MakeMoney_MakeMoney");
		VsApplication.getInstance().addActivity(this);
	}

	private void bindViews() {
		setHeadText = (TextView) findViewById(R.id.vs_set_head);
		nicknameInput = (EditText) findViewById(R.id.vs_nickname);
		maleImage = (ImageView) findViewById(R.id.zh_male_img);
		femaleImage = (ImageView) findViewById(R.id.zh_female_img);
		birthdayText = (TextView) findViewById(R.id.vs_birthday);
		commitButton = (Button) findViewById(R.id.vs_commit_btn);
		headImage = (ImageView) findViewById(R.id.vs_head_image);

		// The stored sex defaults to "2", so with no saved value the female icon starts selected;
		// any value other than "1" or "2" leaves both icons unselected.
		sex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex, "2");
		if ("1".equals(sex)) {
			maleImage.setImageResource(R.drawable.zh_sex_male_select);
		} else if ("2".equals(sex)) {
			femaleImage.setImageResource(R.drawable.zh_sex_female_select);
		}
		headImage.setOnClickListener(this);
		maleImage.setOnClickListener(this);
		femaleImage.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
		// The isRecycled guard skips a bitmap that has already been recycled.
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each gender tap swaps the two icons so only one looks selected and overwrites sex with
		// "1" or "2".
		case R.id.zh_male_img:
			maleImage.setImageResource(R.drawable.zh_sex_male_select);
			femaleImage.setImageResource(R.drawable.zh_sex_female);
			sex = "1";
			toast.show("性别选择后无法修改");
			break;

		case R.id.zh_female_img:
			femaleImage.setImageResource(R.drawable.zh_sex_female_select);
			maleImage.setImageResource(R.drawable.zh_sex_male);
			sex = "2";
			toast.show("性别选择后无法修改");
			break;
		case R.id.vs_head_image:
			// Type 2 builds the camera/gallery popup and sets choosePending; it must come before
			// setDialogVisible, which uses the new view and animation.
			dialogView = createDialog(2);
			setDialogVisible(true);
			break;
		case R.id.vs_birthday:
			// The picker opens at year 1995 with today's month and day taken from calendar; the
			// chosen date is handled by dateSetListener.
			new DatePickerDialog(activity,
					DatePickerDialog.THEME_HOLO_LIGHT/* 日期设置的界面效果设置 */,
					dateSetListener, 1995, calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.vs_commit_btn:
			MobclickAgent.onEvent(activity, "MakeMoney_Submit");
			nickname = nicknameInput.getText().toString().trim();
			// Checks run in a fixed order, each showing one toast and stopping: avatar, '@' or '|'
			// in the nickname, an empty or space-only nickname, no sex, then birthdayText still
			// showing the placeholder "必填". For example "a@b" is rejected before the empty check,
			// and "   " trims to empty and is rejected as missing.
			if (!avatarSet) {
				toast.show("请设置头像！");
				return;
			}
			birthday = birthdayText.getText().toString();
			// 提交
			if (nickname.indexOf("@") != -1 || nickname.indexOf("|") != -1) {
				toast.show("昵称请不要输入特殊字符！");
				return;
			}
			if (ScreenUtil.isEmpty(nickname) || "".equals(nickname.replaceAll(" ", "").trim())) {
				toast.show("请设置你的昵称！");
				return;
			}
			if (TextUtils.isEmpty(sex)) {
				toast.show("请选择你的性别！");
				return;
			}
			if ("必填".equals(birthday)) {
				toast.show("请设置你的生日！");
				return;
			}
			showProgressDialog("提交中,请稍候！");
			// The progress dialog stays up until the edit broadcast arrives or a failure path
			// dismisses it.
			new AvatarUploadTask(this).execute();
			break;

		case R.id.tv_one:
			setDialogVisible(false);
			// Camera: the photo is written to vshead.jpg in the external storage root, the same
			// path that request code 2 reads back before cropping.
			if (choosePending) {
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				intent
						.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"vshead.jpg")));
				startActivityForResult(intent, 2);
			}
			choosePending = false;
			break;
		case R.id.tv_female_layout_three:
			setDialogVisible(false);
			if (choosePending) {
				// Gallery: request code 1 returns the chosen image URI in data, which is then
				// cropped.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
			}
			choosePending = false;
			break;

		case R.id.btn_wait:
			// Cancel only closes the popup and clears choosePending.
			setDialogVisible(false);
			choosePending = false;
			break;
		}
	}

	/**
	 * Decodes the whole image at full size through the content resolver, so file and content URIs
	 * both work; any IOException is logged and null is returned.
	 */
	private Bitmap decodeUri(Uri selectedImage) {

		Bitmap bitmap = null;
		try {
			// 读取uri所在的图片
			InputStream in = getContentResolver().openInputStream(selectedImage);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes tie the three steps together: 1 (gallery) and 2 (camera) both lead to
		// startCrop, whose result returns as 3.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				Uri cropUri = data.getData();
				startCrop(cropUri);
			}
			break;
		case 2:// 拍照
			if (resultCode == RESULT_OK) {
				// Without mounted storage the photo file cannot be read, so this returns early and
				// skips the super call at the end.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					toast.show("请插入SD卡!");
					return;
				}
				Uri cropUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/vshead.jpg"));
				if (cropUri != null) {
					startCrop(cropUri);
				}
			}
			break;
		case 3:
			if (null != data) {
				if (outputUri != null) {
					// decodeUri returns null if the file is missing; the avatar then stays as it was.
					headBitmap = decodeUri(outputUri);
					if (headBitmap == null) {
						break;
					}
					// The decoded bitmap is saved to headPath for upload and also kept in
					// headBitmap for the round drawable, which is why onDestroy recycles it.
					saveBitmap(headBitmap);
					headImage.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(headBitmap,
							360, 5));

					headImage
							.setBackgroundResource(R.drawable.vs_shape_cycle_image_bg);
					setHeadText.setVisibility(View.INVISIBLE);
					avatarSet = true;
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 截图处理
	 * 
	 * @param picUri
	 */
	public void startCrop(Uri picUri) {
		// Asks for a square 1:1 crop written as JPEG to outputUri rather than returned in the
		// intent. The output side is the smaller of cropSize and 600: a 1920 px tall screen gives
		// 600, a 480 px one gives 480.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(picUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		final int size = 600;
		intent.putExtra("outputX", cropSize < size ? cropSize : size);
		intent.putExtra("outputY", cropSize < size ? cropSize : size);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // 取消人脸识别
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes at JPEG quality 100 to headDir/vshead.jpg, replacing any earlier file; without
	 * mounted storage only a toast is shown and headPath keeps its previous value.
	 */
	private void saveBitmap(Bitmap bit) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			(new File(headDir)).mkdirs();
			headPath = headDir + "vshead.jpg";
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(headPath);
				bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				// No head file was written: the upload then fails instead of sending an old file.
				headPath = null;
			} finally {
				if (fos != null) {
					try {
						// Close errors are only logged.
						fos.flush();
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}

		} else {
			toast.show("请插入SD卡!");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation, whose buttons decide whether the screen closes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置弹出框是否可见
	 * 
	 * @param visible
	 */
	public void setDialogVisible(boolean visible) {
		// Showing relies on dialogView, dialog and slideAnimation from createDialog; hiding does
		// nothing when no dialog exists or it is already hidden.
		if (visible) {
			dialogView.startAnimation(slideAnimation);
			dialog.show();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	private View createDialog(int type) {
		View contentView = null;
		// Each call builds a new Dialog and replaces the field, so setDialogVisible(false) only
		// reaches the latest one.
		dialog = new Dialog(activity, R.style.CommonDialogStyle);

		switch (type) {
		// Types 0 and 1 only wire click listeners; only type 2 sets choosePending, which gates the
		// camera and gallery actions.
		case 0:
			contentView = View.inflate(activity, R.layout.vs_select_sex_dlog,
					null);
			contentView.findViewById(R.id.tv_all).setVisibility(View.GONE);
			contentView.findViewById(R.id.line1).setVisibility(View.GONE);
			contentView.findViewById(R.id.tv_male_layout)
					.setBackgroundResource(
							R.drawable.vs_whilte_btn_top_shape_selecter);

			contentView.findViewById(R.id.tv_male_layout).setOnClickListener(
					this);
			contentView.findViewById(R.id.tv_female_layout).setOnClickListener(
					this);
			contentView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		case 1:
			contentView = View
					.inflate(activity, R.layout.vs_select_dlog_layout, null);
			contentView.findViewById(R.id.tv_one).setOnClickListener(this);
			contentView.findViewById(R.id.tv_male_layout_two)
					.setOnClickListener(this);
			contentView.findViewById(R.id.tv_female_layout_three)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		case 2:// 拍照和相册
			// Reuses the generic choice layout, relabels the first and third entries as camera and
			// photo album, and hides the middle entry with its divider.
			choosePending = true;
			contentView = View
					.inflate(activity, R.layout.vs_select_dlog_layout, null);

			TextView tv_one = (TextView) contentView.findViewById(R.id.tv_one);
			LinearLayout tvMaleLayout = (LinearLayout) contentView
					.findViewById(R.id.tv_male_layout_two);
			View line1 = contentView.findViewById(R.id.line1);
			TextView tv_three = (TextView) contentView
					.findViewById(R.id.tv_three);

			tv_one.setText(R.string.vs_chatting_camera_hint);
			tv_three.setText(R.string.vs_chatting_photo_hint);
			tvMaleLayout.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);

			tv_one.setOnClickListener(this);
			contentView.findViewById(R.id.tv_female_layout_three)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		default:
			break;
		}
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window wm = dialog.getWindow();
		WindowManager.LayoutParams wl = wm.getAttributes();
		wm.setGravity(Gravity.TOP);
		// Screen metrics are filled on demand, a zero width meaning they are not yet known.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		// 弹出框贴在屏幕底部，并从下方滑入
		wl.x = 0;
		// Height is 417.5 times scaleFactor and y is the rest of the screen height, so with
		// gravity TOP the popup ends at the bottom edge; e.g. scaleFactor 2 on a 1920 px screen
		// gives height 835 and y 1085.
		wl.y = AppState.screenHeight - (int) (417.5 * AppState.scaleFactor);
		wl.width = AppState.screenWidth;
		wl.height = (int) (417.5 * AppState.scaleFactor);
		wl.alpha = 1.0f;
		wm.setAttributes(wl);
		// Slides from one popup height below up to its place over 500 ms; setDialogVisible starts
		// it.
		slideAnimation = new TranslateAnimation(0, 0, wl.height, 0);
		slideAnimation.setDuration(500);
		return contentView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}

	private void showExitConfirm() {
		// This local sex shadows the field and only picks the boy or girl message from the stored
		// value, any value other than "1" giving the girl text; the field is left untouched.
		String sex = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
		if ("1".equals(sex)) {
			sex = getResources().getString(R.string.vs_chatting_dialog_str6_boy);
		} else {
			sex = getResources().getString(R.string.vs_chatting_dialog_str6_girl);
		}
		// Both listeners receive this activity and decide what each button does.
		ScreenUtil.showConfirmDialog(activity, null, sex, getResources()
				.getString(R.string.vs_chatting_dialog_goon), getResources()
				.getString(R.string.vs_chatting_dialog_cancel3),
				new MakeMoneyCancelListener(this),
				new FinishDialogListener(this));
	}

	@Override
	public void exit() {
		// Routed to the same confirmation as the back key.
		showExitConfirm();
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		String packageName = getPackageName();
		// Broadcasts are ignored unless their packname extra equals this app's package and their
		// action is the edit-userinfo action.
		if (packageName.equals(intent.getStringExtra("packname"))) {
			String msg = intent.getStringExtra("msg");
			String actionName = intent.getAction();
			if (AppState.actionGodaEditUserinfo.equals(actionName)) {
				try {
					JsonResponse res = new JsonResponse(msg);
					// Result "0" hands over to handleMessage via successCode; any other result
					// shows the server's reason, and a parse or lookup exception shows the generic
					// failure text; both failure paths dismiss the progress dialog.
					if ("0".equals(res.getString("result"))) {
						handler.sendEmptyMessage(successCode);
						PrefsKeys.putStringPref(activity,
								PrefsKeys.keyUserSex, sex);
					} else {
						dismissProgressDialog();
						toast.show(res.getString("reason"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissProgressDialog();
					toast.show(getResources().getString(
							R.string.vs_fail));
				}
			}
		}
	}

	/**
	 * 提交用户信息
	 * 
	 * @param sex
	 *            用户性别
	 * @param name
	 *            用户昵称
	 * @param birthday
	 *            用户生日
	 */

	private void submitUserInfo(String sex, String name, String birthday) {
		// The receiver is unregistered and recreated on each submit, listening only for the action
		// that the request below names as its reply.
		unregisterKcReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppState.actionGodaEditUserinfo);
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, filter);

		// A Hashtable rejects null values, so sex, name and birthday must be non-null here; status
		// is always "1".
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sex", sex);
		params.put("nickname", name);
		params.put("birth", birthday);
		params.put("status", "1");
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/new_edit_userinfo", "uid", params,
				AppState.actionGodaEditUserinfo);

	}

	/**
	 * 提交用户信息
	 * 
	 * @param sex
	 *            用户性别
	 * @param name
	 *            用户昵称
	 * @param birthday
	 *            用户生日
	 */
	public static void submitUserInfo(VsWangMakeMoneyActivity activity,
			String sex, String nickname, String birthday) {
		// Static wrapper that lets other classes start the private submit on a given instance.
		activity.submitUserInfo(sex, nickname, birthday);
	}

	/**
	 * These static accessors let other classes read an instance's private fields and reach its
	 * toast and progress dialog.
	 */
	public static Activity getActivity(VsWangMakeMoneyActivity activity) {
		return activity.activity;
	}

	public static String getHeadPath(VsWangMakeMoneyActivity activity) {
		return activity.headPath;
	}

	public static String getSex(VsWangMakeMoneyActivity activity) {
		return activity.sex;
	}

	public static String getNickname(VsWangMakeMoneyActivity activity) {
		return activity.nickname;
	}

	public static String getBirthday(VsWangMakeMoneyActivity activity) {
		return activity.birthday;
	}

	public static TextView getBirthdayText(VsWangMakeMoneyActivity activity) {
		return activity.birthdayText;
	}

	public static CustomToast getToast(VsWangMakeMoneyActivity activity) {
		return activity.toast;
	}

	public static void hideLoading(VsWangMakeMoneyActivity activity) {
		activity.dismissProgressDialog();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Stores nickname, sex and birthday in the shared current chat user through setUserId,
		// setPhone and setEmail, creating that user if absent, and sets the avatar to "1".
		case successCode:
			dismissProgressDialog();
			if (AppState.currentChatUser == null) {
				AppState.currentChatUser = new VsChattingUserBean();
			}
			AppState.currentChatUser.setUserId(nickname);
			AppState.currentChatUser.setPhone(sex);
			AppState.currentChatUser.setEmail(birthday);
			AppState.currentChatUser.setAvatar("1");

			// Announces the change with this package name in packname, saves the sex preference,
			// then opens VsMsgVerifyActivity and closes this screen.
			Intent intent = new Intent("action_BTZL_change_succ");
			intent.putExtra("packname", activity.getPackageName());
			sendBroadcast(intent);
			PrefsKeys.putStringPref(activity, PrefsKeys.keyUserSex, sex);
			startActivity(new Intent(activity, VsMsgVerifyActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

}
