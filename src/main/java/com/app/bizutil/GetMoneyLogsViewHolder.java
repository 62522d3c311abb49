/*
 * Holds the five TextViews of one withdrawal row, filled once at inflation by GetMoneyLogsAdapter
 * and reused through the view tag.
 */
package com.app.bizutil;

import android.widget.TextView;

/**  
 * 类描述：提现记录item ViewHolder
 *   
 */

class GetMoneyLogsViewHolder {
	
    final GetMoneyLogsAdapter adapter;
    
    TextView accountView;  //账号
    
    TextView nameView;  //姓名
    
    TextView moneyView;  //金额
    
    TextView timeView;  //时间
    
    TextView stateView; //状态
    
    GetMoneyLogsViewHolder(GetMoneyLogsAdapter adapter){
    	this.adapter = adapter;
    }

}
