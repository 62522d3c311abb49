/*
 * Collects a phone number for registration, checks it with the server, and on a usable reply hands
 * it to VsMsgVerifyActivity with type 0. The next button strips dashes, requires 11 characters and
 * a ScreenUtil.isValidPhone pass, then requestCheckUser registers a receiver and posts the check.
 * onBroadcastReceived maps the reply's "result" to a handler code, and handleMessage shows a
 * toast, offers login for an existing account, or opens the verify screen. The phone field, set on
 * click, is what the reply handling passes on.
 */
package com.zalrara.base.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bizutil.RegisterLoginDialogListener;
import com.app.bizutil.RegisterPhoneWatcher;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.JsonException;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.BusinessRequester;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.weibo.WeiboShareWebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Hashtable;

public class VsRegisterActivity extends VsBaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private Button nextButton;
    private ImageView clearPhoneIcon;
    private TextView serverLinkText;
    /**
     * These are Message.what codes.
     */
    private final int typeCheckUser = 22;
    private final int typeAccountExists = 23;
    private final int typeSendCode = 25;
    private String rawPhone = null ;
    /**
     * mode and resending are touched only through the static accessors below.
     */
    private int mode = 0;
    private boolean resending = false;
    /**
     * Dash-free number from the last valid next click; passed to the verify screen.
     */
    private String phone = null;

    // 供输入框监听器访问的方法
    public static int setMode(VsRegisterActivity activity, int mode) {
        activity.mode = mode;
        return mode;
    }

    public static EditText getPhoneEdit(VsRegisterActivity activity) {
        return activity.phoneEdit;
    }

    public static boolean setResending(VsRegisterActivity activity, boolean resending) {
        activity.resending = resending;
        return resending;
    }

    public static ImageView getClearPhoneIcon(VsRegisterActivity activity) {
        return activity.clearPhoneIcon;
    }

    public static int getMode(VsRegisterActivity activity) {
        return activity.mode;
    }

    public static boolean isResending(VsRegisterActivity activity) {
        return activity.resending;
    }

    /**
     * Exposes the base class's activity reference and the raw input to code outside the class.
     */
    public static Activity getActivity(VsRegisterActivity registerActivity) {
        return registerActivity.activity;
    }

    public static String getRawPhone(VsRegisterActivity activity) {
        return activity.rawPhone;
    }

    /**
     * Binds the three clickable views and the phone watcher, then fills in any saved phone,
     * formatted, with the cursor at its end; an exception there is swallowed.
     */
    private void initViews(){
        clearPhoneIcon  = (ImageView)findViewById(R.id.vs_set_register_eidt_del);
        phoneEdit = (EditText)findViewById(R.id.vs_register_edit);
        nextButton = (Button)findViewById(R.id.vs_register_next_btn);
        serverLinkText =  (TextView)findViewById(R.id.vs_register_server);
        clearPhoneIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        serverLinkText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
        try {
            //若之前保存过手机号则显示手机到输入框
            String phone = ScreenUtil.getSavedPhone(activity);
            if (null != phone && !"".equals(phone)) {
                phone = ScreenUtil.formatPhone(phone);
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.trim().length());
            }
        } catch (Exception e) {
        }
    }
    
    private void checkAccount(String account){
        requestCheckUser(account);
    }
    
    /**
     * 账户检查
     */
    private void requestCheckUser(String id) {
        // Posts the account to the register path with "key"; the reply comes back as the
        // "com.kc.logic.checkuser" broadcast. Any receiver from an earlier request is released
        // first.
        showProgressDialog("请求提交中...");
        unregisterKcReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.checkuser");
        receiver = new KcBroadcastReceiver();
        registerReceiver(receiver, filter);
        String deviceid = ScreenUtil.getDeviceId(activity);

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("account", id);
        params.put("accounttype", "mobile");
        params.put("deviceid", ScreenUtil.getDeviceId(activity));

        BusinessRequester.getInstance().sendRequestAsync(activity, "/account/vsreg.act", "key",
                params, "com.kc.logic.checkuser");
    }
    
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String msg = intent.getStringExtra("msg");
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        String intentAction = intent.getAction();

        dismissProgressDialog();
        try {
            JsonResponse jsonObject = new JsonResponse(msg);
            String result = jsonObject.getString("result");
            if ("com.kc.logic.checkuser".equals(intentAction)) {
                if ("0".equals(result)) {
                    bundle.putString("msg", "验证码已发送至手机 :" + phone);
                    message.what = typeSendCode;
                }else if ("3".equals(result)) {
                    message.what = typeAccountExists;
                }else if ("2".equals(result)) {
                    message.what = typeSendCode;
                } else {
                    bundle.putString("msg", jsonObject.getString("reason"));
                    message.what = typeCheckUser;
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
            bundle.putString("msg", "服务器异常，请稍后再试！");
            message.what = typeCheckUser;
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case typeCheckUser:
            toast.show(msg.getData().getString("msg"));
            break;
        // The dialog's confirm button is handled by RegisterLoginDialogListener with this
        // activity; cancel has no listener.
        case typeAccountExists:
            ScreenUtil.showConfirmDialog(activity, null,getResources().getString(R.string.vs_reg_dialog_msg), getResources().getString(R.string.vs_start_login_str), 
                    getResources().getString(R.string.vs_cannel), new RegisterLoginDialogListener(this),null);
            break;
        // The verify screen gets type 0 and the dash-free phone, and this screen stays open. That
        // screen sends no code request on start, only when its resend or no-message control is
        // used.
        case typeSendCode:
            Intent intent1 = new Intent(activity, VsMsgVerifyActivity.class);
            intent1.putExtra("phone", phone);
            intent1.putExtra("type", 0);
            startActivity(intent1);
            break;
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.vs_set_register_eidt_del:
            phoneEdit.setText("");
            break;
        case R.id.vs_register_next_btn:
            // The click is logged before any validation, so rejected inputs are counted too. The
            // checks match the verify screen: "123-4567-8901" loses its dashes to 11 characters
            // and goes to ScreenUtil.isValidPhone.
            MobclickAgent.onEvent(activity, "Reg_AccountClick");
            rawPhone = phoneEdit.getText().toString().trim();
            if (rawPhone.trim().replaceAll("-", "").length() == 11) {
                if (null != rawPhone && !"".equals(rawPhone)) {
                    phone = rawPhone.replaceAll("-", "");
                    if (ScreenUtil.isValidPhone(phone)) {
                        checkAccount(phone);
                    } else {
                        toast.show(getResources().getString(R.string.vs_phone_erro));
                    }
                } else {
                    toast.show("手机号码不能为空！");
                }
            } else {
                toast.show(getResources().getString(R.string.vs_phone_erro));
            }
            break;
        case R.id.vs_register_server:
            // The web page screen reads the "AboutBusiness" extra: the title, a "service" key and
            // the asset page path.
            Intent intent = new Intent(activity, WeiboShareWebViewActivity.class);
            intent.putExtra("AboutBusiness",
                    new String[] { activity.getString(R.string.welcome_main_clause), "service",
                            "file:///android_asset/service_terms.html" });
            startActivity(intent);
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_register_layout);
        findViews();
        titleText.setText(R.string.vs_reghist_title_hint);
        setLeftButtonIcon(R.drawable.vs_title_back_selecter);
        initViews();
        VsApplication.getInstance().addActivity(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }
    
}
