/*
 * Shows a popup window at the top of the screen announcing a credited amount. initView reads
 * "balance" and "messagetitle" from the launching intent and picks one of two layouts from the
 * saved user sex preference. It sizes the window to the screen width and the content's measured
 * height, then slides the chosen layout in. A fade-out, started after 4 seconds or by tapping the
 * content, finishes the activity when it ends; the cancel button finishes it at once.
 */
package com.zalrara.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.Logger;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.application.VsApplication;
import com.zaihu.R;

/**
 * 顶部弹出层，显示到账金额，4秒后自动淡出关闭
 */
public class ZhDlogMakeMoney extends Activity {

	private static final String TAG = "ZhDlogMakeMoney";
	private LinearLayout vs_dlog_makemoney_girl;
	private Button dialog_cannel;
	private Context mContext;
	private RelativeLayout vs_dlog_makemoney;
	private TextView vs_dlog_text4;
	private TextView vs_dlog_text1;
	private Animation anim;
	RelativeLayout vs_dlog_makemoney_layout;
	AlphaAnimation fadeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_dlog_makemoney);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;

		initView();
		// initView must run first, since it finds vs_dlog_makemoney_layout and builds
		// fadeAnimation; this runnable starts the fade 4000 ms after creation, and the fade's end
		// listener then finishes the activity.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				vs_dlog_makemoney_layout.startAnimation(fadeAnimation);
			}
		}, 4000);
		
		VsApplication.getInstance().addActivity(this);
	}

	private void initView() {
		vs_dlog_makemoney_girl = (LinearLayout) findViewById(R.id.vs_dlog_makemoney_girl);
		dialog_cannel = (Button) findViewById(R.id.dialog_cannel);
		vs_dlog_makemoney_layout = (RelativeLayout) findViewById(R.id.vs_dlog_makemoney_layout);
		vs_dlog_makemoney = (RelativeLayout) findViewById(R.id.vs_dlog_makemoney);
		
		vs_dlog_text4 = (TextView) findViewById(R.id.vs_dlog_text4);
		vs_dlog_text1 = (TextView) findViewById(R.id.vs_dlog_text1);

		Intent intent = getIntent();
		String balance = intent.getStringExtra("balance");
		String messagetitle = intent.getStringExtra("messagetitle");
		
		String sex = PrefsKeys.getStringPref(mContext, PrefsKeys.keyUserSex);
		// Only "1" and "2" change visibility; any other stored value leaves both layouts as the
		// XML sets them, and the later branch then starts no slide-in either.
		if("1".equals(sex)) {
			vs_dlog_makemoney.setVisibility(View.VISIBLE);
			vs_dlog_makemoney_girl.setVisibility(View.GONE);
		}else if("2".equals(sex)) {
			vs_dlog_makemoney.setVisibility(View.GONE);
			vs_dlog_makemoney_girl.setVisibility(View.VISIBLE);
		}
		
		if (balance != null) {
			// Example: balance "5" shows "+5元"; a missing extra keeps the layout's own text.
			vs_dlog_text4.setText("+" + balance+"元");
		}

		if (messagetitle != null) {
			vs_dlog_text1.setText(messagetitle);
		}

		dialog_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		/**
		 * *设置打开后 该对话框宽度充满全屏
		 */
		wl.x = 0;
		// With TOP gravity this is the offset down from the top edge: scaleFactor × 175.5 px, so
		// 351 px when scaleFactor is 2.
		wl.y = (int) (AppState.scaleFactor * 175.5);

		// When AppState.screenWidth is still 0, ScreenUtil.initScreenSize(this) is called before
		// the width is read back from AppState for the window.
		if (AppState.screenWidth == 0) {
			ScreenUtil.initScreenSize(this);
		}
		wl.width = AppState.screenWidth;

		Logger.info(TAG, AppState.scaleFactor + ":" + AppState.screenWidth);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Measuring with UNSPECIFIED specs gives the content's natural height before any layout
		// pass; that height becomes both the window height and the slide distance below.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vs_dlog_makemoney_layout.measure(w, h);

		int height = vs_dlog_makemoney_layout.getMeasuredHeight();
		wl.height = height;

		wl.alpha = 1.0f;
		window.setAttributes(wl);

		// The slide starts (height − scaleFactor × 75.5) px above its resting place and ends at 0;
		// with height 300 and scaleFactor 2 it starts at y −149 and moves down over 400 ms.
		anim = new TranslateAnimation(0, 0, -height + AppState.scaleFactor * 75.5f, 0);

		anim.setDuration(400);
		if("1".equals(sex)) {
			vs_dlog_makemoney.startAnimation(anim);
		}else if("2".equals(sex)) {
			vs_dlog_makemoney_girl.startAnimation(anim);
		}

		fadeAnimation = new AlphaAnimation(1, 0);
		fadeAnimation.setDuration(1000);
		// setFillAfter keeps the view transparent once the 1000 ms fade ends, so it does not show
		// again at full opacity while finish() takes effect.
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});

		vs_dlog_makemoney_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vs_dlog_makemoney_layout.startAnimation(fadeAnimation);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both animations are built in initView during onCreate, so they are set by the time this
		// runs.
		anim.cancel();
		fadeAnimation.cancel();
	}

}
