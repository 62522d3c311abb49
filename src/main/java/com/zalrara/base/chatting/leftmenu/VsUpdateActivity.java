package com.zalrara.base.chatting.leftmenu;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.UpgradeManager;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.activity.login.VsStartActivity;
import com.zalrara.netphone.VsMainActivity;

/**
 * Shows the downloaded picture of a new version ("imgUrl") and offers the upgrade; "later" goes on
 * to the screen the splash would have opened.
 */
public class VsUpdateActivity extends VsBaseActivity implements View.OnClickListener {

	private Button upgradeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		// BitmapFactory.decodeFile returns null for a missing or undecodable file, and the image
		// is then left empty.
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgUrl")));
		// Height 0 with weight 1 gives the image all the space left after the two buttons.
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		upgradeButton = new Button(this);
		upgradeButton.setText("立即升级");
		upgradeButton.setOnClickListener(this);
		layout.addView(upgradeButton);
		Button laterButton = new Button(this);
		laterButton.setText("以后再说");
		laterButton.setOnClickListener(this);
		layout.addView(laterButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		if (view == upgradeButton) {
			// The upgrade is mandatory only when the preference is exactly "force". An absent or
			// other value makes it optional.
			new UpgradeManager(this).showUpgrade(PrefsKeys.getStringPref(this, "JKey_UpgradeUrl"),
					"force".equals(PrefsKeys.getStringPref(this, "JKey_UpgradeMandatory")), null);
		} else {
			// Any view other than upgradeButton counts as "later". finish() keeps Back from
			// returning to this screen.
			launchActivityByClass(this, ScreenUtil.isLoggedIn(this) ? VsMainActivity.class : VsStartActivity.class);
			finish();
		}
	}
}
