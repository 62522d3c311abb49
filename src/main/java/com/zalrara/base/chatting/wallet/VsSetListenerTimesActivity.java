/*
 * Lets the user view, add, edit and delete up to three whole-hour time slots kept on
 * AppState.currentChatUser, then sends them to the server on leaving. loadAllowTimes parses the
 * stored value into the parallel startHours and endHours lists and shows one row per slot. Tapping
 * a row or the title-bar right button opens a two-wheel hour picker, and its OK handler validates
 * the choice and writes it at selectedIndex; a long press instead opens a delete dialog for that
 * row. On back or exit, submitAllowTime posts the lists asynchronously, and the reply comes back
 * as a broadcast that becomes a handler message and, on success, is copied into the current chat
 * user.
 */
package com.zalrara.base.chatting.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.ArrayWheelAdapter;
import com.app.bizutil.BusinessRequester;
import com.app.bizutil.JsonResponse;
import com.app.bizutil.Logger;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.WheelChangeListener;
import com.zalrara.base.activity.VsBaseActivity;
import com.zalrara.base.application.VsApplication;
import com.zalrara.base.widgets.WheelView;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the click, long-click and wheel-change listener for its own rows and dialogs, so each
 * handler dispatches on the view id.
 */
public class VsSetListenerTimesActivity extends VsBaseActivity implements View.OnClickListener, View.OnLongClickListener, WheelChangeListener {
    private View anchorView;
    private TextView cancelText;
    private View firstLine;
    private boolean fromHome;
    private View secondLine;
    private View thirdLine;
    private View lastLine;
    private TextView okText;
    private TextView timeLabel1;
    private TextView timeLabel2;
    private TextView timeLabel3;
    private RelativeLayout timeRow1;
    private RelativeLayout timeRow2;
    private RelativeLayout timeRow3;
    /**
     * A new picker dialog is created on every showWheelDialog call; this field then refers to the
     * newest one, which is the one dismissWheelDialog and onDestroy act on.
     */
    private Dialog wheelDialog;
    WheelView startHourWheel = null;
    WheelView endHourWheel = null;
    WheelView thirdWheel = null;
    /**
     * Parallel lists: index i of startHours and endHours together form slot i, shown in row i+1.
     * Hours chosen on the wheels give starts 0..23 and ends 1..24, and the add and OK paths grow
     * the lists to three entries at most.
     */
    List startHours = new ArrayList();
    List endHours = new ArrayList();
    /**
     * Raw comma-separated entries of the stored allow time, filled only by loadAllowTimes.
     */
    String[] timeRanges = null;
    /**
     * Shared by both dialogs: showWheelDialog and createSelectDialog each replace it with a
     * slide-up animation sized to their own window height.
     */
    private Animation slideAnimation = null;
    private Dialog selectDialog = null;
    /**
     * Row (0, 1 or 2) that the next picker OK or delete acts on; set by row taps, long presses and
     * the add button.
     */
    int selectedIndex = 0;
    /**
     * Start choices run from 00:00 to 23:00 and end choices from 01:00 to 24:00, so wheel item k
     * gives start hour k but end hour k+1.
     */
    private String[] startTimeOptions = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
    private String[] endTimeOptions = {"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * Message codes passed from onBroadcastReceived to handleMessage.
     */
    private final int HANDLER_MODIFY_ALLOW_TIME_SUCCEED = 501;
    private final int HANDLER_MODIFY_ALLOW_TIME_FAILED = 502;

    /**
     * Binds the three rows and their divider lines, then fills them from the stored allow time.
     * The add (right) button ends up enabled only with one or two stored slots; with none, or with
     * exactly three, it is disabled, which keeps adding from going past three.
     */
    private void loadAllowTimes() {
        this.timeRow1 = (RelativeLayout) findViewById(R.id.vs_set_listener_time_rl1);
        this.timeRow2 = (RelativeLayout) findViewById(R.id.vs_set_listener_time_rl2);
        this.timeRow3 = (RelativeLayout) findViewById(R.id.vs_set_listener_time_rl3);
        this.timeLabel1 = (TextView) findViewById(R.id.vs_istener_time_tv1);
        this.timeLabel2 = (TextView) findViewById(R.id.vs_istener_time_tv2);
        this.timeLabel3 = (TextView) findViewById(R.id.vs_istener_time_tv3);
        this.firstLine = findViewById(R.id.line1);
        this.secondLine = findViewById(R.id.line2);
        this.thirdLine = findViewById(R.id.line3);
        this.lastLine = findViewById(R.id.line4);
        this.timeRow1.setOnClickListener(this);
        this.timeRow2.setOnClickListener(this);
        this.timeRow3.setOnClickListener(this);
        this.timeRow1.setOnLongClickListener(this);
        this.timeRow2.setOnLongClickListener(this);
        this.timeRow3.setOnLongClickListener(this);
        // The delete dialog is built once here; its root view is kept so setSelectDialogShown can
        // animate it later.
        this.anchorView = createSelectDialog();
        // An empty value, null and the literal two-quote value all count as no slots and fall
        // through to the hint text below.
        if (AppState.currentChatUser != null && !"".equals(AppState.currentChatUser.getAllowTime()) && AppState.currentChatUser.getAllowTime() != null && !"''".equals(AppState.currentChatUser.getAllowTime())) {
            this.timeRanges = AppState.currentChatUser.getAllowTime().split(",");
            for (int i = 0; i < this.timeRanges.length; i++) {
                // Start hour is at 0..2, end hour at 3..5; a leading zero is stripped before parsing.
                int startHour = !this.timeRanges[i].substring(0, 2).startsWith("0") ? Integer.valueOf(this.timeRanges[i].substring(0, 2)).intValue() : Integer.valueOf(this.timeRanges[i].substring(1, 2)).intValue();
                // Example: an entry whose characters 3..4 are 17 gives end hour 17; characters 05
                // give 5.
                int endHour = !this.timeRanges[i].substring(3, 5).startsWith("0") ? Integer.valueOf(this.timeRanges[i].substring(3, 5)).intValue() : Integer.valueOf(this.timeRanges[i].substring(4, 5)).intValue();
                this.startHours.add(Integer.valueOf(startHour));
                this.endHours.add(Integer.valueOf(endHour));
            }
            // Row 1 gets the first entry; rows 2 and 3, with their lines, are revealed only when
            // enough entries exist.
            this.timeLabel1.setText(VsChattingUtil.toTimeString(this.timeRanges[0]));
            setRightButtonIcon(R.drawable.zh_add_listenertime_true);
            this.rightButton.setClickable(true);
            if (this.timeRanges.length >= 2) {
                this.firstLine.setVisibility(View.VISIBLE);
                this.timeRow2.setVisibility(View.VISIBLE);
                this.secondLine.setVisibility(View.VISIBLE);
                this.timeLabel2.setText(VsChattingUtil.toTimeString(this.timeRanges[1]));
                // Exactly three entries fill every row, so adding is disabled.
                if (this.timeRanges.length == 3) {
                    this.thirdLine.setVisibility(View.VISIBLE);
                    this.timeRow3.setVisibility(View.VISIBLE);
                    this.lastLine.setVisibility(View.VISIBLE);
                    this.timeLabel3.setText(VsChattingUtil.toTimeString(this.timeRanges[2]));
                    setRightButtonIcon(R.drawable.zh_add_listenertime_false);
                    this.rightButton.setClickable(false);
                    return;
                }
                return;
            }
            return;
        }
        this.timeLabel1.setText(getResources().getString(R.string.vs_set_click_hint));
        setRightButtonIcon(R.drawable.zh_add_listenertime_false);
        this.rightButton.setClickable(false);
    }

    /**
     * Does nothing when no picker has been created yet or it is already hidden.
     */
    private void dismissWheelDialog() {
        if (this.wheelDialog != null && this.wheelDialog.isShowing()) {
            this.wheelDialog.dismiss();
        }
    }

    /**
     * Builds a fresh bottom sheet with two hour wheels, hiding the layout's third wheel. Both
     * wheels reset to item 0 (00:00 and 01:00), so the picker does not show the slot being edited.
     * The choice is read only when OK is tapped, in onClick.
     */
    private void showWheelDialog() {
        this.wheelDialog = new Dialog(this, R.style.CommonDialogStyle);
        View inflate = View.inflate(this, R.layout.vs_chatting_wheelcitys_dialog, null);
        this.startHourWheel = (WheelView) inflate.findViewById(R.id.id_province);
        this.endHourWheel = (WheelView) inflate.findViewById(R.id.id_city);
        this.thirdWheel = (WheelView) inflate.findViewById(R.id.id_area);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.zh_ok_cancel_rl);
        this.okText = (TextView) inflate.findViewById(R.id.vs_wheel_ok);
        this.cancelText = (TextView) inflate.findViewById(R.id.vs_wheel_cancel);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.zh_ch));
        this.okText.setTextColor(getResources().getColor(R.color.vs_white));
        this.cancelText.setTextColor(getResources().getColor(R.color.vs_white));
        this.thirdWheel.setVisibility(View.GONE);
        this.startHourWheel.setItemTextSize(18.0f);
        this.startHourWheel.setValueTextSize(20.0f);
        this.endHourWheel.setItemTextSize(18.0f);
        this.endHourWheel.setValueTextSize(20.0f);
        this.startHourWheel.setCurrentItem(0);
        this.endHourWheel.setCurrentItem(0);
        this.okText.setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
        this.startHourWheel.setAdapter(new ArrayWheelAdapter(this.startTimeOptions));
        this.endHourWheel.setAdapter(new ArrayWheelAdapter(this.endTimeOptions));
        // The registered listener, onChanged, is empty, so turning a wheel has no effect until OK.
        this.startHourWheel.addChangingListener(this);
        this.endHourWheel.addChangingListener(this);
        this.wheelDialog.setContentView(inflate);
        this.wheelDialog.setCanceledOnTouchOutside(true);
        this.wheelDialog.setCancelable(true);
        Window window = this.wheelDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With the y offset below, the window's bottom edge lands at
        // AppState.screenHeight.
        window.setGravity(Gravity.TOP);
        // initScreenSize is called when AppState.screenWidth is still 0, since that value is used
        // as the window width.
        if (AppState.screenWidth == 0) {
            ScreenUtil.initScreenSize(this);
        }
        attributes.x = 0;
        // The height scales with AppState.scaleFactor. For example, a factor of 2.0 gives a height
        // of (int)(2.0 × 250.5) = 501, so y is AppState.screenHeight − 501.
        attributes.y = AppState.screenHeight - ((int) (AppState.scaleFactor.floatValue() * 250.5d));
        attributes.width = AppState.screenWidth;
        attributes.height = (int) (AppState.scaleFactor.floatValue() * 250.5d);
        attributes.alpha = 1.0f;
        // Starts the content one full window height below its place and slides it up to rest over
        // 500 ms.
        this.slideAnimation = new TranslateAnimation(0.0f, 0.0f, attributes.height, 0.0f);
        this.slideAnimation.setDuration(500L);
        inflate.startAnimation(this.slideAnimation);
        window.setAttributes(attributes);
        this.wheelDialog.show();
    }

    /**
     * Builds the delete dialog used by long presses, hiding every option except the delete text
     * (tv_one) and btn_wait, which only closes it. It is anchored to the screen bottom like the
     * picker but with a height of 417.5 × scaleFactor.
     */
    private View createSelectDialog() {
        this.selectDialog = new Dialog(this.activity, R.style.CommonDialogStyle);
        View inflate = View.inflate(this.activity, R.layout.vs_select_dlog_layout, null);
        TextView deleteText = (TextView) inflate.findViewById(R.id.tv_one);
        LinearLayout secondRow = (LinearLayout) inflate.findViewById(R.id.tv_male_layout_two);
        LinearLayout thirdRow = (LinearLayout) inflate.findViewById(R.id.tv_female_layout_three);
        View line = inflate.findViewById(R.id.line1);
        deleteText.setText(R.string.vs_del);
        secondRow.setVisibility(View.GONE);
        thirdRow.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        deleteText.setOnClickListener(this);
        inflate.findViewById(R.id.tv_female_layout_three).setOnClickListener(this);
        inflate.findViewById(R.id.btn_wait).setOnClickListener(this);
        this.selectDialog.setContentView(inflate);
        Window window = this.selectDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP);
        if (AppState.screenWidth == 0) {
            ScreenUtil.initScreenSize(this.activity);
        }
        attributes.x = 0;
        attributes.y = AppState.screenHeight - ((int) (AppState.scaleFactor.floatValue() * 417.5d));
        attributes.width = AppState.screenWidth;
        attributes.height = (int) (AppState.scaleFactor.floatValue() * 417.5d);
        attributes.alpha = 1.0f;
        window.setAttributes(attributes);
        // This animation is not started here; setSelectDialogShown later starts whatever
        // slideAnimation then holds on the returned view.
        this.slideAnimation = new TranslateAnimation(0.0f, 0.0f, attributes.height, 0.0f);
        this.slideAnimation.setDuration(500L);
        return inflate;
    }

    /**
     * Sends the current slots without waiting for an answer. The receiver is re-registered first
     * so the modify reply, and the status reply sent from handleMessage, reach
     * onBroadcastReceived.
     */
    private void submitAllowTime() {
        unregisterKcReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_modify_allow_time");
        intentFilter.addAction("action_set_call_state_calltime");
        this.receiver = new VsBaseActivity.KcBroadcastReceiver();
        registerReceiver(this.receiver, intentFilter);
        Hashtable hashtable = new Hashtable();
        try {
            // No slots are sent as an empty string; otherwise VsChattingUtil.formatTimeRanges
            // builds the value from the two parallel lists.
            if (this.startHours.size() == 0 || this.endHours.size() == 0) {
                hashtable.put("allow_time", "");
            } else {
                hashtable.put("allow_time", VsChattingUtil.formatTimeRanges(this.startHours, this.endHours));
            }
        } catch (Exception e) {
            Logger.info("VsSetListenerTimesActivity", "提交出异常了");
            e.printStackTrace();
        }
        // The reply is delivered later as a broadcast with action action_modify_allow_time, not as
        // a return value.
        BusinessRequester.getInstance().sendRequestAsync(this.activity, "/chat/modify_allow_time", "uid", hashtable, "action_modify_allow_time");
        Logger.info("VsSetListenerTimesActivity", "提交的时段为" + ((String) hashtable.get("allow_time")));
    }

    @Override // com.zalrara.base.activity.VsBaseActivity
    protected void onBroadcastReceived(Context context, Intent intent) {
        // Handles the modify reply only when the broadcast's packname extra names this app's
        // package. Each such reply ends in exactly one handler message, success or failure,
        // because the send sits in finally.
        super.onBroadcastReceived(context, intent);
        if (context.getPackageName().equals(intent.getStringExtra("packname"))) {
            String stringExtra = intent.getStringExtra("msg");
            Message obtainMessage = this.handler.obtainMessage();
            Bundle bundle = new Bundle();
            if ("action_modify_allow_time".equals(intent.getAction())) {
                try {
                    JsonResponse jsonResponse = new JsonResponse(stringExtra);
                    // A result of "0" means success; any other result passes the server's reason
                    // text on to the toast.
                    if ("0".equals(jsonResponse.getString("result"))) {
                        obtainMessage.what = HANDLER_MODIFY_ALLOW_TIME_SUCCEED;
                    } else {
                        bundle.putString("msg", jsonResponse.getString("reason"));
                        obtainMessage.what = HANDLER_MODIFY_ALLOW_TIME_FAILED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("msg", "操作失败！");
                    obtainMessage.what = HANDLER_MODIFY_ALLOW_TIME_FAILED;
                } finally {
                    obtainMessage.setData(bundle);
                    this.handler.sendMessage(obtainMessage);
                }
            }
        }
    }

    @Override // com.zalrara.base.activity.VsBaseActivity
    public void handleMessage(Message message) {
        // Applies the outcome of a save on the handler.
        super.handleMessage(message);
        switch (message.what) {
            case HANDLER_MODIFY_ALLOW_TIME_SUCCEED:
                // On success the user's cached allow time is set to the same value that was sent,
                // empty when no slots remain.
                if (this.startHours.size() == 0 || this.endHours.size() == 0) {
                    if (AppState.currentChatUser != null) {
                        AppState.currentChatUser.setAllowTime("");
                    }
                } else if (AppState.currentChatUser != null) {
                    AppState.currentChatUser.setAllowTime(VsChattingUtil.formatTimeRanges(this.startHours, this.endHours));
                }
                // Only when the activity was opened with isHomeTo true does a successful save also
                // set status 3, the same call-status value that blocks deleting the last slot in
                // onClick; that reply uses the action_set_call_state_calltime action registered in
                // submitAllowTime.
                if (this.fromHome) {
                    Hashtable hashtable = new Hashtable();
                    hashtable.put("status", "3");
                    BusinessRequester.getInstance().sendRequestAsync(this.activity, "/chat/update_status", "uid", hashtable, "action_set_call_state_calltime");
                    return;
                }
                return;
            case HANDLER_MODIFY_ALLOW_TIME_FAILED:
                this.toast.show(message.getData().getString("msg"));
                return;
            default:
                return;
        }
    }

    @Override // com.app.bizutil.WheelChangeListener
    public void onChanged(WheelView wheelView, int i, int i2) {
    }

    /**
     * Shows the delete dialog with its slide-up animation, or hides it if open. Showing relies on
     * createSelectDialog having run in loadAllowTimes, since anchorView and selectDialog come from
     * it.
     */
    public void setSelectDialogShown(boolean shown) {
        if (shown) {
            this.anchorView.startAnimation(this.slideAnimation);
            this.selectDialog.show();
        } else if (this.selectDialog != null && this.selectDialog.isShowing()) {
            this.selectDialog.dismiss();
        }
    }

    @Override // com.zalrara.base.activity.VsBaseActivity
    public void exit() {
        // Saves before handing over to the base class's exit path.
        submitAllowTime();
        super.exit();
    }

    @Override // com.zalrara.base.activity.VsBaseActivity
    public void onRightButtonClick() {
        // Adds a slot by revealing the next row and opening the picker for it; the new list entry
        // exists only once OK succeeds.
        super.onRightButtonClick();
        // One slot with row 2 already visible means a row was revealed but never saved; the
        // warning shows, and the switch below still reopens the picker for row 2.
        if (this.startHours.size() == 1 && this.timeRow2.isShown()) {
            this.toast.show("您还有未设置的时段,请先设置时段");
        }
        // Zero or three slots do nothing here; loadAllowTimes and onClick keep the button disabled
        // in those states.
        switch (this.startHours.size()) {
            case 1:
                this.firstLine.setVisibility(View.VISIBLE);
                this.timeRow2.setVisibility(View.VISIBLE);
                this.secondLine.setVisibility(View.VISIBLE);
                showWheelDialog();
                // Setting selectedIndex after opening the picker is enough, since it is read only
                // when OK is tapped.
                this.selectedIndex = 1;
                return;
            case 2:
                this.thirdLine.setVisibility(View.VISIBLE);
                this.timeRow3.setVisibility(View.VISIBLE);
                this.lastLine.setVisibility(View.VISIBLE);
                // Reaching three rows disables adding.
                setRightButtonIcon(R.drawable.zh_add_listenertime_false);
                this.rightButton.setClickable(false);
                showWheelDialog();
                this.selectedIndex = 2;
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int start;
        int end;
        switch (view.getId()) {
            case R.id.vs_wheel_ok:
                dismissWheelDialog();
                // Wheel texts have the form HH:00; the hour is the first two characters with a
                // leading zero dropped. Example: 09:00 gives 9, 24:00 gives 24.
                String startText = this.startHourWheel.getTextItem(this.startHourWheel.getCurrentItem());
                String endText = this.endHourWheel.getTextItem(this.endHourWheel.getCurrentItem());
                if (startText.startsWith("0")) {
                    start = Integer.valueOf(startText.substring(1, 2)).intValue();
                } else {
                    start = Integer.valueOf(startText.substring(0, 2)).intValue();
                }
                if (endText.startsWith("0")) {
                    end = Integer.valueOf(endText.substring(1, 2)).intValue();
                } else {
                    end = Integer.valueOf(endText.substring(0, 2)).intValue();
                }
                // Equal hours are rejected too, e.g. 10:00 to 10:00; the picker is already closed,
                // so the user must reopen it.
                if (start >= end) {
                    this.toast.show("开始时间必须小于结束时间");
                    return;
                } else if (!VsChattingUtil.isTimeSlotFree(this.selectedIndex, start, end, this.startHours, this.endHours)) {
                    this.toast.show("时间设置重复，请重新设置");
                    return;
                } else {
                    // A slot is appended when selectedIndex equals the list size (the row just
                    // revealed) and replaced otherwise. Example: with two slots, OK on row 1
                    // replaces index 1, while OK after the add button opened row 2 appends a
                    // third.
                    if (this.startHours.size() == 0 && this.selectedIndex == 0) {
                        this.startHours.add(Integer.valueOf(start));
                        this.endHours.add(Integer.valueOf(end));
                        // The first slot enables the add button.
                        setRightButtonIcon(R.drawable.zh_add_listenertime_true);
                        this.rightButton.setClickable(true);
                    } else if (this.startHours.size() == 1 && this.selectedIndex == 1) {
                        this.startHours.add(Integer.valueOf(start));
                        this.endHours.add(Integer.valueOf(end));
                    } else if (this.startHours.size() == 2 && this.selectedIndex == 2) {
                        this.startHours.add(Integer.valueOf(start));
                        this.endHours.add(Integer.valueOf(end));
                    } else {
                        this.startHours.set(this.selectedIndex, Integer.valueOf(start));
                        this.endHours.set(this.selectedIndex, Integer.valueOf(end));
                    }
                    if (this.selectedIndex == 0) {
                        // The label shows the raw wheel texts, e.g. 09:00-17:00.
                        this.timeLabel1.setText(startText + "-" + endText);
                        return;
                    } else if (this.selectedIndex == 1) {
                        this.timeLabel2.setText(startText + "-" + endText);
                        return;
                    } else {
                        if (this.selectedIndex == 2) {
                            this.timeLabel3.setText(startText + "-" + endText);
                            return;
                        }
                        return;
                    }
                }
            case R.id.vs_wheel_cancel:
                dismissWheelDialog();
                return;
            // Tapping a row edits that row's slot.
            case R.id.vs_set_listener_time_rl1:
                showWheelDialog();
                this.selectedIndex = 0;
                return;
            case R.id.vs_set_listener_time_rl2:
                showWheelDialog();
                this.selectedIndex = 1;
                return;
            case R.id.vs_set_listener_time_rl3:
                showWheelDialog();
                this.selectedIndex = 2;
                return;
            // Delete removes slot selectedIndex and moves the labels of later rows up by one,
            // hiding the last visible row and its lines, so labels stay aligned with list indexes.
            case R.id.tv_one:
                setSelectDialogShown(false);
                if (this.selectedIndex == 0) {
                    if (this.startHours.size() == 1) {
                        // The only slot cannot be removed while the cached call status is 3; the
                        // dialog is already closed but nothing else changes.
                        if (AppState.currentChatUser != null && "3".equals(AppState.currentChatUser.getCallStatus())) {
                            this.toast.show("您的状态为按时段接听,请先改变通话状态");
                            return;
                        }
                        // Row 1 stays visible and returns to the hint text.
                        this.timeLabel1.setText(getResources().getString(R.string.vs_set_click_hint));
                    } else if (this.startHours.size() == 2) {
                        this.timeLabel1.setText(this.timeLabel2.getText().toString());
                        this.timeLabel2.setText(getResources().getString(R.string.vs_set_click_hint));
                        this.firstLine.setVisibility(View.GONE);
                        this.timeRow2.setVisibility(View.GONE);
                        this.secondLine.setVisibility(View.GONE);
                    } else if (this.startHours.size() == 3) {
                        this.timeLabel1.setText(this.timeLabel2.getText().toString());
                        this.timeLabel2.setText(this.timeLabel3.getText().toString());
                        this.timeLabel3.setText(getResources().getString(R.string.vs_set_click_hint));
                        this.thirdLine.setVisibility(View.GONE);
                        this.timeRow3.setVisibility(View.GONE);
                        this.lastLine.setVisibility(View.GONE);
                    }
                    // The lists shrink only after the labels are moved, because the branches above
                    // test the old size.
                    if (this.startHours.size() > 0) {
                        this.startHours.remove(0);
                        this.endHours.remove(0);
                    }
                } else if (this.selectedIndex == 1) {
                    if (this.startHours.size() == 2) {
                        this.timeLabel2.setText(getResources().getString(R.string.vs_set_click_hint));
                        this.firstLine.setVisibility(View.GONE);
                        this.timeRow2.setVisibility(View.GONE);
                        this.secondLine.setVisibility(View.GONE);
                    } else if (this.startHours.size() == 3) {
                        this.timeLabel2.setText(this.timeLabel3.getText().toString());
                        this.timeLabel3.setText(getResources().getString(R.string.vs_set_click_hint));
                        this.thirdLine.setVisibility(View.GONE);
                        this.timeRow3.setVisibility(View.GONE);
                        this.lastLine.setVisibility(View.GONE);
                    }
                    // The size check keeps remove(1) in range when only one slot exists.
                    if (this.startHours.size() > 1) {
                        this.startHours.remove(1);
                        this.endHours.remove(1);
                    }
                } else if (this.selectedIndex == 2) {
                    this.timeLabel3.setText(getResources().getString(R.string.vs_set_click_hint));
                    this.thirdLine.setVisibility(View.GONE);
                    this.timeRow3.setVisibility(View.GONE);
                    this.lastLine.setVisibility(View.GONE);
                    if (this.startHours.size() == 3) {
                        this.startHours.remove(2);
                        this.endHours.remove(2);
                    }
                }
                // Afterwards one or two slots enable adding; zero or three disable it.
                if (this.startHours.size() != 0 && this.startHours.size() != 3) {
                    setRightButtonIcon(R.drawable.zh_add_listenertime_true);
                    this.rightButton.setClickable(true);
                } else {
                    setRightButtonIcon(R.drawable.zh_add_listenertime_false);
                    this.rightButton.setClickable(false);
                }
                Logger.info("VsSetListenerTimesActivity", "删除后的时段个数" + this.startHours.size());
                return;
            // btn_wait only closes the delete dialog.
            case R.id.btn_wait:
                setSelectDialogShown(false);
                return;
            default:
                return;
        }
    }

    @Override // com.zalrara.base.activity.VsBaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        // The layout is set before loadAllowTimes looks up its rows, and isHomeTo is read first so
        // a later successful save knows whether to update the call status.
        super.onCreate(bundle);
        setContentView(R.layout.vs_set_listenertime);
        findViews();
        this.titleText.setText(R.string.vs_set_listenertime_title);
        setLeftButtonIcon(R.drawable.zh_page_white_back_selector);
        this.fromHome = getIntent().getBooleanExtra("isHomeTo", false);
        loadAllowTimes();
        VsApplication.getInstance().addActivity(this);
    }

    @Override // com.zalrara.base.activity.VsBaseActivity, android.app.Activity
    protected void onDestroy() {
        // Releases both dialogs and the shared animation, then unregisters the receiver set up in
        // submitAllowTime.
        super.onDestroy();
        if (this.wheelDialog != null) {
            this.wheelDialog.cancel();
            this.wheelDialog = null;
        }
        if (this.selectDialog != null) {
            this.selectDialog.cancel();
            this.selectDialog = null;
        }
        if (this.slideAnimation != null) {
            this.slideAnimation.cancel();
            this.slideAnimation = null;
        }
        unregisterKcReceiver();
    }

    @Override // com.zalrara.base.activity.VsBaseActivity, android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The slots are submitted before the activity finishes.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            submitAllowTime();
            finish();
        }
        // The base class still receives every key, including back after finish has been requested.
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.vs_set_listener_time_rl1:
                setSelectDialogShown(true);
                this.selectedIndex = 0;
                break;
            case R.id.vs_set_listener_time_rl2:
                setSelectDialogShown(true);
                this.selectedIndex = 1;
                break;
            case R.id.vs_set_listener_time_rl3:
                setSelectDialogShown(true);
                this.selectedIndex = 2;
                break;
            default:
                break;
        }
        // The long press is consumed, so lifting the finger does not also click (edit) the row.
        return true;
    }
}
