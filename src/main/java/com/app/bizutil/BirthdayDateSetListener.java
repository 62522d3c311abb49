/*
 * Applies a date chosen in the birthday picker to VsUpdateDetailInfoActivity. The date goes into
 * the activity's shared Calendar, and VsChattingUtil.getAge on the resulting Date decides the
 * path. A negative age shows a toast and stops there. Otherwise the formatted date fills the
 * birthday label and the user bean, and is logged.
 */
package com.app.bizutil;

import android.widget.DatePicker;

import com.zalrara.base.chatting.activity.VsUpdateDetailInfoActivity;
import com.zaihu.R;

import java.util.Calendar;

public class BirthdayDateSetListener implements android.app.DatePickerDialog.OnDateSetListener
{
	final VsUpdateDetailInfoActivity activity;
	
	public BirthdayDateSetListener(VsUpdateDetailInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// DatePicker months are zero-based like Calendar.MONTH, so they need no adjustment. These
		// writes stay in the calendar even when the date is rejected below.
		VsUpdateDetailInfoActivity.getCalendar(this.activity).set(Calendar.YEAR, year);
	    VsUpdateDetailInfoActivity.getCalendar(this.activity).set(Calendar.MONTH, monthOfYear);
	    VsUpdateDetailInfoActivity.getCalendar(this.activity).set(Calendar.DAY_OF_MONTH, dayOfMonth);
	    // With this pattern, 5 March 1990 formats as "1990/03/05", with the month and day
	    // zero-padded.
	    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyy/MM/dd");
	    java.util.Date date = VsUpdateDetailInfoActivity.getCalendar(this.activity).getTime();
	    boolean bage = VsChattingUtil.getAge(date)<0;
	    if(bage){
	    	VsUpdateDetailInfoActivity.getToast(this.activity).show("生日日期不能大于今日");
	    }
	    else{
	    	String dataString = sdf.format(date);
	    	VsUpdateDetailInfoActivity.getBirthdayText(this.activity).setText(dataString);
	    	VsUpdateDetailInfoActivity.getBirthdayText(this.activity).setTextColor(this.activity.getResources().getColor(R.color.zh_other_black));
	    	// The user bean may be null; the label is updated either way. The birthday is kept in
	    	// the bean's email field (sent as "birth").
	    	if(VsUpdateDetailInfoActivity.getUserBean(this.activity)!=null){
	    		VsUpdateDetailInfoActivity.getUserBean(this.activity).setEmail(dataString);
	    		VsUpdateDetailInfoActivity.getUserBean(this.activity).setAge(VsChattingUtil.getAge(date) + "");
	    	}
	    	Logger.info("UpdateDetailInfoActivity", dataString+"年龄:"+VsChattingUtil.getAge(date));
	    }
	}
}
