/*
 * A settings page for the boolean pref "call_answer_switch". onCreate shows the open or closed
 * switch image that matches the pref, and each tap on that image flips the pref and the image
 * together. Both places read the pref with a default of true, so a missing key counts as on.
 */
package com.zalrara.base.chatting.leftmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.bizutil.PrefsKeys;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zaihu.R;

public class VsHuangActivity extends VsBaseActivity implements View.OnClickListener
{
    private ImageView switchView;
    
    @Override
    public void onClick(View v)
    {
        // The pref is read again on every tap instead of being cached. A missing key reads as
        // true, so the first tap writes false and shows the closed image.
        if (PrefsKeys.getBooleanPref(activity,"call_answer_switch", true))
        {
            PrefsKeys.putBooleanPref(activity,"call_answer_switch", false);
            switchView.setImageResource(R.drawable.vs_switch_close);
        }
        else
        {
            PrefsKeys.putBooleanPref(activity,"call_answer_switch", true);
            switchView.setImageResource(R.drawable.vs_switch_open);            
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_huang_layout);
        findViews();
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        titleText.setText(R.string.vs_seting_zdjt_str);
        switchView = (ImageView) findViewById(R.id.iv_right_icon_set);
        // Uses the same default of true as onClick, so the first image shown agrees with what the
        // first tap will flip.
        if (PrefsKeys.getBooleanPref(activity,"call_answer_switch", true))
        {
            switchView.setImageResource(R.drawable.vs_switch_open);
        }
        else
        {
            switchView.setImageResource(R.drawable.vs_switch_close);
        }
        switchView.setOnClickListener(this);
        VsApplication.getInstance().addActivity(this);
    }
    
}
