/*
 * Screen offering four invite channels: WeChat, QQ, SMS and WeChat Moments. onCreate inflates the
 * layout, sets the title and back icon, then initViews binds the four rows to onClick. Each click
 * logs an analytics event and hands share text, and for three channels an image, to
 * ScreenUtil.share. Most text and images come from stored preferences, and SMS falls back to
 * AppConfig.inviteMessage.
 */
package com.zalrara.base.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.bizutil.AppConfig;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

public class VsMakeMoneyActivity extends VsBaseActivity  implements View.OnClickListener{

    private LinearLayout llWeixin ;//微信分享
    private LinearLayout llQq ;// QQ分享
    private LinearLayout llMessage;// 发短信
    private LinearLayout llFriends ;//朋友圈

    /**
     * Must run after setContentView, since findViewById returns null before the layout is inflated
     * and setOnClickListener would then throw.
     */
    private void initViews() {
        llWeixin = (LinearLayout)findViewById(R.id.ll_weixin);
        llQq = (LinearLayout)findViewById(R.id.ll_qq);
        llMessage = (LinearLayout)findViewById(R.id.ll_message);
        llFriends = (LinearLayout)findViewById(R.id.ll_friends);
        llWeixin.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llFriends.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other id fall through and do nothing.
        switch (v.getId()){
            case R.id.ll_weixin : //分享微信
                MobclickAgent.onEvent(activity, "Invite_Weixin");
                // WeChat and Moments read the same stored image key resolved through
                // getLocalImagePath, and differ only in their text key and last argument (""
                // versus "weixinquan").
                ScreenUtil.share(activity, PrefsKeys.getStringPref(VsApplication.getAppContext(), "weixin_share_content", ""), 
                		ScreenUtil.getLocalImagePath(PrefsKeys.getStringPref(VsApplication.getAppContext(), "WEIXIN_SHARE_IMAGE_LOCAL_URL")), "");
                break;
            case R.id.ll_qq: //分享QQ
                MobclickAgent.onEvent(activity, "Invite_QQ");
                // QQ passes its stored image path directly, not through getLocalImagePath, and
                // uses the overload with a boolean flag.
                ScreenUtil.share(activity, PrefsKeys.getStringPref(VsApplication.getAppContext(), "qqdx_share_content", ""), 
                		PrefsKeys.getStringPref(VsApplication.getAppContext(), "qqdx_share_image_local_url"),false);
                break;
            case R.id.ll_message: //分享发短信
                MobclickAgent.onEvent(activity, "Invite_Sms");
                String messageFriend = PrefsKeys.getStringPref(activity, "friend_invite");
                String inviteMessage ="";
                // A non-empty stored friend_invite wins; otherwise the text is built from the
                // AppConfig template.
                if(messageFriend != null && !"".equals(messageFriend))
                {
                    inviteMessage = PrefsKeys.getStringPref(activity, "friend_invite");
                }
                else
                {
                    String invite = AppConfig.inviteMessage;
                    String existId = PrefsKeys.getStringPref(activity, "PREFS_ID_OF_KC");
                    // With a stored id of "123", the message becomes the template followed by
                    // "a=123&s=sm"; with no id the template is sent unchanged.
                    if(existId != null && !"".equals(existId))
                    {
                        StringBuilder sb = new StringBuilder(invite);
                        sb.append("a=").append(existId).append("&s=sm");
                        inviteMessage = new String(sb);
                    }
                    else
                    {
                        inviteMessage = AppConfig.inviteMessage;
                    }
                }
                // SMS uses the three-argument overload with an empty second argument.
                ScreenUtil.share(activity, inviteMessage, "");
                break;
            case R.id.ll_friends: //分享朋友圈
                MobclickAgent.onEvent(activity, "Invite_Weixinquan");
                ScreenUtil.share(activity, PrefsKeys.getStringPref(VsApplication.getAppContext(), "weixinquan_share_content", ""), 
                		ScreenUtil.getLocalImagePath(PrefsKeys.getStringPref(VsApplication.getAppContext(), "WEIXIN_SHARE_IMAGE_LOCAL_URL")), "weixinquan");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_recharge_makemoney);
        findViews();
        titleText.setText(R.string.vs_makemoney_title);
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        initViews();
        // Registers this screen with the application only after setup finishes.
        VsApplication.getInstance().addActivity(this);
    }
}
