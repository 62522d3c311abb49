package com.zalrara.base.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.LogoutClickListener;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.activity.login.VsSetPasswordActivity;
import com.zalrara.base.activity.me.VsAboutActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * Settings screen that opens the voice-hang, password and about pages and asks before exiting.
 * Taps within ScreenUtil.isFastClick's window are dropped.
 */
public class VsSetingActivity extends VsBaseActivity implements View.OnClickListener{
	private RelativeLayout passwordLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout aboutLayout;
	private TextView upgradeText;
	private RelativeLayout voiceHangLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_setting_layout);
		initViews();
		// initViews runs before findViews here, so initViews must not touch titleText or other
		// base views.
		findViews();
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		titleText.setText(R.string.seting_title);
		VsApplication.getInstance().addActivity(this);
	}
	
	private void initViews() {
		voiceHangLayout = (RelativeLayout) findViewById(R.id.vs_seting_zdjt);
		passwordLayout = (RelativeLayout) findViewById(R.id.vs_seting_pwd);
		exitLayout = (RelativeLayout) findViewById(R.id.vs_seting_exit);
		aboutLayout = (RelativeLayout) findViewById(R.id.vs_myself_about);
		upgradeText=(TextView) findViewById(R.id.iv_upgrade);
		// The layout is shared with the left menu's settings, which show none of these rows.
		voiceHangLayout.setVisibility(View.VISIBLE);
		passwordLayout.setVisibility(View.VISIBLE);
		aboutLayout.setVisibility(View.VISIBLE);
		voiceHangLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// The upgrade marker shows only when the stored URL is longer than 5 characters, so a
		// blank or very short value keeps it hidden. Calling length() assumes getStringPref never
		// returns null.
		String url=PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl");
		if(url.length()>5){
			upgradeText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every branch below starts an activity or a dialog, so a quick double tap would open two
		// of them.
		if(ScreenUtil.isFastClick()){
			return;
		}
		
		switch (v.getId()) {
		
		case R.id.vs_seting_zdjt:
			// The "hang" extra picks the auto-answer layout and the "call_answer_switch" key in
			// VsSetingVoiceHangActivity.
			Intent intent = new Intent(activity, VsSetingVoiceHangActivity.class);
			intent.putExtra("type", "hang");
			startActivity(intent);
			break;
		case R.id.vs_seting_pwd:
			startActivity(new Intent(activity, VsSetPasswordActivity.class).putExtra("mode", 2));
			break;

		case R.id.vs_myself_about:
			startActivity(new Intent(activity, VsAboutActivity.class));
			break;

		case R.id.vs_seting_exit:
			MobclickAgent.onEvent(activity, "Acc_SignIn");
			// Confirming goes through LogoutClickListener. The analytics event is logged on the
			// tap, before the user confirms or cancels.
			showHtmlDialog(
					null,
					getResources().getString(R.string.vs_setiong_exit_dialog_hint), 
					getResources().getString(R.string.ok), 
					getResources().getString(R.string.cancel), 
					new LogoutClickListener(this), 
					null,
					null);
			break;

		default:
			break;
		}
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
}
