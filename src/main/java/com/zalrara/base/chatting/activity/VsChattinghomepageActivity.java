/*
 * Shows the logged-in user's own profile page (photo strip, up to three labels, signature,
 * friend-making time and detail completion) and sends edits back to the server. onCreate registers
 * userInfoReceiver and starts an async query, and parsed results reach handleMessage, which fills
 * the views through showUserInfo. Adding a photo runs through handler messages 516/518,
 * createSelectDialog's mode flags, onClick, a camera or gallery request, cropImage and finally
 * UploadPhotoTask in onActivityResult. Deleting runs through message 517 and DeletePhotoTask. The
 * back key and exit both call submitUserInfo, and the static accessors at the end hand private
 * state to the helper classes built with this activity.
 */
package com.zalrara.base.chatting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.HomepageCancelListener;
import com.app.bizutil.DeletePhotoTask;
import com.app.bizutil.DisplayUtils;
import com.app.bizutil.DisplayedImageListener;
import com.app.bizutil.HomepageBroadcastReceiver;
import com.app.bizutil.Logger;
import com.app.bizutil.PhotoGridAdapter;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.UploadPhotoTask;
import com.app.bizutil.VsChattingUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.CustomToast;
import com.zalrara.base.widgets.HorizontalListView;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 个人主页
 */ 
@SuppressLint("NewApi")
public class VsChattinghomepageActivity extends VsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private LinearLayout errorView;// 错误显示
	private HorizontalListView photoListView;// 照片列表
	private RelativeLayout labelLayout;// 标签布局
	private RelativeLayout signatureLayout;// 签名布局
	private RelativeLayout detailsLayout;// 详细资料
	private TextView labelText1;// 标签1
	private TextView labelText2;// 标签2
	private TextView labelText3;// 标签3
	/**
	 * Request code for all three editor screens; onActivityResult has no case for 10, so their
	 * results land in its default branch, which tells them apart by resultCode.
	 */
	public static int REQUEST_CODE_EDIT = 10;// 编辑内容请求码
	private TextView loveText;// 交游
	private TextView timeText;// 时间
	private TextView signatureText;// 签名
	private TextView detailInfoText;// 详细信息完成度
	private ImageView accountImage;// 账户提示图标
	private TextView jttimeHintText;// 交友时间提示
	private Animation slideAnimation;// 出现的动画
	private Dialog selectDialog = null;// 选择对话框
	private View popupView = null; // 照片编辑界面
	private boolean isFemale = false;// 是否女性用户
	private int selectedPosition = -1;// 选中的哪一个
	private PhotoGridAdapter photoAdapter;// 照片适配器
	private int pendingPosition = -1;

	private final int tagD = 100;
	private final int tagE = 101;
	private final int tagF = 102;
	private final int tagG = 103;
	private final int tagH = 104;
	private final int tagI = 105;

	private VsChattingUserBean userBean = null;// 用户信息
	private Bitmap headBitmap = null;// 头像图片
	private Bitmap photoBitmap = null;
	/**
	 * saveHeadBitmap creates this directory and writes vshead.jpg into it; the camera writes its
	 * own vshead.jpg to the storage root instead.
	 */
	private String headDirectory = "/sdcard/vsHead/";// 存储图片路径
	/**
	 * Stays null until saveHeadBitmap runs with mounted storage, and is reset to null when the
	 * file can't be opened; getUploadFilePath hands it out.
	 */
	private String headFilePath = null;// 图片路径
	private Bitmap uploadBitmap = null;// 裁剪后上传的图片
	private boolean addPhotoMode = false; // 添加照片模式
	private boolean deletePhotoMode = false;// 删除照片模式
	/**
	 * Taken from user.getTags() in showUserInfo, which appends "add" while there are fewer than 8
	 * entries; for example 3 photos give 4 items with "add" last. Click handlers compare entries
	 * to "add".
	 */
	private ArrayList photoList = new ArrayList();// 照片列表，末尾可含"add"项
	/**
	 * Filled from the "delNumber" extra of message 517, which onItemLongClick only sends for
	 * positions above 0.
	 */
	private int deleteIndex = 0;// 删除照片在哪一个位置
	private List labelList = new ArrayList();// 标签列表
	/**
	 * Parsed once into outputUri below; the crop screen writes its result there and request 3
	 * reads it back.
	 */
	private String tempImagePath = "file:///sdcard/temp.jpg";// 临时裁切后的文件
	/**
	 * Set to the screen height in onCreate; cropImage uses it to cap the square output side.
	 */
	private int maxImageSize = 0;
	Uri outputUri = Uri.parse(tempImagePath);
	/**
	 * Built with this activity; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver userInfoReceiver = new HomepageBroadcastReceiver(this);// 用户信息广播

	/**
	 *  将传递回来的图片保存起来
	 * 
	 * */
	private void saveHeadBitmap(Bitmap bitmap) {
		// Without mounted storage nothing is written and headFilePath keeps its previous value.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dirFile = new File(headDirectory);
			dirFile.mkdirs();
			// Fixed file name, so each save overwrites the last one.
			headFilePath = headDirectory + "vshead.jpg";
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(headFilePath);
				// Quality 100 keeps the JPEG at full quality before upload.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// No file was written: the upload then fails instead of sending an old file.
				headFilePath = null;
			} finally {
				// Flush and close run in finally, so the stream is released whether or not
				// compress succeeded.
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

	/*** 
	 *  显示用户个人信息
	 * 
	 * @param user
	 *             用户信息
	 * */
	@SuppressLint("NewApi") 
	private void showUserInfo(VsChattingUserBean user) {
		try {
			// The photo list is the bean's getTags() list; the later "add" entry goes into that
			// same list reference.
			photoList = user.getTags();
			if (user != null && photoList.size() < 8) {// 可以添加图片
				photoList.add("add");
			}
			photoAdapter = new PhotoGridAdapter(activity, photoList,
					user.getPhone(), handler, true);
			photoListView.setAdapter(photoAdapter);
			// 设置标签
			labelList = VsChattingUtil.getFlagNames(activity, user.getSchool());
			showLabels();

			VsChattingUtil.getArrayItem(activity, R.array.vs_chating_sex,
					user.getPhone(), true);
			// The getPhone value is the sex code here, and submitUserInfo sends it back under
			// "sex"; "2" selects the female hint, any other value the male one.
			if ("2".equals(user.getPhone())) {// 女
				isFemale = true;
				jttimeHintText.setText(R.string.zh_home_jttime_str);// 设置女的交友提示
			} else {
				isFemale = false;
				jttimeHintText
						.setText(R.string.zh_home_jttime_male_str);// 设置男的交友提示
			}
			// The title shows getUserId, the value submitUserInfo sends as "nickname".
			titleText.setText(user.getUserId());
			loveText.setText(user.getRemark());
			// 显示的为签名
			signatureText.setText(user.getLevel());
			// 用于显示交友的时间
			if (!ScreenUtil.isEmpty(user.getGroupName())) {
				timeText.setText(VsChattingUtil.formatHourText(activity,
						user.getGroupName()));
			} else {
				timeText.setText("0小时0分钟");
			}
			// 资料完成度
			detailInfoText.setText(VsChattingUtil.getCompletionText(user));

			// The loaded user replaces AppState.currentChatUser only when a current user already
			// exists. The server's reserved1 flag is copied first.
			if (AppState.currentChatUser != null) {
				AppState.currentChatUser.setReserved1(user.getReserved1());
				AppState.currentChatUser = user; // 合并
			}
			// 根据标识弹出提示对话框
			if (AppState.currentChatUser != null) {
				// A reserved1 of null, "" or "0" shows nothing; for example "1" opens the
				// short-stay dialog and reveals accountImage.
				if (null != AppState.currentChatUser.getReserved1()
						&& !"".equals(AppState.currentChatUser.getReserved1())
						&& (!"0".equals(AppState.currentChatUser.getReserved1()))) {
					showTimeDialog(AppState.currentChatUser.getReserved1());
					accountImage.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("chatdebug", "个人主页有异常！");
		}
	}

	/***
	 * 显示前三个标签
	 */
	private void showLabels() {
		// Shows as many of the three label views as there are labels; with 2 labels the first two
		// get text and labelText3 becomes GONE.
		TextView[] labelTexts = {labelText1, labelText2, labelText3};
		for (int i = 0; i < labelTexts.length; i++) {
			labelTexts[i].setVisibility(i < labelList.size() ? View.VISIBLE : View.GONE);
			if (i < labelList.size()) {
				labelTexts[i].setText((CharSequence) labelList.get(i));
			}
		}
	}

	/*** 
	 * 从Uri解码出图片
	 * 
	 * @param uri
	 * @return 解码失败时为null
	 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Returns null when the stream can't be opened (FileNotFoundException is an
			// IOException) or when decodeStream can't decode it.
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/*** 
	 *  生成选择照片对话框
	 * 
	 * @param sign
	 *            1为添加照片、2为删除照片
	 * @return 对话框的视图
	 */
	private View createSelectDialog(int sign) {
		// A new Dialog is built on each call and replaces the previous reference.
		selectDialog = new Dialog(activity, R.style.CommonDialogStyle);
		View contentView = View.inflate(activity, R.layout.vs_select_dlog_layout, null);
		// The sign also sets the mode flag that onClick reads to decide what tv_one and
		// tv_female_layout_three do. onClick clears the flags again on every dialog choice; a
		// dialog closed without one leaves its flag, so the delete dialog clears the add flag.
		if (1 == sign) {
			addPhotoMode = true;
			TextView oneText = (TextView) contentView.findViewById(R.id.tv_one);
			LinearLayout twoLayout = (LinearLayout) contentView
					.findViewById(R.id.tv_male_layout_two);
			View oneLine = contentView.findViewById(R.id.line1);
			TextView threeText = (TextView) contentView
					.findViewById(R.id.tv_three);
			// Sign 1 offers camera (tv_one) and gallery (tv_three) and hides the second row and
			// its divider.
			oneText.setText(R.string.vs_chatting_camera_hint);
			threeText.setText(R.string.vs_chatting_photo_hint);
			twoLayout.setVisibility(View.GONE);
			oneLine.setVisibility(View.GONE);
			oneText.setOnClickListener(this);
			contentView.findViewById(R.id.tv_female_layout_three)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btn_wait).setOnClickListener(this);
		} else if (2 == sign) {
			deletePhotoMode = true;
			addPhotoMode = false;
			TextView oneText = (TextView) contentView.findViewById(R.id.tv_one);
			LinearLayout twoLayout = (LinearLayout) contentView
					.findViewById(R.id.tv_male_layout_two);
			LinearLayout threeLayout = (LinearLayout) contentView
					.findViewById(R.id.tv_female_layout_three);
			View oneLine = contentView.findViewById(R.id.line1);
			View threeLine = contentView.findViewById(R.id.line3);
			// Sign 2 keeps only tv_one, relabelled as delete; the third row is hidden, so its
			// listener can't fire here.
			oneText.setText(R.string.vs_chatting_delphoto_hint);
			threeLayout.setVisibility(View.GONE);
			threeLine.setVisibility(View.GONE);
			twoLayout.setVisibility(View.GONE);
			oneLine.setVisibility(View.GONE);
			oneText.setOnClickListener(this);
			contentView.findViewById(R.id.tv_female_layout_three)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btn_wait).setOnClickListener(this);
		}
		selectDialog.setContentView(contentView);
		Window dialogWindow = selectDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP);
		// The screen size must be known before the layout params are computed. If width is still
		// 0, initScreenSize fills in AppState.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		lp.x = 0; // 新位置X坐标
		// The window is 417.5 scaled units tall and placed with top gravity at screenHeight minus
		// that height, so it sits on the bottom edge; with scaleFactor 2 and height 1920,
		// lp.height is 835 and y is 1085.
		lp.y = AppState.screenHeight - (int) (AppState.scaleFactor.floatValue() * 417.5); // 新位置Y坐标  
		lp.width = AppState.screenWidth; // 宽度 
		lp.height = (int) (AppState.scaleFactor.floatValue() * 417.5); // 高度
		lp.alpha = 1f; // 透明度
		dialogWindow.setAttributes(lp);
		// Slides the content up from one window height below to its place over 500 ms;
		// setSelectDialogVisible starts it on popupView.
		slideAnimation = new TranslateAnimation(0, 0, lp.height, 0);
		slideAnimation.setDuration(500);
		return contentView;
	}

	/*** 
	 * 根据接收到的标识弹出提示对话框
	 * 
	 * @param value
	 *            1停留、2永久
	 */
	private void showTimeDialog(String value) {
		// "1" picks the temporary-stay text and "2" the permanent one; any other value leaves
		// message and ok null.
		String message = null, ok = null;
		if ("1".equals(value)) {
			message = getResources().getString(R.string.vs_homepage_dialog_sometime);
			ok = getResources().getString(R.string.vs_kown);
		} else if ("2".equals(value)) {
			message = getResources().getString(R.string.vs_homepage_dialog_forever);
			ok = getResources().getString(R.string.vs_kown);
		}
		ScreenUtil.showConfirmDialog(activity, null, message, null, ok, null, new HomepageCancelListener(this));
	}

	/*** 
	 *  加载用户信息
	 */
	private void loadUserInfo() {
		// The progress dialog stays up until the reply is broadcast to userInfoReceiver under
		// actionGodaSearchUserinfoHome.
		showProgressDialog("加载中，请稍候....");
		// Sends "uid" as the parameter with a null parameter table; the reply comes back under
		// actionGodaSearchUserinfoHome, the action onCreate registered.
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/query_new_userinfo", "uid", null,
				AppState.actionGodaSearchUserinfoHome);
	}

	/*** 
	 *  首页的视图控件初始化
	 */
	private void initViews() {
		photoListView = (HorizontalListView) findViewById(R.id.zh_photo_show_home);
		labelLayout = (RelativeLayout) findViewById(R.id.zh_home_bq_layout);
		signatureLayout = (RelativeLayout) findViewById(R.id.zh_home_qm_layout);
		detailsLayout = (RelativeLayout) findViewById(R.id.zh_home_xxzl_layout);
		loveText = (TextView) findViewById(R.id.zh_home_love_tv);
		timeText = (TextView) findViewById(R.id.zh_home_time_tv);
		labelText1 = (TextView) findViewById(R.id.zh_home_bq_tv01);
		labelText2 = (TextView) findViewById(R.id.zh_home_bq_tv02);
		labelText3 = (TextView) findViewById(R.id.zh_home_bq_tv03);
		loveText = (TextView) findViewById(R.id.zh_home_love_tv);
		signatureText = (TextView) findViewById(R.id.zh_home_qm_tv);
		detailInfoText = (TextView) findViewById(R.id.zh_home_zlwcd_tv);
		errorView = (LinearLayout) findViewById(R.id.zh_erro_view);
		accountImage = (ImageView) findViewById(R.id.zh_home_account_fh_imv);
		jttimeHintText = (TextView) findViewById(R.id.zh_home_jt_hint_tv);
		labelLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		detailsLayout.setOnClickListener(this);
		photoListView.setOnItemClickListener(this);
		photoListView.setOnItemLongClickListener(this);
		// Only fills in the screen size when it is still unknown.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(VsChattinghomepageActivity.this);
		}
	}

	/***
	 * 退出前的提交所有信息 将个人信息数据提交到服务器
	 */
	private void submitUserInfo() {
		// The reply comes after this screen has finished, so its receiver is registered on the
		// application context; it unregisters itself once the reply is handled.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppState.actionGodaUpdateUserinfo);
		getApplicationContext().registerReceiver(new HomepageBroadcastReceiver(this), filter);
		// Each server key is filled from the bean getter beside it; Hashtable rejects null values,
		// so a null getter throws, the catch logs it, and the request still goes out with the keys
		// put so far.
		Hashtable<String, String> params = new Hashtable<String, String>();
		try {
			if (userBean != null) {
				params.put("birth", userBean.getEmail());
				params.put("location", userBean.getStatus());
				params.put("education", userBean.getAddress());
				params.put("emotion", userBean.getJob());
				params.put("fee", userBean.getRegion());
				params.put("flags", userBean.getSchool());
				params.put("height", userBean.getGender());
				params.put("work", userBean.getBirthday());
				params.put("signature", userBean.getLevel());
				params.put("sex", userBean.getPhone());
				params.put("nickname", userBean.getUserId());
				params.put("status", userBean.getAvatar());
			}
		} catch (Exception e) {
			Logger.info("chatdebug", "提交有异常");
			e.printStackTrace();
		}
		// If userBean was never loaded, the request is sent with an empty table.
		BusinessRequester.getInstance().sendRequestAsync(activity,
				"/chat/new_edit_userinfo", "uid",
				params, AppState.actionGodaUpdateUserinfo);
	}

	/*** 
	 * 裁剪头像
	 */
	public void cropImage(Uri uri) {
		// Starts the system crop screen with request code 3, at a 1:1 aspect ratio.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// Side length is the smaller of 600 and maxImageSize; for example a screen height of 480
		// gives a 480x480 crop.
		int outWidth = 600;
		if (maxImageSize < outWidth) {
			outWidth = maxImageSize;
		}
		intent.putExtra("outputX", outWidth);
		intent.putExtra("outputY", outWidth);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// return-data false with EXTRA_OUTPUT makes the crop write to outputUri instead of
		// returning a bitmap in the intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}

	/*** 
	 * 处理界面带来的相应的Message消息.
	 * 
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// 105 also reveals errorView, while 101 only shows the toast text.
			case 105: {// 错误
				errorView.setVisibility(View.VISIBLE);
				toast.show(msg.getData().getString("msg"));
				break;
			}
			case 101: {// 数据加载错误
				toast.show(msg.getData().getString("msg"));
				break;
			}
			case 100: {// 用户的解析出来的数据
				// Empty or missing text is ignored, and so is text that parseUserInfo turns into
				// null.
				String content = msg.getData().getString("msg");
				if (content != null && !"".equals(content)) {
					userBean = VsChattingUtil.parseUserInfo(content);
					if (userBean != null) {
						showUserInfo(userBean);
					}
				}
				break;
			}
			case 516: {// 添加照片
				// Message 516 comes from tapping the "add" item; isRecording is cleared so this is
				// a photo add.
				popupView = createSelectDialog(1);
				AppState.isRecording = false;
				setSelectDialogVisible(true);
				break;
			}
			case 517: {// 删除照片
				// The stored index is read later when the delete option starts DeletePhotoTask.
				deleteIndex = msg.getData().getInt("delNumber");
				popupView = createSelectDialog(2);
				setSelectDialogVisible(true);
				break;
			}
			case 518: { //添加音频
				// Message 518 comes from a long press on position 0; it opens the same add dialog
				// but with isRecording set.
				AppState.isRecording = true;
				popupView = createSelectDialog(1);
				setSelectDialogVisible(true);
				break;
			}
			default:
				break;
		}
	}

	/***
	 * 弹出或关闭对话框
	 */
	public void setSelectDialogVisible(boolean isVisible) {
		if (isVisible) {
			// Needs popupView and slideAnimation from createSelectDialog, so every true call in
			// this class follows one; the false branch also copes with no dialog at all.
			popupView.startAnimation(slideAnimation);
			selectDialog.show();
		} else {
			if (selectDialog != null && selectDialog.isShowing()) {
				selectDialog.dismiss();
			}
		}
	}

	/***
	 * 退出前先提交个人信息
	 */
	@Override
	public void exit() {
		// Edits are submitted before the base exit runs.
		submitUserInfo();
		super.exit();
	}

	/*** 
	 *  取得选择图片，选择后再进入裁剪界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Gallery result: the picked image's Uri goes straight to cropping.
			case 1: {
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						Uri uri = data.getData();
						cropImage(uri);
					}
				}
				break;
			}
			// Camera result: the photo is read from vshead.jpg at the storage root, where onClick
			// told the camera to write it.
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// This return also skips super.onActivityResult.
						toast.show("请插入SD卡!");
						return;
					}
					File picture = new File(Environment
							.getExternalStorageDirectory() + "/vshead.jpg");
					// 照相并进行裁剪
					Uri uri = Uri.fromFile(picture);
					if (uri != null) {
						cropImage(uri);
					}
				}
				break;
			case 3:

				// The cropped image is read from outputUri, not from the returned extras, because
				// cropImage asks for return-data false. Output that can't be decoded is neither
				// saved nor uploaded.
				if (outputUri != null && data != null) {
					uploadBitmap = decodeUri(outputUri);// 裁剪头像后获得头像
					if (uploadBitmap == null) {
						break;
					}
					saveHeadBitmap(uploadBitmap);// 将头像保存到指定路径上
					showProgressDialog("正在上传.....");
					// 执行上传线程
					new UploadPhotoTask(this).execute(new String[0]);
				}
				break;
			default:
				// Editor results: data may be null or lack the bean, and the exception is caught.
				// The returned bean replaces userBean, so the next submit carries the edit.
				try {
					userBean = (VsChattingUserBean) data
							.getParcelableExtra("VsChattingUserBean");
					if (resultCode == VsSelectLabelActivity.resultCode) {
						// Labels refresh only when the returned flags string is non-empty; an
						// empty one keeps the old labels.
						if ((userBean.getSchool() != null)
								&& (userBean.getSchool().length() > 0)) {
							labelList.clear();
							labelList.addAll(VsChattingUtil.getFlagNames(
									activity, userBean.getSchool()));
							showLabels();// 标签变化
						}
					} else if (resultCode == VsSignatureActivity.resultCode) {// 签名
						signatureText.setText(userBean.getLevel());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zh_home_bq_layout: {// 标签编辑
				MobclickAgent.onEvent(activity, "Editor_EditorLabel");
				Intent intent = new Intent(VsChattinghomepageActivity.this,
						VsSelectLabelActivity.class);
				intent.putExtra("VsChattingUserBean", userBean);
				startActivityForResult(intent, REQUEST_CODE_EDIT);
				break;
			}
			case R.id.zh_home_qm_layout: { // 签名编辑
				MobclickAgent.onEvent(activity, "Editor_Signature");
				Intent intent = new Intent(VsChattinghomepageActivity.this,
						VsSignatureActivity.class);
				intent.putExtra("VsChattingUserBean", userBean);
				startActivityForResult(intent, REQUEST_CODE_EDIT);
				break;
			}
			case R.id.zh_home_xxzl_layout: { // 详细资料
				MobclickAgent.onEvent(activity, "Editor_EditorDetails");
				Intent intent = new Intent(VsChattinghomepageActivity.this,
						VsUpdateDetailInfoActivity.class);
				intent.putExtra("VsChattingUserBean", userBean);
				startActivityForResult(intent, REQUEST_CODE_EDIT);
				break;
			}
			// Cancel closes the dialog and clears both mode flags.
			case R.id.btn_wait: // 取消
				setSelectDialogVisible(false);
				addPhotoMode = false;
				deletePhotoMode = false;
				break;
			case R.id.tv_one: // 一，照相或删除照片
				// The dialog is closed before acting, then the mode set by createSelectDialog
				// picks camera (request 2) or delete.
				setSelectDialogVisible(false);
				if (addPhotoMode) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 下面这句指定调用相机拍照后的照片存储的路径
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"vshead.jpg")));
					startActivityForResult(intent, 2);
				} else if (deletePhotoMode) {
					showProgressDialog("正在删除....");
					// Passes the stored deleteIndex as the only argument of DeletePhotoTask.
					new DeletePhotoTask(this).execute(new Integer[]{Integer.valueOf(deleteIndex)});
				}
				addPhotoMode = false;
				deletePhotoMode = false;
				break;
			// Gallery pick with request code 1; this row is hidden in the delete dialog, so only
			// the add mode reaches it.
			case R.id.tv_female_layout_three: // 三，选择照片
				setSelectDialogVisible(false);
				if (addPhotoMode) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 1);
				}
				addPhotoMode = false;
				break;
			default:
				break;
		}
	}

	/***
	 * 初始化数据
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_chatting_update_my_homepage);
		// findViews comes from the base class; initViews must follow setContentView so its lookups
		// find the inflated views.
		findViews();
		setLeftButtonIcon(R.drawable.zh_page_white_back_selector);// 设置返回按钮图标
		titleText.setText(R.string.vs_chatting_myhonmepage_title);
		initViews();
		// The receiver covers query results and photo changes, and it is unregistered in
		// onDestroy. Edit results go to the receiver that submitUserInfo registers.
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction(AppState.actionGodaSearchUserinfoHome);
		updateFilter.addAction("action_photo_change_succ"); // 更新照片
		registerReceiver(userInfoReceiver, updateFilter);
		loadUserInfo();
		// Set before any crop can start, since cropImage reads it.
		maxImageSize = DisplayUtils.getScreenHeight(activity); 
		MobclickAgent.onEvent(activity, "Editor_Personal");// 友盟统计个人主页
		VsApplication.getInstance().addActivity(this);
	}

	/*** 在acitvity被关闭时，对资源进行回收
	 */
	@Override
	protected void onDestroy() {
		// Cancels the animation and dialog and recycles the three bitmaps, nulling each so it
		// isn't touched again.
		super.onDestroy();
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
		if (selectDialog != null) {
			selectDialog.cancel();
		}
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		if (uploadBitmap != null && !uploadBitmap.isRecycled()) {
			uploadBitmap.recycle();
			uploadBitmap = null;
		}
		if (userInfoReceiver != null) {
			unregisterReceiver(userInfoReceiver);
		}
		// 清空已显示图片的缓存
		DisplayedImageListener.displayedImageUris.clear();
		errorView.setVisibility(View.GONE);
	}

	/***
	 * 放大图片
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The "add" item opens the add dialog; any other item opens the image viewer at that
		// position with the whole list, which may still end in "add".
		if ("add".equals(photoList.get(position))) {
			handler.sendEmptyMessage(516);
		} else {
			MobclickAgent.onEvent(activity, "Personal_Picture");// 友盟统计个人主页照片查看
			Intent intent = new Intent(activity,
					VSImageViewPagerActivity.class);
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("photoList", photoList);
			intent.putExtra("isHomePage", true);// 用户主页入口
			activity.startActivity(intent);
		}
	}

	/***
	 * 长按,启动删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The "add" item ignores long presses; position 0 sends 518 and later positions send 517
		// with their index.
		if (!((String) photoList.get(position)).equals("add")) {
			if (position > 0) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("delNumber", position);
				msg.what = 517;
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else if (position == 0) { // 音频
				handler.sendEmptyMessage(518);
			}
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
	/***
	 * 按返回键时先提交信息再关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back submits edits and finishes, then still passes the event to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			submitUserInfo();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Paired with onResume so the analytics session follows the activity's visible time.
	 */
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

	/**
	 * These static accessors give the helper classes that take this activity access to its
	 * handler, fields and dialogs.
	 */
	public static Handler getHandler(VsChattinghomepageActivity a) {
		return a.handler;
	}

	public static void dismissProgressDialog(VsChattinghomepageActivity a) {
		a.dismissProgressDialog();
	}

	public static VsChattingUserBean getEditedUser(VsChattinghomepageActivity a) {
		return a.userBean;
	}

	public static Context getContext(VsChattinghomepageActivity a) {
		return a.activity;
	}

	public static ArrayList getPhotoList(VsChattinghomepageActivity a) {
		return a.photoList;
	}

	public static PhotoGridAdapter getPhotoAdapter(VsChattinghomepageActivity a) {
		return a.photoAdapter;
	}

	public static int getDeletePosition(VsChattinghomepageActivity a) {
		return a.deleteIndex;
	}

	/**
	 * May be null when storage was missing or the file couldn't be opened.
	 */
	public static String getUploadFilePath(VsChattinghomepageActivity a) {
		return a.headFilePath;
	}

	public static Bitmap getUploadSource(VsChattinghomepageActivity a) {
		return a.uploadBitmap;
	}

	public static CustomToast getToast(VsChattinghomepageActivity a) {
		return a.toast;
	}

}
