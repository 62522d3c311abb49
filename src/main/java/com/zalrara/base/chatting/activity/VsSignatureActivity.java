/*
 * Edits a user's signature, kept in the bean's level field, and returns the updated bean under
 * result code 40 in the "VsChattingUserBean" extra. The bean comes from the launching intent, and
 * the edit box is pre-filled from it. A text watcher is given this activity and can reach the hint
 * view and the 140-character limit through the static getters. Saving happens on exit and on the
 * back key.
 */
package com.zalrara.base.chatting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bizutil.SignatureTextWatcher;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

public class VsSignatureActivity extends VsBaseActivity implements
        View.OnClickListener {

    public static int resultCode = 40;
    private final int maxLength = 140;
    private EditText signatureEdit;
    private TextView hintText;
    private VsChattingUserBean userBean;

    /**
     * Empty text is still saved, so clearing the box clears the signature. Without a bean, no
     * result is set.
     */
    private void saveSignature() {
        String signature = signatureEdit.getText().toString();
        if (signature != null && userBean != null) {
            Intent it = new Intent();
            userBean.setLevel(signature);
            it.putExtra("VsChattingUserBean", userBean);
            setResult(resultCode,it);
        }
    }
    
    private void initViews(){
        signatureEdit = (EditText) findViewById(R.id.vs_sign_edit);
        hintText = (TextView) findViewById(R.id.vs_sign_text_hint);
        if(userBean != null){
            signatureEdit.setText(userBean.getLevel());
            // Puts the cursor after the existing text. The hint shows the characters left: a
            // 20-character signature gives "120个字". This block needs getLevel to be non-null
            // whenever a bean is present.
            signatureEdit.setSelection(userBean.getLevel().length()); 
            hintText.setText((maxLength - userBean.getLevel().length()) + "个字");
        }
        signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
    }

    @Override
    public void exit() {
        saveSignature();
        super.exit();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_chatting_signature);
        findViews();
        titleText.setText(getString(R.string.vs_chatting_signature_title));
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        userBean = (VsChattingUserBean)getIntent().getParcelableExtra("VsChattingUserBean");
        initViews();
        VsApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            saveSignature();
            this.finish();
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

    public static TextView getHintText(VsSignatureActivity act) {
        return act.hintText;
    }

    public static int getMaxLength(VsSignatureActivity act) {
        return act.maxLength;
    }

}
