/*
 * Shows one call setting page whose content depends on the "type" intent extra. "voice" shows two
 * switches, for voice answer and hint voice, and "hang" shows only the auto-answer switch stored
 * under "call_answer_switch". initViews reads the stored booleans to draw each switch, and onClick
 * flips the stored value and redraws the icon, so the pref store and the icons stay in step.
 */
package com.zalrara.base.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.PrefsKeys;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

public class VsSetingVoiceHangActivity extends VsBaseActivity implements View.OnClickListener {
	private TextView descriptionText;
	private ImageView switchIcon;
	private TextView valueText;
	/**
	 * Read once in initViews and checked again in onClick. Any other value, or a missing extra,
	 * leaves switchIcon taps with no effect.
	 */
	private String callType = null;
	private ImageView hintVoiceSwitch; // 提示音的开关
	private RelativeLayout hintVoiceLayout;
	private View centerLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_seting_voice_hang_layout);
		findViews();
		setLeftButtonIcon(R.drawable.vs_title_back_selecter);
		// initViews sets titleText, so it must run after findViews.
		initViews();
		VsApplication.getInstance().addActivity(this);
	}

	private void initViews() {
		descriptionText = (TextView) findViewById(R.id.vs_seting_about);
		switchIcon = (ImageView) findViewById(R.id.iv_right_icon_set);
		valueText = (TextView) findViewById(R.id.iv_right_tv);
		hintVoiceLayout = (RelativeLayout) findViewById(R.id.vs_seting_hintVoice);
		hintVoiceSwitch = (ImageView) findViewById(R.id.iv_right_icon_set_hintVoice);
		centerLine = findViewById(R.id.line_center);
		hintVoiceSwitch.setOnClickListener(this);
		switchIcon.setOnClickListener(this);
		callType = getIntent().getStringExtra("type");
		// Putting the literal first in equals means a null extra matches neither branch rather
		// than throwing, so the title and texts stay as the layout sets them.
		if ("voice".equals(callType)) {
			hintVoiceLayout.setVisibility(View.VISIBLE);
			centerLine.setVisibility(View.VISIBLE);
			titleText.setText(R.string.vs_seting_call_voice);
			descriptionText.setText(R.string.vs_seting_voice_hint);
			valueText.setText(R.string.vs_seting_voice_str);
			// With a default of true, an unset pref draws the switch as open. This matches
			// onClick, which treats an unset pref as on and so stores false on the first tap.
			if (PrefsKeys.getBooleanPref(activity, PrefsKeys.keyVoiceAnswer, true)) {
				switchIcon.setImageResource(R.drawable.vs_switch_open);
			} else {
				switchIcon.setImageResource(R.drawable.vs_switch_close);
			}
			if (PrefsKeys.getBooleanPref(activity, PrefsKeys.keyHintVoice, true)) {
				hintVoiceSwitch.setImageResource(R.drawable.vs_switch_open);
			} else {
				hintVoiceSwitch.setImageResource(R.drawable.vs_switch_close);
			}
		} else if ("hang".equals(callType)) {
			hintVoiceLayout.setVisibility(View.GONE);
			centerLine.setVisibility(View.GONE);
			titleText.setText(R.string.vs_seting_call_get);
			descriptionText.setText(R.string.vs_seting_zdjt_hint);
			valueText.setText(R.string.vs_seting_zdjt_str);
			if (PrefsKeys.getBooleanPref(activity, "call_answer_switch", true)) {
				switchIcon.setImageResource(R.drawable.vs_switch_open);
			} else {
				switchIcon.setImageResource(R.drawable.vs_switch_close);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right_icon_set:
			if ("voice".equals(callType)) {
				// Each toggle reads the current value (default true), writes its inverse and then
				// sets the matching icon. For example, an unset key reads true, so false is stored
				// and the closed icon is shown.
				if (PrefsKeys.getBooleanPref(activity, PrefsKeys.keyVoiceAnswer, true)) {
					PrefsKeys.putBooleanPref(activity, PrefsKeys.keyVoiceAnswer, false);
					switchIcon.setImageResource(R.drawable.vs_switch_close);
				} else {
					PrefsKeys.putBooleanPref(activity, PrefsKeys.keyVoiceAnswer, true);
					switchIcon.setImageResource(R.drawable.vs_switch_open);
				}
			} else if ("hang".equals(callType)) {
				// Logged on every tap in hang mode, whether the switch turns on or off.
				MobclickAgent.onEvent(activity, "Set_AutAnswer");
				if (PrefsKeys.getBooleanPref(activity, "call_answer_switch", true)) {
					PrefsKeys.putBooleanPref(activity, "call_answer_switch", false);
					switchIcon.setImageResource(R.drawable.vs_switch_close);
				} else {
					PrefsKeys.putBooleanPref(activity, "call_answer_switch", true);
					switchIcon.setImageResource(R.drawable.vs_switch_open);
				}
			}
			break;
		case R.id.iv_right_icon_set_hintVoice:
			// This toggle does not check callType. It sets the icon before writing the pref, but
			// the end state is the same as the other toggles.
			if (PrefsKeys.getBooleanPref(activity, PrefsKeys.keyHintVoice, true)) {
				hintVoiceSwitch.setImageResource(R.drawable.vs_switch_close);
				PrefsKeys.putBooleanPref(activity, PrefsKeys.keyHintVoice, false);
			} else {
				hintVoiceSwitch.setImageResource(R.drawable.vs_switch_open);
				PrefsKeys.putBooleanPref(activity, PrefsKeys.keyHintVoice, true);
			}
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
