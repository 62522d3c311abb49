/*
 * Edits a chat user's profile details and returns the changed VsChattingUserBean under result code
 * 30 in the "VsChattingUserBean" extra. The bean's fields carry other data, as initViews and the
 * save log show: userId holds the nickname, email the birthday, gender the height, birthday the
 * work state, address the education and job the emotion state. Status holds the city code, and
 * signature and company hold the province and city. Work, education and emotion are picked in a
 * list dialog whose adapter reports back through handleMessage, the address comes from a wheel
 * dialog confirmed in onClick, and the birthday comes from a date picker whose listener gets this
 * activity. Only one dialog is tracked at a time, and saveInfo must succeed before exit or the
 * back key leave.
 */
package com.zalrara.base.chatting.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.BirthdayDateSetListener;
import com.app.bizutil.CityPicker;
import com.app.bizutil.Logger;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.SelectDialogAdapter;
import com.app.bizutil.VsChattingUtil;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.widgets.CustomToast;
import com.zalrara.base.widgets.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class VsUpdateDetailInfoActivity extends VsBaseActivity implements
View.OnClickListener {

    /**
     * The caller receives the updated bean with this code. It is a static, non-final field, so
     * changing it affects every instance.
     */
    public static int resultCode = 30;
    private TextView heightUnitText;
    private EditText nicknameEdit, heightEdit;
    private TextView sexText, birthdayText,
            workText, educationText, addrText, loveStateText;
    /**
     * Comes from the launching intent; every picker writes into it and saveInfo returns it.
     * initViews reads it without a null check, so it must be present.
     */
    private VsChattingUserBean userBean;
    /**
     * Rebuilt by VsChattingUtil.parseDate from the stored birthday each time the date picker
     * opens, and also reachable through getCalendar.
     */
    private Calendar calendar;
    private DatePickerDialog datePicker;
    private String[] workStates, educations, emotionStates;
    private SelectDialogAdapter selectAdapter;
    /**
     * The dialog currently shown. Each show method replaces it, so dismissDialog and onDestroy act
     * only on the most recent one.
     */
    private Dialog dialog;
    private TextView okButton, cancelButton;
    /**
     * The last slide-in animation, kept so that onDestroy can cancel it.
     */
    private Animation animation;

    /**
     * Shows a list picker as a full-width dialog pinned to the top of the window. kind is passed
     * to the adapter: 0 means work state, 1 education and 2 emotion state. These are the same
     * values handled in handleMessage.
     */
    private void showSelectDialog(List list,char kind) {
        dialog = new Dialog(this, R.style.CommonDialogStyle);
        View view = View.inflate(this, R.layout.vs_chatting_select_dialog, null);
        ListView selectList = (ListView) view.findViewById(R.id.vs_select_dialog_list);
        selectAdapter = new SelectDialogAdapter(activity, handler, list,kind);
        selectList.setAdapter(selectAdapter);
        // The dialog's btn_wait button is routed to onClick, which just dismisses the dialog.
        view.findViewById(R.id.btn_wait).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // A screen width of 0 means the sizes have not been measured yet, so they are computed
        // once before use.
        if(AppState.screenWidth == 0){
            ScreenUtil.initScreenSize(this);
        }
        attributes.x = 0;
        // Places the top of the dialog so that its bottom lines up with the screen bottom. With
        // scaleFactor 2.0 the height is 835 px and y is screenHeight − 835.
        attributes.y = AppState.screenHeight - (int) (AppState.scaleFactor * 417.5);
        attributes.width = AppState.screenWidth;
        attributes.height = (int) (AppState.scaleFactor * 417.5);
        attributes.alpha = 1f;
        window.setAttributes(attributes);
        // Slides the content up from one dialog height below its resting place, over 500 ms: at a
        // height of 835 px it starts 835 px lower.
        animation = new TranslateAnimation(0, 0, attributes.height, 0);
        animation.setDuration(500);
        view.startAnimation(animation);
        dialog.show();
    }

    /**
     * Builds the province and city picker. Two wheels are handed to a CityPicker that is not kept
     * in a field, and its choice is read back when the OK button reaches onClick. The dialog is
     * bottom-aligned like the list dialog but with a height of 250.5 × scaleFactor, e.g. 501 px at
     * factor 2.0.
     */
    private void showAddressDialog(){
        dialog = new Dialog(this, R.style.CommonDialogStyle);
        View view = View.inflate(this, R.layout.vs_chatting_wheelcitys_dialog, null);
        WheelView wvp = (WheelView) view.findViewById(R.id.id_province);
        WheelView wvc = (WheelView) view.findViewById(R.id.id_city);
        WheelView wvd = (WheelView) view.findViewById(R.id.id_area);
        okButton = (TextView) view.findViewById(R.id.vs_wheel_ok);
        cancelButton = (TextView) view.findViewById(R.id.vs_wheel_cancel);
        wvp.setItemTextSize(18);
        wvp.setValueTextSize(20);
        wvc.setItemTextSize(18);
        wvc.setValueTextSize(20);
        wvp.setCurrentItem(0);
        wvc.setCurrentItem(0);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        new CityPicker(activity, wvp, wvc);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP);
        if(AppState.screenWidth == 0){
            ScreenUtil.initScreenSize(this);
        }
        attributes.x = 0;
        attributes.y = AppState.screenHeight - (int) (AppState.scaleFactor * 250.5);
        attributes.width = AppState.screenWidth;
        attributes.height = (int) (AppState.scaleFactor * 250.5);
        attributes.alpha = 1f;
        animation = new TranslateAnimation(0, 0, attributes.height, 0);
        animation.setDuration(500);
        view.startAnimation(animation);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * On success the bean goes back under resultCode 30 and true is returned. On a validation
     * failure a toast is shown and false is returned, so exit and back keep the screen open.
     */
    private boolean saveInfo() {
        // 去掉名字中的空格
        String nickname = nicknameEdit.getText().toString().trim().replaceAll(" ","");
        // 若输入为空，则提示输入
        if (nickname.length() == 0) {
            toast.show("请输入昵称");
        } else if (nickname.indexOf("@") != -1 || nickname.indexOf('|') != -1) {
            toast.show("昵称请不要输入特殊字符！");
        } else {
            // Reaching here means the nickname passed both checks. All spaces were removed, not
            // only those at the ends, so " Li Ming " is stored as "LiMing". The height text goes
            // into the gender field as typed and trimmed, and may be empty.
            String height = heightEdit.getText().toString().trim();
            if(nickname != null){
                userBean.setUserId(nickname);
            }
            if(height != null) {
                userBean.setGender(height);
            }
            Intent it = new Intent();
            it.putExtra("VsChattingUserBean", userBean);
            Logger.info("zhdebug", "昵称"+userBean.getUserId()+"生日"+userBean.getEmail()+"身高"+userBean.getGender()+"工作状态"+userBean.getBirthday()+"学历"+userBean.getAddress()+"省市长"+userBean.getSignature()+userBean.getCompany()+"情感"+userBean.getJob());
            setResult(resultCode,it);
            return true;
        }
        return false;
    }

    private void initViews() {
        nicknameEdit = (EditText) findViewById(R.id.vs_nickname);
        sexText = (TextView)  findViewById(R.id.vs_sex);
        birthdayText = (TextView) findViewById(R.id.vs_birthday);
        heightEdit = (EditText) findViewById(R.id.vs_height);
        workText = (TextView) findViewById(R.id.vs_work);
        educationText = (TextView) findViewById(R.id.vs_education);
        addrText = (TextView) findViewById(R.id.vs_addr);
        loveStateText = (TextView) findViewById(R.id.vs_lovestate);
        heightUnitText = (TextView) findViewById(R.id.vs_dw);
        sexText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        workText.setOnClickListener(this);
        educationText.setOnClickListener(this);
        addrText.setOnClickListener(this);
        loveStateText.setOnClickListener(this);
        
        nicknameEdit.setText(userBean.getUserId());
        // The sex label is looked up in the sex array using the bean's phone field.
        sexText.setText(VsChattingUtil.getArrayItem(activity,R.array.vs_chating_sex, userBean.getPhone(), true));
        birthdayText.setText( userBean.getEmail());
        birthdayText.setTextColor(getResources().getColor(R.color.zh_other_black));
        // A height of "0" counts as unset, so the box stays empty and the unit label keeps its
        // layout visibility. Any other non-null value is shown together with its unit.
        if(userBean.getGender() != null && !"0".equals(userBean.getGender())){
            heightEdit.setText(userBean.getGender());
            heightUnitText.setVisibility(View.VISIBLE);
        }
        if(userBean.getBirthday() != null){
            workText.setText(VsChattingUtil.getArrayItem(activity, R.array.vs_work_state_array, userBean.getBirthday(), false));
        }else{
            workText.setText(R.string.vs_please_select);
        }
        if(userBean.getAddress() != null){
            educationText.setText(VsChattingUtil.getArrayItem(activity,R.array.vs_education_array, userBean.getAddress(), false));
        }else{
            educationText.setText(R.string.vs_please_select);
        }
        if(userBean.getStatus() != null){
            // A non-null code that CityPicker cannot resolve leaves the address text as the layout
            // set it, with no "please select" fallback.
            String addrName = new CityPicker(activity).lookupCode(userBean.getStatus());
            if(addrName != null){
                addrText.setText(addrName);
            }
        }else{
            addrText.setText(R.string.vs_please_select);
        }
        if(userBean.getJob() != null){
            loveStateText.setText(VsChattingUtil.getArrayItem(activity,R.array.vs_emotion_state_array, userBean.getJob(), false));
        }else{
            loveStateText.setText(R.string.vs_please_select);
        }
    }
    
    /**
     * Called after initViews in onCreate. The arrays are needed only once a list picker is opened
     * from onClick.
     */
    private void loadArrays(){
        Resources res = getResources();
        workStates = res.getStringArray(R.array.vs_work_state_array);
        educations = res.getStringArray(R.array.vs_education_array);
        emotionStates = res.getStringArray(R.array.vs_emotion_state_array);
    }

    /**
     * Does nothing when no dialog has been created yet or the current one is already closed.
     */
    private void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void exit() {
        if (saveInfo()) {
            super.exit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_wait:
            dismissDialog();
            break;
        case R.id.vs_birthday:
            // The calendar is refilled from the stored birthday text on each open, so the picker
            // starts at the saved date. Calendar months are zero-based, which matches what
            // DatePickerDialog expects.
            calendar = VsChattingUtil.parseDate(calendar,userBean.getEmail());
            datePicker = new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_LIGHT, 
                    new BirthdayDateSetListener(this), 
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.show();
            break;
        case R.id.vs_work:
            showSelectDialog(Arrays.asList(workStates),(char) 0);
            break;
        case R.id.vs_education:
            showSelectDialog(Arrays.asList(educations),(char) 1);
            break;
        case R.id.vs_addr:
            showAddressDialog();
            break;
        case R.id.vs_lovestate:
            showSelectDialog(Arrays.asList(emotionStates),(char) 2);
            break;
        case R.id.vs_wheel_cancel:
            dismissDialog();
            break;
        // Copies CityPicker's static current province, city and city code into the bean. The label
        // shows province and city with a space between them, e.g. province "A" and city "B" give
        // "A B".
        case R.id.vs_wheel_ok:
            Logger.info("UpdateDetailInfoActivity", CityPicker.currentProvince+CityPicker.currentCity+CityPicker.currentCityCode);
            userBean.setSignature(CityPicker.currentProvince);
            userBean.setCompany(CityPicker.currentCity);
            userBean.setStatus(CityPicker.currentCityCode);
            addrText.setTextColor(getResources().getColor(R.color.zh_black));
            addrText.setText(CityPicker.currentProvince+" " +CityPicker.currentCity);
            dismissDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_chatting_update_detail_info);
        findViews();
        titleText.setText(getString(R.string.vs_chatting_updatefetailinfo_title));
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        userBean = (VsChattingUserBean) getIntent().getParcelableExtra("VsChattingUserBean");
        initViews();
        loadArrays();
    }

    @Override
    protected void onDestroy() {
        // Cancels the date picker, the current dialog and the slide animation so that none of them
        // outlives the activity.
        super.onDestroy();
        if(datePicker != null){
            datePicker.cancel();
        }
        if(dialog != null){
            dialog.cancel();
        }
        if(animation != null){
            animation.cancel();
        }
    }

    /**
     * Messages come from SelectDialogAdapter. what is the kind value given to showSelectDialog,
     * and the chosen text arrives under "work_education_emotion".
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String value = null;
        switch (msg.what) {
        case 0:
            value = msg.getData().getString("work_education_emotion");
            // When the message carries no value, the "please select" text is shown and is passed
            // to getArrayIndexText in place of a choice.
            if(value == null){
                value = getResources().getString(R.string.vs_please_select);
                workText.setTextColor(getResources().getColor(R.color.zh_home_tv_color));
            }
            // The bean stores what getArrayIndexText derives from the chosen text within the
            // work-state array, not the display text itself; initViews turns it back into text
            // with getArrayItem.
            userBean.setBirthday(VsChattingUtil.getArrayIndexText(activity,R.array.vs_work_state_array, value, false));
            workText.setTextColor(getResources().getColor(R.color.zh_black));
            workText.setText(value);
            break;
        case 1:
            value = msg.getData().getString("work_education_emotion");
            if(value == null){
                value = getResources().getString(R.string.vs_please_select);
                educationText.setTextColor(getResources().getColor(R.color.zh_home_tv_color));
            }
            userBean.setAddress(VsChattingUtil.getArrayIndexText(activity,R.array.vs_education_array, value, false));
            educationText.setTextColor(getResources().getColor(R.color.zh_black));
            educationText.setText(value);
            break;
        case 2:
            value = msg.getData().getString("work_education_emotion");
            if(value == null){
                value = getResources().getString(R.string.vs_please_select);
                loveStateText.setTextColor(getResources().getColor(R.color.zh_home_tv_color));
            }
            userBean.setJob(VsChattingUtil.getArrayIndexText(activity,R.array.vs_emotion_state_array, value, false));
            loveStateText.setTextColor(getResources().getColor(R.color.zh_black));
            loveStateText.setText(value);
            break;
        default:
            break;
        }
        // Every message closes the current dialog, including one with an unknown what.
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a failed save, returning true consumes the key event, so the default back handling
        // never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!saveInfo()) {
                return true;
            }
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
     * These static getters give code outside the class, which receives only this activity, access
     * to the calendar, the birthday view, the toast and the bean.
     */
    public static Calendar getCalendar(VsUpdateDetailInfoActivity act){
        return act.calendar;
    }
    
    public static TextView getBirthdayText(VsUpdateDetailInfoActivity act){
        return act.birthdayText;
    }
    
    public static CustomToast getToast(VsUpdateDetailInfoActivity act){
        return act.toast;
    }
    
    public static VsChattingUserBean getUserBean(VsUpdateDetailInfoActivity act){
        return act.userBean;
    }
  
}
