/*
 * Runs the code-entry step for three flows chosen by the "type" extra. Below zero binds a new
 * phone to the signed-in account, 0 continues registration, and any other value resets a password.
 * Clicks on resend or on the no-message link post message 334 to the handler, which calls
 * sendVerifyCode; the next button validates both fields and calls checkVerifyCode. Each request
 * registers a fresh receiver for its reply action, onBroadcastReceived turns the reply into a
 * handler message, and handleMessage updates the countdown, shows toasts or moves on. The phone
 * and code fields, set on click, are shared by the request, the reply handling and the next
 * screen.
 */
package com.zalrara.base.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.MsgVerifyShareListener;
import com.app.bizutil.MsgVerifyCancelListener;
import com.app.bizutil.MsgVerifyFinishListener;
import com.app.bizutil.MsgVerifyPhoneWatcher;
import com.app.bizutil.MsgVerifyClearWatcher;
import com.app.bizutil.CryptoUtil;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.CodeWatcher;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.BindIsOldListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zaihu.R;

import java.util.Hashtable;

/**
 * Screen where a phone number is bound to the account after checking a 4-digit code; sends code
 * requests and shows a 30-second resend countdown. Started with a "type" (0 register, 1 reset) and
 * "phone", it asks for codes and checks them through that flow's requests, then goes on to the new
 * password with that mode.
 */
public class VsMsgVerifyActivity extends VsBaseActivity implements View.OnClickListener {
    private EditText phoneEdit,codeEdit;
    private Button nextButton;
    private LinearLayout resendLayout;
    private TextView resendText,resendTimeText,noMsgText;
    private ImageView clearPhoneIcon,clearCodeIcon;
    /**
     * These constants are used as Message.what codes for the handler. They must not clash
     * with the plain literals 334 and 32, which are also handled here.
     */
    private final int typeCheck = 333;
    private final int typeUnbind = 335;
    private final int typeCountdown = 330;
    private final int typeFailed = 331;
    private final int typeApply = 332;
    /**
     * Trimmed text of the phone field as last read by a click, still holding any dashes.
     */
    private String rawPhone = null ;
    /**
     * mode and resending are read and written only through the static accessors below; nothing
     * else in this class uses them.
     */
    private int mode = 0;
    private boolean resending = false;
    /**
     * Seconds left before resend is enabled again: sendVerifyCode sets 30, each countdown tick
     * lowers it, and a failed apply reply sets 0.
     */
    private int countdown = 0;
    /**
     * Dash-free 11-character number taken on the last resend or next click; null until one of
     * those clicks passes the length check.
     */
    private String phone = null;
    /**
     * Last code accepted by the next button, passed on to the password screen after a successful
     * check.
     */
    private String code = null;
    /**
     * Toast text for a successful code request, chosen in sendVerifyCode by voice or SMS.
     */
    private String hintText = null;
    private CodeWatcher codeWatcher = null;
    /**
     * Value of the "type" extra, -1 when absent; onCreate sets it before initViews, which reads
     * it.
     */
    private int verifyType = -1;

    // 供输入框监听器访问的方法
    public static int setMode(VsMsgVerifyActivity activity, int mode) {
        activity.mode = mode;
        return mode;
    }

    public static EditText getPhoneEdit(VsMsgVerifyActivity activity) {
        return activity.phoneEdit;
    }

    public static boolean setResending(VsMsgVerifyActivity activity, boolean resending) {
        activity.resending = resending;
        return resending;
    }

    public static ImageView getClearPhoneIcon(VsMsgVerifyActivity activity) {
        return activity.clearPhoneIcon;
    }

    public static int getMode(VsMsgVerifyActivity activity) {
        return activity.mode;
    }

    public static boolean isResending(VsMsgVerifyActivity activity) {
        return activity.resending;
    }

    public static EditText getCodeEdit(VsMsgVerifyActivity activity) {
        return activity.codeEdit;
    }

    public static ImageView getClearCodeIcon(VsMsgVerifyActivity activity) {
        return activity.clearCodeIcon;
    }
    
    /**
     * Binds views and listeners, prefills the phone field and starts watching the SMS provider.
     * For verifyType below zero the number comes from ScreenUtil.getSavedPhone, otherwise from the
     * "phone" extra; any exception while prefilling is swallowed and the field keeps its content.
     */
    private void initViews(){
        clearPhoneIcon  = (ImageView)findViewById(R.id.vs_set_register_eidt_del);
        phoneEdit = (EditText)findViewById(R.id.vs_register_edit);
        codeEdit =  (EditText)findViewById(R.id.vs_msg_verify_edit);
        resendLayout =  (LinearLayout)findViewById(R.id.vs_msg_verify_agin_layout);
        resendText =  (TextView)findViewById(R.id.vs_msg_verify_agin_tv);
        resendTimeText =  (TextView)findViewById(R.id.vs_msg_verify_agin_time);
        nextButton = (Button)findViewById(R.id.vs_msg_verify_next_btn);
        clearCodeIcon = (ImageView)findViewById(R.id.vs_set_msg_verify_eidt_del);
        noMsgText = (TextView)findViewById(R.id.vs_no_msg);
       
        clearPhoneIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendLayout.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        noMsgText.setOnClickListener(this);
        
        // Both watchers receive this activity and reach its views and flags through the static
        // accessors above.
        codeEdit.addTextChangedListener(new MsgVerifyClearWatcher(this));
        phoneEdit.addTextChangedListener(new MsgVerifyPhoneWatcher(this));
        // Wrapping the hint in u tags makes Html.fromHtml render it underlined.
        String str = "<u>"+getResources().getString(R.string.vs_no_msg_hint)+"</u>";
        noMsgText.setText(Html.fromHtml(str));
        
        try {
            //若之前保存过手机号则显示手机到输入框
            String phone = verifyType < 0 ? ScreenUtil.getSavedPhone(activity) : getIntent().getStringExtra("phone");
            if (null != phone && !"".equals(phone)) {
                phone = ScreenUtil.formatPhone(phone);
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.trim().length());
            }
        } catch (Exception e) {
        }
        
        codeWatcher = new CodeWatcher(handler);
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true,codeWatcher);

    }
    
    /**
     * Binds the phone by sending it with the entered code, or with a type only checks the code. The
     * reply arrives as the "com.kc.logic.reset_pwd_check" broadcast.
     */
    private void checkVerifyCode(String code){
        showProgressDialog("正在校验验证码....");
        // Any receiver left by an earlier request is released before this one takes the shared
        // receiver field.
        unregisterKcReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.reset_pwd_check");
        receiver = new KcBroadcastReceiver();
        registerReceiver(receiver, filter);
        
        Hashtable<String, String> params = new Hashtable<String, String>();
        // phone was set in onClick with dashes already removed; this method must not run before
        // that, or phone is null here.
        params.put("new_phone", phone.replaceAll("-", ""));
        params.put("code", code);
        params.put("sex",PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex));
        params.put("opentype", "qq");
        // Bind mode (verifyType below zero) uses the bind path with the "uid" argument; every
        // other mode uses the reset check path with "key". The reply action is the same either
        // way.
        BusinessRequester.getInstance().sendRequestAsync(activity, verifyType < 0 ? "/account/bind_new_phone"
                : "/user/reset_pwd_check", verifyType < 0 ? "uid" : "key", params, "com.kc.logic.reset_pwd_check");
    }
    
    /**
     * Requests a code for phone, type 1 as voice and type 0 as SMS, on the path for the current
     * flow, then starts the resend countdown. The progress dialog is shown before the length
     * check, so a short or null phone leads to the toast at the end.
     */
    private void sendVerifyCode(String phone , int type){
        showProgressDialog("请求提交中");
        if (type == 1) {
            hintText = getResources().getString(R.string.vs_msg_verify_hint_voice);
        }else if (type == 0) {
            hintText = getResources().getString(R.string.vs_msg_verify_hint_sms);
        }
        // Only the length is checked here; the resend click validates the number first, while the
        // no-message link passes whatever phone last held.
        if (null != phone && phone.length() >= 11) {
            unregisterKcReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.kc.logic.reset_pwd_apply");
            receiver = new KcBroadcastReceiver();
            registerReceiver(receiver, filter);
            
            Hashtable<String, String> params = new Hashtable<String, String>();
            // With a type the code is asked for again as the screen before asked for the first one.
            if (verifyType < 0) {
                // Bind mode sends the stored account password, encrypted by CryptoUtil, together
                // with the new number.
                params.put("passwd", CryptoUtil.encrypt(PrefsKeys.getStringPref(activity, "PREFS_PASSWORD_OF_KC")));
                params.put("new_phone", phone);
            } else {
                params.put("account", phone);
            }
            // Only the registration flow adds the account type and device id, the same fields
            // VsRegisterActivity sends to that path.
            if (verifyType == 0) {
                params.put("accounttype", "mobile");
                params.put("deviceid", ScreenUtil.getDeviceId(activity));
            }
            // A voice code (type 1) logs "Reg_VoiceClick" and sends "1"; an SMS code (type 0)
            // logs "Reg_SmsClick" and sends "2".
            if (type == 1) {
                MobclickAgent.onEvent(activity, "Reg_VoiceClick");
                params.put("type", "1");
            }else if (type == 0) {
                MobclickAgent.onEvent(activity, "Reg_SmsClick");
                params.put("type", "2");
            }
            // Below zero gives the change-phone request, 0 the register request, and any other
            // value the reset apply request.
            String path = verifyType < 0 ? "/account/request_change_phone"
                    : verifyType == 0 ? "/account/vsreg.act" : "/user/reset_pwd_apply";
            BusinessRequester.getInstance().sendRequestAsync(activity, path, verifyType < 0 ? "uid" : "key", params,
                    "com.kc.logic.reset_pwd_apply");
            
            // The countdown starts when the request is sent, not when the reply arrives. Trace:
            // the first tick turns 30 into 29 and shows "29s"; ticks one second apart reach 1, and
            // the tick after that enables resend, about 29 seconds later.
            countdown = 30;
            handler.sendEmptyMessage(typeCountdown);
        }else {
            toast.show("请输入手机号",0);
        }
    }
    
    /**
     * Static entry that lets code outside the class run the private clearAccountAndRestart.
     */
    public static void unbindAccountFrom(VsMsgVerifyActivity activity) {
        activity.clearAccountAndRestart();
    }
    
    /** 清除账号，重新开始 **/
    private void clearAccountAndRestart() {
        // Blanks the stored account id, password and token and the push, sex and balance values,
        // and resets the related flags.
        PrefsKeys.putStringPref(activity, "PREFS_ID_OF_KC", "");
        PrefsKeys.putStringPref(activity, "PREFS_PASSWORD_OF_KC", "");
        PrefsKeys.putBooleanPref(activity, PrefsKeys.keyIsLogoutButton, true);
        PrefsKeys.putStringPref(activity, "kc_token", "");
        PrefsKeys.putBooleanPref(activity, "jkey_callserver_flag", false);
        PrefsKeys.putBooleanPref(VsApplication.getAppContext(), "jkey_bind_baidu_push_server", false);
        PrefsKeys.putStringPref(activity, PrefsKeys.keyPushMsgId, "");
        PrefsKeys.putBooleanPref(activity, PrefsKeys.keyLeftMenuOpened, false);
        PrefsKeys.putStringPref(activity, PrefsKeys.keyUserSex, "");
        PrefsKeys.putStringPref(activity, PrefsKeys.keySelectSex, "");
        PrefsKeys.putStringPref(activity, PrefsKeys.keyUserBalance, "");
        
        AppState.currentChatUser = null;
        AppState.defaultMode = 1;
        
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Removes the QQ authorization held by the social SDK; the listener receives this
        // activity.
        controller.deleteOauth(activity,SHARE_MEDIA.QQ, new MsgVerifyShareListener(this));
        // Broadcasts the change with this package name as "packname", returns to VsStartActivity
        // with CLEAR_TOP so activities above an existing instance close, and finishes this screen.
        Intent intent = new Intent("action_change_phone_succ");
        intent.putExtra("packname", getPackageName());
        sendBroadcast(intent);
        Intent intent2 = new Intent(this, VsStartActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }
    
    /**
     * Asks whether to leave: stored sex "1" picks one wording and anything else, including empty,
     * picks the other, with a null title. Both listeners receive this activity to act on the
     * choice.
     */
    private void showExitDialog() {
    	String s = PrefsKeys.getStringPref(activity, PrefsKeys.keyUserSex);
        String msg = "";
        if ("1".equals(s)) {
            msg = getResources().getString(R.string.vs_chatting_dialog_str6_boy);
        } else {
            msg = getResources().getString(R.string.vs_chatting_dialog_str6_girl);
        }
        String title = null;
        String okStr = getResources().getString(R.string.vs_chatting_dialog_goon);
        String noStr = getResources().getString(R.string.vs_chatting_dialog_cancel3);
        ScreenUtil.showConfirmDialog(activity, title, msg, okStr, noStr, new MsgVerifyCancelListener(this),
                new MsgVerifyFinishListener(this));
    }
    
    /**
     * Turns a server reply into one handler message: the action tells a code request from a code
     * check, and "result" "0" means success. The progress dialog closes first whatever the
     * outcome. If the action matches neither, what stays 0, which handleMessage has no case for.
     */
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String msg = intent.getStringExtra("msg");
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        String intentAction = intent.getAction();
        dismissProgressDialog();
        try {
            // Any exception while reading the reply is reported as the generic failure in the
            // catch below.
            JsonResponse jsonObject = new JsonResponse(msg);
            String result = jsonObject.getString("result");
            if ("com.kc.logic.reset_pwd_apply".equals(intentAction)) {
                if ("0".equals(result)) {
                    bundle.putString("msg", hintText);
                    message.what = typeApply;
                } else {
                    // Setting countdown to 0 makes the next typeCountdown tick take the else branch
                    // and enable resend again.
                    countdown = 0;
                    bundle.putString("msg", jsonObject.getString("reason"));
                    message.what = typeFailed;
                }
            }else if ("com.kc.logic.reset_pwd_check".equals(intentAction)) {
                if ("0".equals(result)) {
                    // isold is read only in bind mode; other modes get "", which never equals "0",
                    // so they always reach typeCheck. In bind mode "0" leads to the typeUnbind
                    // dialog.
                    String isold = verifyType < 0 ? jsonObject.getValue("isold") : "";
                    if ("0".equals(isold)) {
                        message.what = typeUnbind;
                    }else {
                        message.what = typeCheck;
                    }
                }else {
                    message.what = typeFailed;
                    bundle.putString("msg", jsonObject.getString("reason"));
                }
            }
        }catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            bundle.putString("msg", "失败，请稍后再试！");
            message.what = typeFailed;
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // A tick with more than one second left lowers the count, shows it with resend greyed out
        // and disabled, and schedules the next tick; otherwise it restores the resend button and
        // reveals the no-message link.
        case typeCountdown:
            if (countdown > 1){
                countdown--;
                resendLayout.setEnabled(false);
                resendTimeText.setText(countdown + "s");
                resendTimeText.setVisibility(View.VISIBLE);
                resendLayout.setBackgroundColor(getResources().getColor(R.color.vs_gray_simaple));
                resendText.setTextColor(getResources().getColor(R.color.vs_gray));
                resendTimeText.setTextColor(getResources().getColor(R.color.vs_gree));
                handler.sendEmptyMessageDelayed(typeCountdown, 1000);
            }else {
                resendLayout.setEnabled(true);
                resendTimeText.setVisibility(View.GONE);
                resendLayout.setBackgroundResource(R.drawable.vs_whilte_btn_selecter);
                resendText.setTextColor(getResources().getColor(R.color.vs_gree));
                noMsgText.setVisibility(View.VISIBLE);
            }
            break;
        case typeFailed:
            toast.show(msg.getData().getString("msg"));
            break;
        case typeApply:
            toast.show(msg.getData().getString("msg"),1);
            break;
        // Reset and register flows go on to VsSetPasswordActivity with phone, code and verifyType
        // as "mode", and this screen stays open; bind mode saves the number, broadcasts success
        // and closes.
        case typeCheck:
            if (verifyType >= 0) {
                startActivity(new Intent(activity, VsSetPasswordActivity.class).putExtra("phone", phone)
                        .putExtra("code", code).putExtra("mode", verifyType));
                break;
            }
            PrefsKeys.putStringPref(activity, "PREFS_PHONE_NUMBER", phone);
            sendBroadcast(new Intent("action_hasbind_phone_succ").putExtra("packname",
                    activity.getPackageName()));
            finish();
            break;
        case typeUnbind:
            // Only an OK button, handled by BindIsOldListener, is offered; there is no cancel
            // button.
            ScreenUtil.showConfirmDialog(activity, null, getResources().getString(R.string.zh_bind_isold_str),
                    getResources().getString(R.string.vs_ok), null, new BindIsOldListener(this), null);
            break;
        // Type "0" asks for an SMS code and "1" for a voice code; any other value does nothing.
        // The number used is the phone field, not the current input.
        case 334:
            String type = msg.getData().getString("type");
            if ("0".equals(type)) {
                sendVerifyCode(phone, 0);
            }else if ("1".equals(type)) {
                sendVerifyCode(phone, 1);
            }
            break;
        // A reported code goes into the field only with exactly four characters, the same length
        // the next button demands.
        case 32:
            String code = msg.getData().getString("code");
            if (null != code && !"".equals(code) && code.length() == 4) {
                codeEdit.setText(code);
                codeEdit.setSelection(code.length());
            }
            break;
        }
    }
    
    @Override
    public void exit() {
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The no-message link asks for a voice code without reading the phone field, so it uses
        // the number from the last resend or next click.
        case R.id.vs_no_msg:
            Message message = new Message();
            message.what = 334;
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            message.setData(bundle);
            handler.sendMessage(message);
            break;
        case R.id.vs_msg_verify_agin_layout:
            // Dashes are removed before the length check, so "123-4567-8901" becomes
            // "12345678901", 11 characters, and goes on to ScreenUtil.isValidPhone.
            rawPhone = phoneEdit.getText().toString().trim();
            if (rawPhone.trim().replaceAll("-", "").length() == 11) {
                if (null != rawPhone && !"".equals(rawPhone)) {
                    phone = rawPhone.replaceAll("-", "");
                    if (ScreenUtil.isValidPhone(phone)) {
                        resendText.setText(R.string.vs_msg_verify_agin_hint);
                        Message message2 = new Message();
                        message2.what = 334;
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("type", "0");
                        message2.setData(bundle2);
                        handler.sendMessage(message2);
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
        case R.id.vs_set_msg_verify_eidt_del:
            codeEdit.setText("");
            break;
        // Same phone checks as resend; then the code must be non-empty and exactly four characters
        // before checkVerifyCode runs, and both values stay in fields for the reply handling.
        case R.id.vs_msg_verify_next_btn:
            rawPhone = phoneEdit.getText().toString().trim();
            if (rawPhone.trim().replaceAll("-", "").length() == 11) {
                if (null != rawPhone && !"".equals(rawPhone)) {
                    phone = rawPhone.replaceAll("-", "");
                    if (ScreenUtil.isValidPhone(phone)) {
                        code = codeEdit.getText().toString().trim();
                        if (null != code && !"".equals(code)) {
                            if (code.length() == 4)
                                checkVerifyCode(code);
                            else
                                toast.show("请输入4位验证码！");
                        } else {
                            toast.show("验证码不能为空！");
                        }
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
        case R.id.vs_set_register_eidt_del:
            phoneEdit.setText("");
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_register_msg_verify_layout);
        findViews();
        titleText.setText(R.string.vs_reghist_msg_verifytitle);
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        // verifyType must be read before initViews, which uses it to pick where the prefilled
        // number comes from.
        verifyType = getIntent().getIntExtra("type", -1);
        initViews();
        VsApplication.getInstance().addActivity(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(codeWatcher);
    }

    /**
     * Back shows the exit dialog, whose buttons decide whether the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
