/*
 * Handles a date picked in a dialog by writing it into the activity's calendar. A date whose
 * computed age is negative is rejected with a toast; otherwise the formatted date is shown in the
 * activity's birthday text in a dark colour.
 */
package com.app.bizutil;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;
import com.zaihu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择监听
 */
public final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener
{  
	final VsWangMakeMoneyActivity activity;
	
	public BirthdayPickerListener(VsWangMakeMoneyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The fields are set on the shared calendar before the age check, so a rejected future
		// date still remains in that calendar.
		activity.calendar.set(Calendar.YEAR, year);
		
		// DatePicker months are zero-based, as Calendar.MONTH is, so the value is stored
		// unchanged.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd");

		Date birthday = activity.calendar.getTime();
		int age = VsChattingUtil.getAge(birthday);
		if(age < 0){
			VsWangMakeMoneyActivity.getToast(activity).show("生日日期不能大于今日");
			return;
		}
		String birthdayText = sdf.format(birthday);
		VsWangMakeMoneyActivity.getBirthdayText(activity).setText(birthdayText);
		VsWangMakeMoneyActivity.getBirthdayText(activity).setTextColor(activity.getResources().getColor(R.color.zh_other_black));
	}

}
