/*
 * An About screen that shows the app version and the customer-service phone and QQ, using
 * fallbacks when the stored values are empty, and that has an upgrade row and a feedback row.
 * onCreate creates the feedback agent, looks up the title bar, then runs initViews, which reads
 * prefs and decides hasUpdate. Tapping the upgrade row sends message 71 to the handler, and
 * handleMessage then opens the upgrade prompt or shows a toast. Tapping the feedback row fills in
 * the contact details before opening the feedback screen.
 */
package com.zalrara.base.chatting.leftmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bizutil.AboutClickListener;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.UpgradeManager;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.zaihu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于
 * 
 */
public class VsAboutActivity extends VsBaseActivity implements View.OnClickListener
{
    private TextView serverPhoneView, serverQqView;
    private TextView versionView;
    private TextView updateTextView;
    private RelativeLayout updateLayout;
    private RelativeLayout feedbackLayout;
    /**
     * Created in onCreate. fillFeedbackUserInfo and the feedback click depend on it, so they only
     * work after onCreate has run.
     */
    private FeedbackAgent feedbackAgent = null;
    /**
     * Decided once in initViews from the length of the upgrade URL. It only chooses whether the
     * upgrade click waits one second behind a progress dialog.
     */
    private boolean hasUpdate = false;
    
    /**
     * Static accessor that returns the activity field inherited from the base class.
     */
    public static Activity toActivity(VsAboutActivity activity)
    {
        return activity.activity;
    }
    /**
     * After initViews this holds either the stored number or the placeholder, so
     * AboutClickListener always gets the same number the screen shows.
     */
    private String servicePhone;
    
    /**
     * Must run after setContentView and after feedbackAgent exists, because it looks up views in
     * vs_about_layout and sets click listeners that use the agent.
     */
    @SuppressLint({ "NewApi", "NewApi" })
    private void initViews()
    {
        serverPhoneView = (TextView)findViewById(R.id.vs_about_server_phone);
        serverQqView = (TextView)findViewById(R.id.vs_about_server_qq);
        versionView = (TextView)findViewById(R.id.vs_vesion);
        updateTextView = (TextView)findViewById(R.id.vs_about_update_tv);
        updateLayout = (RelativeLayout)findViewById(R.id.vs_about_update);
        feedbackLayout = (RelativeLayout)findViewById(R.id.vs_about_fk);
        
        if (AppState.sdkVersion > 13)
        {
            serverQqView.setTextIsSelectable(true);
        }
        
        versionView.setText(getVersionName());
        servicePhone = PrefsKeys.getStringPref(activity, "service_phone");
        String qqStr = PrefsKeys.getStringPref(activity, "service_qq");
        // A missing or empty pref falls back to the placeholder QQ number.
        if(qqStr != null && qqStr.length() > 0)
            serverQqView.setText(qqStr);
        else
            serverQqView.setText("1000000000");
        // The number is wrapped in <u> through Html.fromHtml so it reads as a link. In the
        // fallback case the field itself is replaced too, so the dial dialog uses the placeholder.
        if(servicePhone != null && servicePhone.length() > 0)
            serverPhoneView.setText(Html.fromHtml("<u>"+servicePhone+"</u>"));
        else{
            servicePhone = "0000-00000000";
            serverPhoneView.setText(Html.fromHtml("<u>0000-00000000</u>"));
        }
        
        serverPhoneView.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        

        // A stored upgrade value longer than 5 characters counts as an update being available. For
        // example, an empty pref has length 0, so the row shows "已是最新" in gray.
        if(PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl").length()>5)
        {
            updateTextView.setVisibility(View.VISIBLE);
            hasUpdate = true;
        }else{
            updateTextView.setText("已是最新");
            updateTextView.setTextColor(getResources().getColor(R.color.vs_gray_deep));
            hasUpdate = false;
        }
    }
    
    /**
     * Passes the stored upgrade info unchanged to UpgradeManager.showUpgrade, which presents it.
     */
    private void checkUpdate()
    {
        UpgradeManager um = new UpgradeManager(activity);
        String versionInfo = PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl");
        
        um.showUpgrade(versionInfo,true, null);
        
    }
    
    /**
     * Message 71 comes only from the upgrade click. The pref is read again here, not taken from
     * hasUpdate, so an upgrade value stored after initViews is still picked up.
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 71:
            {
                dismissProgressDialog();
                if(PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl").length()>5)
                    checkUpdate();
                else
                {
                    toast.show("您的秒遇已是最新版本，无需升级！", Toast.LENGTH_SHORT);
                }
            }
                break;
            default:
                break;
        }
    }
    
    /**
     * Reuses the agent's existing user info and contact map if there are any, and otherwise
     * creates new ones. The "plain" entry is then overwritten with the phone and the user ID
     * joined, for example phone 123 and ID 45 give "手机号：123用户ID：45".
     */
    public void fillFeedbackUserInfo()
    {
        UserInfo userInfo = feedbackAgent.getUserInfo();
        if (userInfo == null)
        {
            userInfo = new UserInfo();
        }
        Map<String, String> contact = userInfo.getContact();
        if (contact == null)
        {
            contact = new HashMap<String, String>();
        }
        contact.put("plain", "手机号：" + PrefsKeys.getStringPref(activity, "PREFS_PHONE_NUMBER") 
                + "用户ID：" + PrefsKeys.getStringPref(activity, "PREFS_ID_OF_KC"));
        userInfo.setContact(contact);
        feedbackAgent.setUserInfo(userInfo);
    }
    
    /**
     * 获取版本名称
     * 
     * @return
     */
    public String getVersionName()
    {
        // Prefixes the package's versionName with "V", so "1.2" becomes "V1.2". If the lookup
        // throws, the version_unkown string resource is returned instead.
        String ver = null;
        try
        {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            ver = "V" + info.versionName;
        }
        
        catch (Exception e)
        {
            e.printStackTrace();
            ver = getString(R.string.version_unkown);
        }
        return ver;
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.vs_about_server_phone:
            {
                // The dialog is given AboutClickListener with servicePhone, so the call is placed
                // only from the dialog and never straight from the tap.
                showHtmlDialog(null,"您可以选择本地手机拨打客服热线",null,
                getResources().getString(R.string.phone_call), null,new AboutClickListener(this,servicePhone),null);
                
                break;
            }
            case R.id.vs_about_update:
            {
                MobclickAgent.onEvent(activity, "Set_Update");
                // With no known update, the progress dialog is shown and message 71 is delayed by
                // 1000 ms. handleMessage then dismisses the dialog. With an update known, the
                // message is sent at once.
                if(!hasUpdate)
                {
                    showProgressDialog(getResources().getString(R.string.upgrade_checking_version));
                    handler.sendEmptyMessageDelayed(71, 1000);
                }else{
                    handler.sendEmptyMessage(71);
                }
                break;
            }
            case R.id.vs_about_fk:
            {
                fillFeedbackUserInfo();
                try
                {
                    feedbackAgent.startFeedbackActivity();
                }
                catch(OutOfMemoryError error)
                {
                    error.printStackTrace();
                }
                break;
            }
                
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the feedback agent must exist before initViews adds its listeners, and
        // findViews must run before titleText is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_about_layout);
        feedbackAgent = new FeedbackAgent(activity);
        feedbackAgent.sync();
        findViews();
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        titleText.setText(R.string.vs_about_title);
        initViews();
        VsApplication.getInstance().addActivity(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with onResume so the analytics agent sees each time this page is visible.
        MobclickAgent.onPause(activity);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(activity);
    }
}
