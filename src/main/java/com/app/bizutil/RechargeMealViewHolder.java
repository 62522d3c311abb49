/*
 * Caches the name and info TextViews of one recharge-meal row; RechargeMealAdapter keeps it in the
 * row view's tag.
 */
package com.app.bizutil;

import android.app.Activity;
import android.widget.TextView;

/**
 * 功能描述：套餐充值项目ViewHolder
 * 
 */
public class RechargeMealViewHolder {
    
    final Activity activity;
    
    
    TextView nameView;
    
    TextView infoView;
    
    RechargeMealViewHolder(Activity activity) {
        this.activity = activity;
    }

}
