/*
 * Collects a free-text report reason and hands it back to the calling activity as the "jbOther"
 * extra with RESULT_OK. The text is saved when the screen is left through exit or the back key. A
 * text watcher is attached to the input, and the static getters give code outside the class access
 * to the hint view and the 60-character limit.
 */
package com.zalrara.base.chatting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bizutil.ReportTextWatcher;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

public class VsReportOtherActivity extends VsBaseActivity implements View.OnClickListener{
    
    private final int maxLength = 60;
    private EditText inputEdit;
    private TextView hintText;
    
    /**
     * Text is trimmed first. Only non-blank text sets a result and finishes the screen here; blank
     * input sets nothing, so the caller gets Android's default RESULT_CANCELED.
     */
    private void saveReport(){
        String jb = inputEdit.getText().toString().trim();
        if(jb != null && !"".equals(jb)){
            Intent it = new Intent();
            it.putExtra("jbOther", jb);
            setResult(Activity.RESULT_OK, it);
            this.finish();
        }
    }
    
    private void initViews(){
        inputEdit = (EditText) findViewById(R.id.vs_jb_edit);
        hintText = (TextView) findViewById(R.id.vs_jb_text_hint);
        // The watcher is given this activity, which it can query through getHintText and
        // getMaxLength.
        inputEdit.addTextChangedListener(new ReportTextWatcher(this));
    }

    @Override
    public void exit() {
        saveReport();
        super.exit();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_chatting_report);
        findViews();
        titleText.setText(getString(R.string.vs_chatting_jb_hint));
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        initViews();
        VsApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            saveReport();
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
    
    public static TextView getHintText(VsReportOtherActivity act){
        return act.hintText;
    }

    public static int getMaxLength(VsReportOtherActivity act){
        return act.maxLength;
    }
    
}
