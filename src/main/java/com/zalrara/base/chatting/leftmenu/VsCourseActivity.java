/*
 * A page whose content is only the shared title bar layout: it sets the title text and the back
 * icon, registers with VsApplication, and reports pause and resume to the Umeng analytics agent.
 */
package com.zalrara.base.chatting.leftmenu;

import android.os.Bundle;

import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * Title-only page: its layout is the title bar alone.
 */
public class VsCourseActivity extends VsBaseActivity
{
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_title_bar);
        // Runs after setContentView so titleText is found in this layout before it is set.
        findViews();
        titleText.setText(R.string.vs_wz_str);
        setLeftButtonIcon(R.drawable.vs_title_back_selecter);
        VsApplication.getInstance().addActivity(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(activity);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(activity);
    }
}
