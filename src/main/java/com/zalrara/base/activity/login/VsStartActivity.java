/*
 * Runs the animated start screen where the user picks male or female before the third-party
 * sign-in screen. Only the entry panel slide is started directly, from initViews. The boy, frame
 * and fade steps start when invokeStartBoyAnimation or invokeStartFrameAnimation is called, or
 * when the frame step's delayed message arrives. The listener classes from com.app.bizutil receive
 * this activity and reach its animations, views and handler through the static accessors. Clicks
 * open the sign-in screen with a sex code or the service terms page, and onDestroy stops whatever
 * animations were created.
 */
package com.zalrara.base.activity.login;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.StartBoyDownListener;
import com.app.bizutil.StartGirlFadeOutListener;
import com.app.bizutil.StartBoyUpListener;
import com.app.bizutil.StartFadeEndListener;
import com.app.bizutil.StartPulseAnimListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.weibo.WeiboShareWebViewActivity;
import com.zaihu.R;

public class VsStartActivity extends VsBaseActivity implements
		View.OnClickListener {

	private RelativeLayout maleLayout, femaleLayout;
	private LinearLayout rkLayout;
	// 男生和两个女生
	private ImageView boyImage, girlYjImage, girlHyImage;
	private TranslateAnimation boyAnimUp = null, rkAnimation = null;
	private TranslateAnimation boyAnimDown = null;
	private AlphaAnimation fadeInAnimation = null;
	private AlphaAnimation fadeOutAnimation = null;
	private AnimationDrawable frameAnimation = null;
	private TextView serviceItemView;
	// handler message that starts the fade animation of the second girl
	private final int START_HANDLE_FRAME = 101;

	// accessors for the animation listeners in com.app.bizutil
	public static TranslateAnimation getBoyAnimUp(VsStartActivity activity) {
		return activity.boyAnimUp;
	}

	public static TranslateAnimation getBoyAnimDown(VsStartActivity activity) {
		return activity.boyAnimDown;
	}

	public static ImageView getBoyImage(VsStartActivity activity) {
		return activity.boyImage;
	}

	public static ImageView getGirlHyImage(VsStartActivity activity) {
		return activity.girlHyImage;
	}

	public static AlphaAnimation getFadeInAnimation(VsStartActivity activity) {
		return activity.fadeInAnimation;
	}

	public static AlphaAnimation getFadeOutAnimation(VsStartActivity activity) {
		return activity.fadeOutAnimation;
	}

	public static AnimationDrawable getFrameAnimation(VsStartActivity activity) {
		return activity.frameAnimation;
	}

	public static Handler getHandler(VsStartActivity activity) {
		return activity.handler;
	}

	public static void invokeStartBoyAnimation(VsStartActivity activity) {
		activity.startBoyAnimation();
	}

	public static void invokeStartFrameAnimation(VsStartActivity activity) {
		activity.startFrameAnimation();
	}

	/**
	 * Looks up every view, then starts the entry slide before wiring clicks. The service line is
	 * the first string plus the second wrapped in <u> tags, so Html.fromHtml renders only that
	 * second part underlined.
	 */
	private void initViews() {
		serviceItemView = (TextView) findViewById(R.id.zh_service_item);
		maleLayout = (RelativeLayout) findViewById(R.id.zh_start_tv_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.zh_start_tv_female);
		boyImage = (ImageView) findViewById(R.id.zh_start_boy_mm_im);
		girlYjImage = (ImageView) findViewById(R.id.zh_start_gril_yj_im);
		girlHyImage = (ImageView) findViewById(R.id.zh_start_gril_hy_im);
		rkLayout = (LinearLayout) findViewById(R.id.zh_start_rk_layout);
		startRkAnimation();
		serviceItemView.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		serviceItemView.setText(R.string.service_item1);
		serviceItemView.append(Html.fromHtml("<u>"
				+ getResources().getString(R.string.service_item2) + "</u>"));
	}

	/**
	 * Runs from handleMessage about 1100 ms after the frame animation started. The second girl is
	 * made visible and faded from 0 to 1 over 700 ms, and fillAfter keeps her opaque afterwards.
	 * The fade-out, from 1 to 0 over 700 ms, is only built here and kept in fadeOutAnimation,
	 * where the listeners can reach it through getFadeOutAnimation.
	 */
	private void handleFrameAnimation() {
		girlHyImage.setVisibility(View.VISIBLE);
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setDuration(700);
		fadeInAnimation.setRepeatMode(Animation.RESTART);
		girlHyImage.startAnimation(fadeInAnimation);
		fadeInAnimation.setAnimationListener(new StartGirlFadeOutListener(
				this));
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setDuration(700);
		fadeOutAnimation.setRepeatMode(Animation.RESTART);
		fadeOutAnimation.setAnimationListener(new StartPulseAnimListener(this));
	}

	private void startRkAnimation() {
		rkLayout.setVisibility(View.VISIBLE);
		// screenHeight stays 0 until the screen size has been read. Without this step the slide
		// below would run from 0 to 1 px and barely move.
		if (AppState.screenHeight == 0) {
			ScreenUtil.initScreenSize(activity);
		}
		// Offsets are pixels relative to the panel. With a 1920 px screen the panel starts 640 px
		// below its place and rises to 1 px over 500 ms, then stays there because of fillAfter.
		rkAnimation = new TranslateAnimation(0, 0, AppState.screenHeight / 3, 1);
		rkAnimation.setDuration(500);
		rkAnimation.setFillAfter(true);
		rkAnimation.setRepeatMode(Animation.RESTART);
		rkLayout.startAnimation(rkAnimation);
		rkAnimation.setAnimationListener(new StartFadeEndListener(this));
	}

	/**
	 * Builds a 200 ms linear 15 px rise and the matching fall, both sharing one interpolator. Both
	 * exist before the rise starts, so listeners holding this activity can fetch the other half
	 * through getBoyAnimDown or getBoyAnimUp. Only the rise is started here.
	 */
	private void startBoyAnimation() {
		boyAnimUp = new TranslateAnimation(0, 0, 0, -15);
		boyAnimUp.setDuration(200);
		LinearInterpolator lir = new LinearInterpolator();
		boyAnimUp.setInterpolator(lir);
		boyAnimUp.setFillAfter(true);
		boyAnimUp.setRepeatMode(Animation.RESTART);
		boyAnimDown = new TranslateAnimation(0, 0, -15, 0);
		boyAnimDown.setDuration(200);
		boyAnimDown.setInterpolator(lir);
		boyAnimDown.setFillAfter(true);
		boyAnimDown.setRepeatMode(Animation.RESTART);
		boyImage.startAnimation(boyAnimUp);
		boyAnimUp.setAnimationListener(new StartBoyDownListener(this));
		boyAnimDown.setAnimationListener(new StartBoyUpListener(this));
	}

	private void startFrameAnimation() {
		// Setting an animation-list resource as the image makes the drawable an AnimationDrawable,
		// which the cast below relies on.
		girlYjImage.setImageResource(R.anim.zh_frame_animation);
		frameAnimation = (AnimationDrawable) girlYjImage.getDrawable();
		frameAnimation.start();
		// After 1100 ms the handler delivers START_HANDLE_FRAME to handleMessage, which starts the
		// fade step.
		handler.sendEmptyMessageDelayed(START_HANDLE_FRAME, 1100);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case START_HANDLE_FRAME:
			handleFrameAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The sign-in intent is built on every click but started only for the two sex buttons: "1"
		// for male and "2" for female. ZhThridLoginActivity reads this extra to choose its page
		// backgrounds.
		Intent intent = new Intent(activity, ZhThridLoginActivity.class);
		switch (v.getId()) {
		case R.id.zh_start_tv_male:
			intent.putExtra("sex", "1");
			startActivity(intent);
			break;
		case R.id.zh_start_tv_female:
			intent.putExtra("sex", "2");
			startActivity(intent);
			break;
		case R.id.zh_service_item:
			Intent termsIntent = new Intent();
			termsIntent.setClass(activity, WeiboShareWebViewActivity.class);
			// The terms page gets a three-item array: the localized title, a tag, and the URL of
			// the bundled terms file.
			termsIntent.putExtra("AboutBusiness", new String[] {
					activity.getString(R.string.welcome_main_clause),
					"service", "file:///android_asset/service_terms.html" });
			startActivity(termsIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, or findViewById returns null.
		setContentView(R.layout.vs_start_layout);
		initViews();
		VsApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Each animation is cancelled only if it was created. The boy, fade and frame animations
		// exist only after their step has run, so any of them can still be null here.
		if (boyAnimUp != null) {
			boyAnimUp.cancel();
			boyAnimUp = null;
		}
		if (boyAnimDown != null) {
			boyAnimDown.cancel();
			boyAnimDown = null;
		}
		if (fadeInAnimation != null) {
			fadeInAnimation.cancel();
			fadeInAnimation = null;
		}
		if (fadeOutAnimation != null) {
			fadeOutAnimation.cancel();
			fadeOutAnimation = null;
		}
		if (frameAnimation != null) {
			frameAnimation.stop();
			frameAnimation = null;
		}
		if (rkAnimation != null) {
			rkAnimation.cancel();
			rkAnimation = null;
		}
		super.onDestroy();
	}

}
