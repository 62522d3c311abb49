/*
 * Shows a screen holding only the shared title bar layout, titled from a string resource with a
 * back icon, registers itself with the application's activity collection, and reports resume and
 * pause to the analytics agent.
 */
package com.zalrara.base.activity.me;

import android.os.Bundle;

import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * 使用说明
 */
public class VsCourseActivity extends VsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vs_title_bar);
        // Needs the layout set just above, because the title bar views are looked up in it.
        findViews();// 初始化TitleBar
        titleText.setText(R.string.vs_wz_str);
        setLeftButtonIcon(R.drawable.vs_title_back_selecter);// 设置title返回图标

        // 添加到Activity集合中
        VsApplication.getInstance().addActivity(this);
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
