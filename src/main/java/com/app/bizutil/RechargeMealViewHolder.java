package com.app.bizutil;

import android.widget.TextView;

import com.zalrara.base.chatting.wallet.VsRechargeMealActivity;

/**
 * 功能描述：套餐充值项目ViewHolder
 * 
 */
public class RechargeMealViewHolder {
    
    /**
     * Kept for reference only; no code here reads it.
     */
    final VsRechargeMealActivity activity;
    
    
    TextView nameView;
    
    TextView infoView;
    
    RechargeMealViewHolder(VsRechargeMealActivity activity) {
        this.activity = activity;
    }

}
