/*
 * Holds the layout, icon, hint and name views of one payment type row for VsRechargePayTypes; the
 * constructor sets only the owner reference.
 */
package com.app.bizutil;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrara.base.activity.recharge.VsRechargePayTypes;

public class PayTypeViewHolder {
	/** 外头类对象引用 */
	final VsRechargePayTypes payTypes;

	PayTypeViewHolder(VsRechargePayTypes payTypes) {
		this.payTypes = payTypes;
	}

	RelativeLayout layout;

	ImageView icon;

	TextView hint;

	TextView name;
}
