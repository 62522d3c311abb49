/*
 * Lets the user pick profile labels from a grid and returns them to the caller under result code
 * 20 in the "VsChattingUserBean" extra. The bean arrives in the launching intent, and loadLabels
 * seeds the selection from the bean's school string. The grid adapter is given this activity, and
 * getSelectedPositions exposes the shared selectedLabels list. On exit or the back key,
 * saveSelection writes the selection back into the bean as a comma-separated id string.
 */
package com.zalrara.base.chatting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import com.app.bizutil.LabelListAdapter;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VsSelectLabelActivity extends VsBaseActivity {

    public static int resultCode = 20;
    private GridView labelGrid;
    private LabelListAdapter labelAdapter;
    private VsChattingUserBean userBean;
    /**
     * Label ids chosen so far. loadLabels may swap in a new list object, so a reference taken
     * before that point no longer reflects the selection.
     */
    private List selectedLabels = new ArrayList<Integer>();
    
    /**
     * With fewer than three labels this only shows a toast and sets no result. Otherwise ids are
     * joined in list order with a trailing comma that is then cut: [2, 5, 7] gives "2,5,7," and
     * then "2,5,7". The three-item minimum means the cut always removes a comma. The string is
     * stored in the bean's school field.
     */
    private void saveSelection(){
        if(selectedLabels.size() < 3){
            toast.show("至少选择3种标签");
        }else{
            Intent it = new Intent();
            if(userBean !=null){
                StringBuilder sb = new StringBuilder();
                for(Iterator<Integer> it2 = selectedLabels.iterator();it2.hasNext();){
                    sb.append(it2.next()+",");
                }
                sb.setLength(sb.length() - 1);
                userBean.setSchool(sb.toString());
            }
            // With a null bean the extra is still sent, carrying null.
            it.putExtra("VsChattingUserBean", userBean);
            setResult(resultCode,it);
        }
    }
    
    private void initViews() {
        labelGrid = (GridView) findViewById(R.id.vs_gv_labels);
    }
    
    private void loadLabels(){
        String[] labels = getResources().getStringArray(R.array.vs_flags_array);
        // Replaces the initial empty list with the ids parsed from the bean's school string, so
        // earlier choices start out selected; a user without labels starts with none. This
        // assumes userBean is non-null.
        if (!ScreenUtil.isEmpty(userBean.getSchool())) {
            selectedLabels = VsChattingUtil.splitToIntegerList(activity, userBean.getSchool());
        }
        labelAdapter = new LabelListAdapter(this, activity, Arrays.asList(labels),userBean.getPhone());
        labelGrid.setAdapter(labelAdapter);
    }

    @Override
    public void exit() {
        saveSelection();
        super.exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_chatting_select_label);
        findViews();
        titleText.setText(getString(R.string.vs_pl_select_label));
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        userBean = (VsChattingUserBean) getIntent().getParcelableExtra("VsChattingUserBean");
        initViews();
        loadLabels();
        VsApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            saveSelection();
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

    /**
     * Returns the live list, not a copy, so changes made through it are what saveSelection later
     * reads.
     */
    public static List getSelectedPositions(VsSelectLabelActivity act){
        return act.selectedLabels;
    }
    
    public static CustomToast getToast(VsSelectLabelActivity act){
        return act.toast;
    }
    

}
