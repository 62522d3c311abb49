/*
 * Shows a swipeable full-screen gallery of the photo paths passed in the launching intent, with an
 * "n/total" counter. In the home-page variant it lets the user replace the head photo on the first
 * page or delete the photo on any other page. The toolbar buttons open a bottom dialog built by
 * createDialogView. Its row taps, read in onClick through the isPickMode and isDeleteMode flags,
 * start the gallery picker or the camera, and onActivityResult sends either result to the system
 * crop activity. The cropped image is decoded, saved as a JPEG and uploaded by UploadHeadTask,
 * while deletion runs DeleteImageTask on the current position. Static accessors at the end give
 * outside code, holding the activity, its list, adapter, saved path, bitmap, toast and
 * progress-dialog control.
 */
package com.zalrara.base.chatting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.DeleteImageTask;
import com.app.bizutil.ImagePagerAdapter;
import com.app.bizutil.UploadHeadTask;
import com.app.bizutil.Logger;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.AppState;
import com.app.bizutil.DisplayUtils;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.widgets.CustomToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the single click listener for the back, head-photo and delete buttons and for the dialog
 * rows, telling them apart by view id, and listens to its own pager for page selection.
 */
public class VSImageViewPagerActivity extends VsBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Image-loading options: a fallback drawable for empty or failed loads, view reset and disk
     * caching, exact scaling, RGB_565 pixels (2 bytes each instead of 4), EXIF-aware orientation
     * and a 300 ms fade-in.
     */
    public DisplayImageOptions displayOptions;
    private Context context;
    /**
     * 获取返回按钮
     */
    private ImageView backButton;
    /**
     * 相片标题 如：2/3
     */
    private TextView titleNumber;
    /**
     * 编辑头像的文本按钮
     */
    private TextView headPhotoButton;
    /**
     * 编辑删除照片的按钮 图标按钮
     */
    private ImageView deleteButton;
    private Dialog dialog;
    /**
     * 弹出的Dialog内容视图
     */
    private View dialogView = null;
    /**
     * 编辑滑动的动画效果
     */
    private Animation slideAnimation;
    /**
     * 照片list数组
     */
    private ArrayList photoList = new ArrayList();
    /**
     * 是否从主页传过来
     */
    private boolean isHomePage = false;
    private final int marker = 101;
    /**
     * Index the toolbar acts on: set in onCreate and, in home-page mode only, on each page
     * selection; the delete action passes it to DeleteImageTask.
     */
    private int currentPosition = 0;
    /**
     * 相片浏览时是否更换头像模式
     */
    private boolean isPickMode = false;
    /**
     * 相片浏览时是否删除模式
     */
    private boolean isDeleteMode = false;
    private ImagePagerAdapter pagerAdapter = null;
    private String tempPath = "file:///sdcard/temp.jpg";
    /**
     * Screen height from onCreate; startCrop uses it to cap the crop output size.
     */
    private int cropSize = 0;
    /**
     * The crop activity writes its result to this file URI, and the crop branch of
     * onActivityResult decodes the image back from it.
     */
    Uri cropOutputUri = Uri.parse(tempPath);
    private Bitmap selectedBitmap = null;
    private String headDirectory = "/sdcard/vsHead/";
    /**
     * Set by saveBitmap to the fixed head file path and read through getUploadFilePath.
     */
    private String headFilePath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_image_viewpager);
        context = VSImageViewPagerActivity.this;
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.zh_chatting_defult_logo)
                .showImageOnFail(R.drawable.zh_chatting_defult_logo).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.viewpager_back);
        titleNumber = (TextView) findViewById(R.id.title_photo_number);
        headPhotoButton = (TextView) findViewById(R.id.zh_change_headphoto);
        deleteButton = (ImageView) findViewById(R.id.zh_home_del_imageview);
        headPhotoButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Uses the screen height, not the width, as the cap for the square crop size.
        cropSize = DisplayUtils.getScreenHeight(this);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        isHomePage = intent.getBooleanExtra("isHomePage", false); // 是否有删除 照片的权限
        photoList = intent.getStringArrayListExtra("photoList");

        // ArrayList.remove(Object) drops only the first entry equal to "add", so the counter and
        // pager exclude it.
        photoList.remove("add");

        pager.setOnPageChangeListener(this);
        pagerAdapter = new ImagePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        backButton.setOnClickListener(this);
        if (photoList.size() > 0) {
            // Integer addition runs before string concatenation: position 1 of 3 photos gives 1 +
            // 1 = 2, then "2/3".
            titleNumber.setText(position + 1 + "/" + photoList.size());
            // Opening on the first photo in home-page mode shows the head-photo button instead of
            // delete; otherwise visibility stays as the layout sets it until a page change.
            if (isHomePage && position == 0) {
                headPhotoButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
            currentPosition = position;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the cropped bitmap's pixels; nulling the field also makes getUploadSource return
        // null afterwards.
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
    }

    /**
     * 保存剪裁后的头像图片
     * @param bitmap
     */
    private void saveBitmap(Bitmap bitmap) {
        // The head file is written only when external storage is mounted; otherwise the user gets
        // a toast and nothing is saved.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(headDirectory);
            file.mkdirs();
            // The path is set before the write starts, and each save overwrites the same
            // vshead.jpg.
            headFilePath = headDirectory + "vshead.jpg";
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(headFilePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // No head file was written: the upload then fails instead of sending an old file.
                headFilePath = null;
            } finally {
                try {
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            toast.show("请插入SD卡!");
        }

    }

    /**
     * Returns null when the URI can't be opened or read (FileNotFoundException is an IOException)
     * or when BitmapFactory can't decode the stream; the crop branch checks for null.
     */
    private Bitmap decodeUriToBitmap(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            InputStream stream = getContentResolver().openInputStream(selectedImage);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a fresh dialog each time and returns its content view. Choice 1 shows two rows
     * (camera in tv_one, gallery in the third row). Choice 2 shows only tv_one, as delete. The
     * window is then sized and placed at the screen bottom.
     */
    private View createDialogView(int selected) {
        dialog = new Dialog(context, R.style.CommonDialogStyle);
        View view = View.inflate(context, R.layout.vs_select_dlog_layout, null);
        if (selected == 1) {
            // This flag tells the later onClick which action the first dialog row means; onClick
            // clears it after any choice, and the delete dialog when it opens.
            isPickMode = true;
            TextView btn_one = (TextView) view.findViewById(R.id.tv_one);
            LinearLayout secondRow = (LinearLayout) view.findViewById(R.id.tv_male_layout_two);
            View line1 = (View) view.findViewById(R.id.line1);
            TextView btn_three = (TextView) view.findViewById(R.id.tv_three);
            btn_one.setText(R.string.vs_chatting_camera_hint);
            btn_three.setText(R.string.vs_chatting_photo_hint);
            secondRow.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            btn_one.setOnClickListener(this);
            view.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
            view.findViewById(R.id.btn_wait).setOnClickListener(this);
        } else if (selected == 2) {
            // Clearing pick mode here makes a later tv_one tap mean delete even if an earlier pick
            // dialog was left open.
            isDeleteMode = true;
            isPickMode = false;
            TextView btn_one = (TextView) view.findViewById(R.id.tv_one);
            LinearLayout secondRow = (LinearLayout) view.findViewById(R.id.tv_male_layout_two);
            LinearLayout thirdRow = (LinearLayout) view.findViewById(R.id.tv_female_layout_three);
            View line1 = (View) view.findViewById(R.id.line1);
            View line3 = (View) view.findViewById(R.id.line3);
            btn_one.setText(R.string.vs_chatting_delphoto_hint);
            thirdRow.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            secondRow.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            btn_one.setOnClickListener(this);
            view.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
            view.findViewById(R.id.btn_wait).setOnClickListener(this);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.TOP);
        // Screen metrics are filled in on first use, so the placement below has non-zero values.
        if (AppState.screenWidth == 0) {
            ScreenUtil.initScreenSize(this);
        }
        lp.x = 0;
        // With gravity TOP, the y offset puts the dialog's bottom edge at the screen bottom.
        // Example: scaleFactor 2.0 gives a height of (int) 835.0 = 835, and a 1920 px screen gives
        // y = 1085.
        lp.y = AppState.screenHeight - ((int) (AppState.scaleFactor * 417.5));
        lp.width = AppState.screenWidth;
        lp.height = ((int) (AppState.scaleFactor * 417.5));
        lp.alpha = 1.0f;
        window.setAttributes(lp);
		//从底部滑入的动画
        slideAnimation = new TranslateAnimation(0.0f, 0.0f, lp.height, 0.0f);
        slideAnimation.setDuration(500);
        return view;
    }

    /**
     * 显示/关闭对话框
     * @param open
     */
    public void toggleDialog(boolean open) {
        // Opening needs createDialogView to have run first, since it sets dialogView,
        // slideAnimation and dialog; the onClick paths call it just before.
        if (open) {
            dialogView.startAnimation(slideAnimation);
            dialog.show();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 点击进入相册选择照片、点击拍照或裁剪后执行的动作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the calls: 1 is the gallery pick, 2 the camera capture and 3 the
        // crop; both 1 and 2 go on to startCrop.
        switch (requestCode) {
        case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        startCrop(uri);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        toast.show("请插入SD卡!");
                        return;
                    }
                    // The same external-storage file that the camera was told to write to in
                    // onClick.
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/vshead.jpg"));
                    if (uri != null) {
                        startCrop(uri);
                    }
                }
                break;

            case 3://裁剪图片
                if (cropOutputUri != null && data != null) {
                    // The decoded bitmap is kept in a field so onDestroy can recycle it. Output
                    // that can't be decoded changes nothing.
                    selectedBitmap = decodeUriToBitmap(cropOutputUri);
                    if (selectedBitmap == null) {
                        break;
                    }
                    saveBitmap(selectedBitmap);
                    // The progress dialog is shown before the upload task starts; the static
                    // dismissProgressDialog wrapper lets code outside the activity close it.
                    showProgressDialog("正在上传.....");
                    new UploadHeadTask(this).execute(new String[0]);
                }
                break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 系统相册的裁切
     * @param uri
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The output is 600 px square unless the screen height is smaller: a 1920 px screen gives
        // 600, a 480 px screen gives 480.
        int size = 600;
        if (cropSize < size) {
            size = cropSize;
        }
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With no bitmap in the result, the crop output is only in the file at cropOutputUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            // Cancel closes the dialog and clears both modes, so a later row tap from an old view
            // does nothing.
            case R.id.btn_wait:
                toggleDialog(false);
                isPickMode = false;
                isDeleteMode = false;
                break;
            case R.id.zh_change_headphoto:
                dialogView = createDialogView(1);
                toggleDialog(true);
                break;
            case R.id.zh_home_del_imageview:
                dialogView = createDialogView(2);
                toggleDialog(true);
                break;
            case R.id.viewpager_back:
                finish();
                break;
            // This row does something only in pick mode; the delete dialog hides it.
            case R.id.tv_female_layout_three://系统相册
                toggleDialog(false);
                if (isPickMode) {
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                }
                isPickMode = false;
                break;
            // The first row is the camera in pick mode and the delete confirmation in delete mode;
            // both flags are cleared afterwards whatever was chosen.
            case R.id.tv_one:
                toggleDialog(false);
                if (isPickMode) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "vshead" + ".jpg")));
                    startActivityForResult(intent, 2);
                } else if (isDeleteMode) {
                    showProgressDialog("正在删除....");
                    // The index is passed as the task's single Integer argument.
                    new DeleteImageTask(this).execute(new Integer[]{Integer.valueOf(currentPosition)});
                }
                isPickMode = false;
                isDeleteMode = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (photoList.size() > 0) {
            Logger.info("zhdebug", "被选中页--" + position);
            // Only home-page mode tracks the position and updates the buttons, through the base
            // handler's message 101; the counter updates in both modes.
            if (isHomePage) {
                currentPosition = position;
                handler.sendEmptyMessage(101);
            }
            titleNumber.setText(position + 1 + "/" + photoList.size());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // Message 101 shows the head-photo button on the first page and the delete button
                // on every other page.
                if (currentPosition == 0) {
                    headPhotoButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    headPhotoButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session timing, paired with the onResume call.
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    /**
     * These static wrappers give code outside the class, passed this activity, its context, list,
     * adapter, head-file path, bitmap, toast and progress-dialog control.
     */
    public static Context getContext(VSImageViewPagerActivity a) {
        return a.context;
    }

    public static ArrayList getImageList(VSImageViewPagerActivity a) {
        return a.photoList;
    }

    public static ImagePagerAdapter getPagerAdapter(VSImageViewPagerActivity a) {
        return a.pagerAdapter;
    }

    public static void dismissProgressDialog(VSImageViewPagerActivity a) {
        a.dismissProgressDialog();
    }

    public static String getUploadFilePath(VSImageViewPagerActivity a) {
        return a.headFilePath;
    }

    public static Bitmap getUploadSource(VSImageViewPagerActivity a) {
        return a.selectedBitmap;
    }

    public static CustomToast getToast(VSImageViewPagerActivity a) {
        return a.toast;
    }
}
