/*
 * Collects a new user's nickname, sex, birthday, call status and avatar, then submits them in two
 * stages. The commit click validates the fields and sends the profile as an async request whose
 * reply comes back as a broadcast. A success reply posts successCode to the handler, which uploads
 * the saved avatar on the thread pool; on uploadedCode it stores the sex preference and opens the
 * chat home page. The avatar comes from the camera or gallery, goes through the system crop
 * activity into tempImageUri, and is written to headFilePath, which the upload reads. cameraMode
 * is set when a bottom dialog is built and tells onClick whether the shared dialog rows pick a
 * call status or an image source.
 */
package com.zalrara.base.chatting.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.ConfigReader;
import com.app.bizutil.DisplayUtils;
import com.app.bizutil.JsonException;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.Logger;
import com.app.bizutil.PhotoServerApi;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

/**	
 * 类说明： 赚钱页面
 * 
 */
public class VsWangMakeMoneyActivity extends VsBaseActivity implements View.OnClickListener {

	private EditText nicknameInput;
	private TextView sexView, birthdayView, callStateView, setHeadText, callStateHint;
	private Button commitButton;
	private ImageView headImage;
	/**
	 * Root view of the dialog built last by createDialog; showPopup(true) animates it, so
	 * createDialog must run first, as every onClick path does.
	 */
	private View popupView = null;
	private Dialog dialog;
	/**
	 * True only while the image-source dialog (type 2) is open; each row click resets it to false.
	 */
	private boolean cameraMode = false;
	private String headDirectory = "/sdcard/vsHead/";
	/**
	 * Stays null until saveBitmap writes the cropped avatar; the upload in handleMessage reads
	 * this path.
	 */
	private String headFilePath = null;
	private Animation slideAnimation;
	private String sexValue = null;
	/**
	 * Message codes for the handler: successCode starts the avatar upload, and uploadedCode
	 * carries the upload reply string.
	 */
	private final int successCode = 200;
	private final int uploadedCode = 201;
	private Bitmap headBitmap;
	/**
	 * Set only after a crop result is decoded and shown; the commit click refuses to submit while
	 * it is false.
	 */
	private boolean headSet = false;
	private String tempImagePath = "file:///sdcard/temp.jpg";
	/**
	 * Screen height from onCreate; startCrop caps it at 600 for the crop output size.
	 */
	private int cropSize = 0;
	/**
	 * Crop output target; onActivityResult decodes the cropped image from here.
	 */
	Uri tempImageUri = Uri.parse(tempImagePath);
	
	/** 标记 */
	private final int marker = 110;

	/** 日历 */
	public Calendar calendar = Calendar.getInstance(Locale.CHINA);


	/** 出生日期 */
	DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
		// monthOfYear is zero-based like Calendar, so the date goes straight in. For example,
		// 1995, 2, 7 shows as "1995-03-07". Keeping it in calendar lets the next picker open on
		// the same month and day.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(year, monthOfYear, dayOfMonth);
			birthdayView.setText(DateFormat.format("yyyy-MM-dd", calendar));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_wang_makemoney);
		findViews();
		titleText.setText(R.string.vs_chatting_wantgoda_hint);
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		initViews();
		// Uses the height as the crop size bound; startCrop applies the 600 cap.
		cropSize = DisplayUtils.getScreenHeight(activity);
		MobclickAgent.onEvent(activity, "MakeMoney_MakeMoney");

		VsApplication.getInstance().addActivity(this);
	}

	/**
	 * Every clickable view shares this activity as listener, so all taps are dispatched by view id
	 * in onClick.
	 */
	private void initViews() {
		setHeadText = (TextView) findViewById(R.id.vs_set_head);
		nicknameInput = (EditText) findViewById(R.id.vs_nickname);
		sexView = (TextView) findViewById(R.id.vs_sex);
		birthdayView = (TextView) findViewById(R.id.vs_birthday);
		callStateView = (TextView) findViewById(R.id.vs_call_state);
		commitButton = (Button) findViewById(R.id.vs_commit_btn);
		headImage = (ImageView) findViewById(R.id.vs_head_image);
		callStateHint = (TextView) findViewById(R.id.call_state_hint);
		headImage.setOnClickListener(this);
		sexView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		callStateView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void exit() {
		// Title-bar exit and the back key in onKeyDown both go through showExitConfirm, so leaving
		// asks first.
		showExitConfirm();
	}

	/**
	 * 类说明： 退出确认
	 * 
	 */
	private void showExitConfirm() {
		// Only the positive button finishes the activity; the negative listener is empty, so the
		// dialog just closes.
		ScreenUtil.showConfirmDialog(
				activity,
				null,
				getResources().getString(R.string.vs_chatting_bj_hint),
				getResources().getString(R.string.vs_ok),
				getResources().getString(R.string.vs_cannel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Runs when the profile broadcast succeeds and posts 200, so the avatar is uploaded only
		// after the profile text has been accepted.
		case successCode:
			/* 上传头像 */
			// The upload runs off the main thread; its reply comes back under uploadedCode.
			AppState.threadPool.execute(new Runnable() {
				public void run() {
					handler.obtainMessage(uploadedCode, PhotoServerApi.uploadImage(activity, headFilePath, "icon")).sendToTarget();
				}
			});
			break;
		case uploadedCode:
			// Null when the upload call returned nothing, which takes the failure toast below.
			String result = (String) msg.obj;
			dismissProgressDialog();
			if (result != null) {
				try {
					JsonResponse jsonObject = new JsonResponse(result);
					
					// A "result" of "0" means the server accepted the image; any other value shows
					// the server's "reason" after the avatar label.
					if ("0".equals(ConfigReader.getString(jsonObject, "result"))) {
						PrefsKeys.putStringPref(activity, PrefsKeys.keyUserSex, sexValue);
						startActivity(new Intent(activity, VsChattinghomepageActivity.class));
						finish();
					} else {
						toast.show("头像"+ConfigReader.getString(jsonObject, "reason"));
					}
				} catch (JsonException e) {
					// A reply that cannot be parsed is only logged; the progress dialog is already
					// closed, so the user stays on this screen with no message.
					e.printStackTrace();
				}
			} else {
				toast.show("上传头像失败！");
			}
			break;
		}
	}

	/* 提交个人资料 */
	private void submitUserInfo(String sex, String nickName, String callState, String birthday) {
		Logger.debug("chatdebug", "sex-" + sex);
		showProgressDialog("提交中,请稍候！");

		// The receiver is registered before the request is sent, so the reply broadcast cannot
		// arrive with no receiver listening.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppState.actionGodaEditUserinfo);
		receiver = new KcBroadcastReceiver();
		registerReceiver(receiver, filter);
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("sex", sex);
		params.put("nickname", nickName);
		params.put("status", callState);
		params.put("birth", birthday);

		// The reply is broadcast with actionGodaEditUserinfo and handled in onBroadcastReceived.
		BusinessRequester.getInstance().sendRequestAsync(activity, "/chat/new_edit_userinfo", "uid", params, AppState.actionGodaEditUserinfo);
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
	super.onBroadcastReceived(context, intent);
		// Ignores broadcasts whose "packname" extra is not this app's package.
		if (getPackageName().equals(intent.getStringExtra("packname"))) {
			String msg = intent.getStringExtra("msg");
			String action = intent.getAction();
			if (AppState.actionGodaEditUserinfo.equals(action)) {
				try {
					JsonResponse jsonObject = new JsonResponse(msg);

					if ("0".equals(jsonObject.getString("result"))) {
					    // Hands over to handleMessage's successCode case, which does the
					    // avatar upload, so the progress dialog stays open until that finishes.
					    handler.sendEmptyMessage(successCode);
						PrefsKeys.putStringPref(activity, PrefsKeys.keyUserSex, sexValue);
					} else {
						dismissProgressDialog();
						toast.show(jsonObject.getString("reason"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while reading the reply, including bad JSON, closes the progress
					// dialog so the screen is not left blocked.
					dismissProgressDialog();
					
				}
			}
		}
	};

	/** 选择弹框 */
	private View createDialog(int selectType) {
		// selectType 0 builds the sex picker, 1 the call-status picker, and 2 the camera/gallery
		// picker, reusing the call-status layout with its middle row hidden.
		dialog = new Dialog(activity, R.style.CommonDialogStyle);
		View mainView = null;
		switch (selectType) {
		case 0:
			mainView = View.inflate(activity, R.layout.vs_select_sex_dlog, null);
			mainView.findViewById(R.id.tv_all).setVisibility(View.GONE);
			mainView.findViewById(R.id.line1).setVisibility(View.GONE);
			mainView.findViewById(R.id.tv_male_layout).setBackgroundResource(
					R.drawable.vs_whilte_btn_top_shape_selecter);

			mainView.findViewById(R.id.tv_male_layout).setOnClickListener(this);
			mainView.findViewById(R.id.tv_female_layout).setOnClickListener(this);
			mainView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		case 1:
			cameraMode = false;
			mainView = View.inflate(activity, R.layout.vs_select_dlog_layout, null);
			mainView.findViewById(R.id.tv_one).setOnClickListener(this);
			mainView.findViewById(R.id.tv_male_layout_two).setOnClickListener(this);
			mainView.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
			mainView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		case 2:
			cameraMode = true;
			mainView = View.inflate(activity, R.layout.vs_select_dlog_layout, null);
			TextView cameraView = (TextView) mainView.findViewById(R.id.tv_one);
			LinearLayout btnTow = (LinearLayout) mainView.findViewById(R.id.tv_male_layout_two);
			View line = mainView.findViewById(R.id.line1);
			TextView photoView = (TextView) mainView.findViewById(R.id.tv_three);
			cameraView.setText(R.string.vs_chatting_camera_hint);
			photoView.setText(R.string.vs_chatting_photo_hint);
			btnTow.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			cameraView.setOnClickListener(this);
			mainView.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
			mainView.findViewById(R.id.btn_wait).setOnClickListener(this);
			break;
		}
		dialog.setContentView(mainView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.TOP);

		// Screen size is filled in on first use so the sizes below are not computed from zero.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		p.x = 0;
		// The window is anchored at the top and pushed down so its bottom meets the screen bottom:
		// with screenHeight 1920 and scaleFactor 2, the height is 835 and y is 1085.
		p.y = AppState.screenHeight - (int) (417.5 * AppState.scaleFactor);
		p.width = AppState.screenWidth;
		p.height = (int) (417.5 * AppState.scaleFactor);
		p.alpha = 1.0F;
		window.setAttributes(p);
		// Slides the content up from one dialog height below to its place over 500 ms.
		slideAnimation = new TranslateAnimation(0f, 0f, p.height, 0f);
		slideAnimation.setDuration(500);
		return mainView;
	}

	/** 显示弹框 */
	public void showPopup(boolean isShow) {
		if (isShow) {
			popupView.startAnimation(slideAnimation);
			dialog.show();
		} else {
			// Dismissing is guarded, so it is harmless when no dialog was ever built or it is
			// already closed.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_sex:
			popupView = createDialog(0);
			showPopup(true);
			break;
			
		case R.id.vs_birthday:
		
			// The year always starts at 1995, while month and day come
			// from the last date picked (or today).
			new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, birthdayListener, 1995, calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;

		case R.id.vs_head_image:

			popupView = createDialog(2);
			showPopup(true);
			break;

		case R.id.vs_call_state:
			popupView = createDialog(1);
			showPopup(true);
			break;
		case R.id.vs_commit_btn:
			MobclickAgent.onEvent(activity, "MakeMoney_Submit");
			String nickname = nicknameInput.getText().toString().trim();
			String sex = sexView.getText().toString();
			String status = callStateView.getText().toString();
			String birthday = birthdayView.getText().toString();

			// Checks run in this order and stop at the first failure: special characters in the
			// nickname, sex placeholder, empty nickname, birthday placeholder, and then the
			// avatar.
			if (nickname.indexOf("@") != -1 || nickname.indexOf('|') != -1) {
				toast.show("昵称请不要输入特殊字符！");
			} else if ("选择后无法修改".equals(sex)) {
				toast.show("请选择你的性别！");
			}else if (ScreenUtil.isEmpty(nickname)) {
				toast.show("请设置你的昵称！");
			}  else if ("必填".equals(birthday)) {
				toast.show("请设置你的生日！");
			} else if (!headSet) {
				toast.show("请先设置头像！");
			}else{
				// Both codes are the 1-based position of the shown label in its string array. If
				// the sex label is the second entry, sexValue is "2". A label not in the array
				// gives indexOf -1 and so "0".
				sexValue = "" + (Arrays.asList(getResources().getStringArray(R.array.vs_chating_sex)).indexOf(sex) + 1);
				String callState = "" + (Arrays.asList(getResources().getStringArray(R.array.vs_call_state_array)).indexOf(status) + 1);

				submitUserInfo(sexValue, nickname, callState, birthday);
			}
			break;
		case R.id.tv_male_layout:
			showPopup(false);
			sexView.setText(R.string.vs_chatting_male_hint);
			break;
		case R.id.tv_female_layout:
			showPopup(false);
			sexView.setText(R.string.vs_chatting_female_hint);
			break;
		// This row is the camera entry in the image dialog and the first call status otherwise;
		// cameraMode decides which.
		case R.id.tv_one:
			showPopup(false);
			if (cameraMode) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to vshead.jpg in external storage, the same file that request
				// code 2 reads back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "vshead.jpg")));
				startActivityForResult(intent, 2);
			} else {
				callStateView.setText(R.string.vs_chatting_callme_hint);
				// The first, second and third call-status rows use hint entries 0, 1 and 2.
				String hintLabel = getResources().getStringArray(R.array.vs_call_state_hint_array)[0];
				callStateHint.setText(hintLabel);
				toast.show(hintLabel);
			}
			// Reset so the next dialog starts in call-status mode unless createDialog(2) sets it
			// again.
			cameraMode = false;
			break;
		case R.id.tv_male_layout_two:
			showPopup(false);
			callStateView.setText(R.string.vs_chatting_busy_hint);
			String bLabel = getResources().getStringArray(R.array.vs_call_state_hint_array)[1];
			callStateHint.setText(bLabel);
			toast.show(bLabel);
			cameraMode = false;
			break;
		case R.id.tv_female_layout_three:
			showPopup(false);
			if (cameraMode) {
				// Opens the gallery for an image; the chosen URI returns under request code 1.
				Intent intent = new Intent(Intent.ACTION_PICK, null);  
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  "image/*");  
				startActivityForResult(intent, 1);
			} else {
				callStateView.setText(R.string.vs_chatting_noDisturb_hint);
				String nLabel = getResources().getStringArray(R.array.vs_call_state_hint_array)[2];
				callStateHint.setText(nLabel);
				toast.show(nLabel);
			}
			cameraMode = false;
			break;
		case R.id.btn_wait:
			showPopup(false);
			cameraMode = false;
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2: /* 相机返回 */
			if (resultCode == Activity.RESULT_OK) {
				// The camera file lives on external storage, so nothing is cropped when it is not
				// mounted.
				if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
					toast.show("请插入SD卡!");
					return;
				}
				Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + "vshead.jpg"));
				if (uri != null) {
					startCrop(uri);
				}
			}
			break;

		case 1: /* 相册返回 */
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					// The gallery returns a content URI, which is passed to the crop step as is.
					startCrop(uri);
				}
			}
			break;
		case 3: /* 裁剪返回 */
			// The crop result is read from tempImageUri and not from data, because return-data is
			// false. A cancelled crop, or one whose output can't be decoded, leaves the head as it was.
			if (resultCode == Activity.RESULT_OK && tempImageUri != null) {
				headBitmap = decodeUri(tempImageUri);
				if (headBitmap == null) {
					break;
				}
				saveBitmap(headBitmap);
				headImage.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(headBitmap,360,5));
				
				headImage.setBackgroundResource(R.drawable.vs_shape_cycle_image_bg);
				setHeadText.setVisibility(View.INVISIBLE);
				headSet = true;
			}
			break;
		}
		// Passed to the base class after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 保存头像bitmap到本地 */
	private void saveBitmap(Bitmap bitmap) {
		// When storage is not mounted, only a toast is shown and headFilePath keeps its earlier
		// value.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File headDirectoryFile = new File(headDirectory);
			headDirectoryFile.mkdirs();
			headFilePath = headDirectory + "vshead.jpg";
			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(headFilePath);
				// Quality 100 keeps the cropped JPEG at full quality for the upload.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				// No head file was written: the upload then fails instead of sending an old file.
				headFilePath = null;
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			toast.show("请插入SD卡!");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
		// The bitmap is recycled only when this activity is destroyed, after the screen no longer
		// draws it.
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getKeyCode();
		// The key code is read from the event; back is consumed by returning true, so the base
		// class never sees it.
		if (action == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 类说明：裁剪
	 * 
	 */
	public void startCrop(Uri uri) {
		// Asks the system crop activity for a square image; its result returns under request code
		// 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		 // outputX,outputY 是剪裁图片的宽高
		int size = cropSize < 600 ? cropSize : 600;
		
		// size is the smaller of cropSize and 600: a 1920-pixel-high screen gives 600, and a
		// 480-pixel one gives 480.
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		// With return-data false, the image is written to EXTRA_OUTPUT and not put in the result
		// intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}

	/*读取图片*/
	private Bitmap decodeUri(Uri selectedImage) { 
		Bitmap decoded = null;
		try {
			InputStream in = getContentResolver().openInputStream(selectedImage);
			// decodeStream returns null for data it cannot decode, and a file that cannot be
			// opened throws an IOException; either way the method returns null.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			decoded = bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return decoded; 
	}
}
