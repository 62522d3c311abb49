/*
 * A settings menu with three working rows: one opens the auto-answer page (VsHuangActivity), one
 * opens the call-time page (VsSetListenerTimesActivity), and one asks for logout confirmation.
 * Taps for which ScreenUtil.isFastClick returns true are dropped before any of this runs. onCreate
 * sets the layout, looks up the views, sets the title bar and registers the activity with
 * VsApplication.
 */
package com.zalrara.base.chatting.leftmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.LogoutClickListener;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.wallet.VsSetListenerTimesActivity;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

public class VsSetingActivity extends VsBaseActivity implements View.OnClickListener
{
    private RelativeLayout hangLayout,exitLayout,callTimeLayout;
    private TextView aboutTextView,rightTextView;
    
    /**
     * Static accessor that hands out the activity field of the given instance.
     */
    public static Activity getActivity(VsSetingActivity vsSetingActivity)
    {
        return vsSetingActivity.activity;
    }
    
    /**
     * Must run after setContentView, since every view it looks up belongs to vs_setting_layout.
     * aboutTextView and rightTextView are looked up here but get no click listener.
     */
    private void initViews()
    {
        exitLayout = (RelativeLayout)findViewById(R.id.vs_seting_exit);
        aboutTextView = (TextView)findViewById(R.id.vs_seting_about);
        hangLayout = (RelativeLayout)findViewById(R.id.zh_hang_btn);
        rightTextView = (TextView)findViewById(R.id.iv_right_tv);
        callTimeLayout = (RelativeLayout) findViewById(R.id.vs_seting_calltime_layout);
        
        exitLayout.setOnClickListener(this);
        hangLayout.setOnClickListener(this);
        callTimeLayout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
        // Dropping rapid taps here keeps a quick double tap from starting the same page or dialog
        // twice.
        if (!ScreenUtil.isFastClick())
        {
            switch (view.getId())
            {
                case R.id.zh_hang_btn:
                {
                    Intent intent = new Intent(this, VsHuangActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.vs_seting_calltime_layout:
                   startActivity(new Intent(activity, VsSetListenerTimesActivity.class));
                    break;
                case R.id.vs_seting_exit:
    				// The event is logged when the confirm dialog opens, not when logout happens,
    				// so it also counts taps that are later cancelled.
    				MobclickAgent.onEvent(activity, "Acc_SignIn");
                    // Logout happens only through LogoutClickListener, which is passed with the OK
                    // text. The remaining listener slots are null.
                    showHtmlDialog(null, getResources().getString(R.string.vs_setiong_exit_dialog_hint), getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel), new LogoutClickListener(this), null, null);
                    
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_setting_layout);
        // initViews runs before findViews. This is harmless because the two look up different
        // views once the layout is set.
        initViews();
        findViews();
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        titleText.setText(R.string.seting_title);
        VsApplication.getInstance().addActivity(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with onResume so each visible period of the page is reported to analytics.
        MobclickAgent.onPause(activity);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(activity);
    }
}
