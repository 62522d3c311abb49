/*
 * Shows the about screen: version name, service QQ and phone (read from stored preferences, with
 * fixed defaults when absent), and rows for checking upgrades, sending feedback and opening the
 * store listing. onCreate sets the layout, creates the feedback agent and then calls initViews,
 * which binds the views and sets hasNewerVersion from the stored upgrade URL. onClick routes taps
 * by view id; the update row either asks to upgrade at once or posts a delayed message that
 * handleMessage answers after re-checking that URL.
 */
package com.zalrara.base.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bizutil.AboutClickListener;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.UpgradeManager;
import com.gl.vs.CallPhoneListener;
import com.gl.vs.UpgradeConfirmListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.zaihu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于在呼
 */
public class VsAboutActivity extends VsBaseActivity implements
        View.OnClickListener {

    private TextView versionView; // 版本号
    private RelativeLayout updateLayout; // 检测更新
    private TextView updateTextView; // 更新提示

    private TextView serverPhoneView; // 客服电话
    private String servicePhone; // 客服电话号码
    private TextView serverQqView; // 客服QQ

    private RelativeLayout feedbackLayout, praiseLayout;
    private View lineEndView; // 最后一条线

    /**
     * Created in onCreate before any tap can reach onClick, which fillFeedbackInfo and the
     * feedback row depend on.
     */
    private FeedbackAgent feedbackAgent = null; // 反馈
    /**
     * Set only in initViews from the stored upgrade URL; onClick uses it to choose between the
     * confirm dialog and a fresh check.
     */
    private boolean hasNewerVersion = false; // 是否有新版本

    /**
     * The lint suppression covers setTextIsSelectable, which is guarded by the SDK check below.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        serverPhoneView = (TextView) findViewById(R.id.vs_about_server_phone);
        serverQqView = (TextView) findViewById(R.id.vs_about_server_qq);
        versionView = (TextView) findViewById(R.id.vs_vesion);
        updateTextView = (TextView) findViewById(R.id.vs_about_update_tv);
        updateLayout = (RelativeLayout) findViewById(R.id.vs_about_update);
        feedbackLayout = (RelativeLayout) findViewById(R.id.vs_about_fk);
        lineEndView = findViewById(R.id.line_end);
        praiseLayout = (RelativeLayout) findViewById(R.id.vs_about_pj);
        lineEndView.setVisibility(View.VISIBLE);
        praiseLayout.setVisibility(View.VISIBLE);

        if (AppState.sdkVersion > 13) {// 新版本系统上允许选中QQ号
            serverQqView.setTextIsSelectable(true);
        } 
 
        versionView.setText(getVersionName());
        // May be null or empty; the raw value, not the default shown on screen, is what the phone
        // listeners later receive.
        servicePhone = PrefsKeys.getStringPref(activity, "service_phone");
        String serviceQQ = PrefsKeys.getStringPref(activity, "service_qq");
        if (serviceQQ == null || serviceQQ.length() <= 0) {
            serverQqView.setText("1000000000");
        } else {
            serverQqView.setText(serviceQQ);
        }

        if (servicePhone == null || servicePhone.length() <= 0) {
            serverPhoneView.setText(Html
                    .fromHtml("<u>000-00000000</u>"));
        } else {
            serverPhoneView.setText(Html.fromHtml("<u>"
                    + servicePhone + "</u>"));
        }

        serverPhoneView.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);

        // A stored URL longer than five characters counts as a newer version: a 14-character URL
        // shows the update hint, while a 3-character value shows "已是最新" in gray.
        if (PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl").length() > 5) {
            updateTextView.setVisibility(View.VISIBLE);
            hasNewerVersion = true;
        } else {
            updateTextView.setText("已是最新");
            updateTextView.setTextColor(getResources().getColor(R.color.vs_gray_deep));
            hasNewerVersion = false;
        }
    }

    /**
     * Hands the stored upgrade URL to UpgradeManager; reached from handleMessage once a check
     * finds a URL.
     */
    private void startUpgrade() {
        UpgradeManager checker = new UpgradeManager(activity);
        checker.showUpgrade(PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl"), true,
                null);
    }

    /**
     * 处理消息
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted by onClick one second after the progress dialog opens; the preference is read
            // again here rather than relying on hasNewerVersion, so a URL stored since the tap
            // still starts the upgrade.
            case 71:
                dismissProgressDialog();
                // 得到版本更新地址
                if (PrefsKeys.getStringPref(activity, "JKey_UpgradeUrl").length() > 5) {
                    // 如果有返回更新地址，说明需要更新
                    startUpgrade();
                } else {
                    // 如果没有更新地址，说明已经是最新版本
                    toast.show("您的在呼已是最新版本，无需升级！", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Reuses any contact map the agent already holds and only overwrites its "plain" entry, so
     * other contact keys survive; the combined phone number and user ID string is written back
     * before the feedback screen opens.
     */
    public void fillFeedbackInfo() {
        // 获取已存在的联系方式
        UserInfo userinfo = feedbackAgent.getUserInfo();
        if (userinfo == null) {
            userinfo = new UserInfo();
        }
        Map<String, String> remark = userinfo.getContact();
        if (remark == null) {
            remark = new HashMap<String, String>();
        }

        // 添加在呼信息
        remark.put("plain", "手机号：" + PrefsKeys.getStringPref(activity, "PREFS_PHONE_NUMBER")
                + "用户ID：" + PrefsKeys.getStringPref(activity, "PREFS_ID_OF_KC"));

        userinfo.setContact(remark);
        feedbackAgent.setUserInfo(userinfo);
    }

    /**
     * 获取当前安装版本号
     */
    public String getVersionName() {
        String versionName;
        try {
            versionName = "V"
                    + getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = getString(R.string.version_unkown);
        }
        return versionName;
    }

    /**
     * 实现单击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vs_about_update: // 检测版本更新
                MobclickAgent.onEvent(activity, "Set_Update");

                // With no URL yet, a progress dialog covers the one-second wait until
                // handleMessage receives message 71.
                if (!hasNewerVersion) { // 现在还没有更新地址
                    showProgressDialog(getResources().getString(
                            R.string.upgrade_checking_version));
                    handler.sendEmptyMessageDelayed(71, 1000L);
                } else { // 有更新地址，询问是否升级
                    ScreenUtil.showConfirmDialog(activity, getResources()
                            .getString(R.string.upgrade_check_title), "是否升级为最新版本？",
                            getResources().getString(R.string.vs_ok),
                            getResources().getString(R.string.vs_cannel),
                            new UpgradeConfirmListener(this),
                            null);
                }
                break;
            case R.id.vs_about_fk: // 点击跳转到反馈界面
                fillFeedbackInfo();
                feedbackAgent.startFeedbackActivity();
                break;
            case R.id.vs_about_pj:
                // A market: URI needs an installed store app to handle it; with none the tap does
                // nothing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // Both dialog listeners receive the same servicePhone value, one for each choice
            // offered in the dialog.
            case R.id.vs_about_server_phone: // 客服电话
                showHtmlDialog(null, "您可以选择在呼电话或本地手机拨打客服热线", "在呼拨打",
                        getResources().getString(R.string.phone_call),
                        new CallPhoneListener(this, servicePhone),
                        new AboutClickListener(this, servicePhone), null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置Layout
        setContentView(R.layout.vs_about_layout);
        feedbackAgent = new FeedbackAgent(activity);
        feedbackAgent.sync(); // 同步服务器数据

        // Must follow setContentView, since findViews and initViews look up views in that layout.
        findViews();// 初始化TitleBar
        setLeftButtonIcon(R.drawable.vs_title_back_selecter);// 设置title返回图标
        titleText.setText(R.string.vs_about_title);

        // 初始化view
        initViews();

        // 添加到Activity集合中
        VsApplication.getInstance().addActivity(this);
    }

    /**
     * Give code outside this class access to the activity's handler and activity fields.
     */
    public static Handler getHandler(VsAboutActivity activity) {
        return activity.handler;
    }

    public static Activity getActivity(VsAboutActivity activity) {
        return activity.activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent can track time on this screen.
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

}
