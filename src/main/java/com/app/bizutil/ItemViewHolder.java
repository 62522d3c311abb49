/*
 * Caches the title, detail, icon and arrow views of one RechargePackageAdapter row; the
 * constructor sets only the owner, so the four views start null.
 */
package com.app.bizutil;

import android.view.View;
import android.widget.TextView;

/**
 * 套餐项元素持有者
 * <br />
 */
class ItemViewHolder {
	/** 外头类对象引用 */
	final RechargePackageAdapter owner;

	/** 标题 */
	TextView titleView;

	/** 描述 */
	TextView detailView;

	/** 图标 */
	View iconView;

	/** 向右箭头图标 */
	View arrowView;

	ItemViewHolder(RechargePackageAdapter owner) {
		this.owner = owner;
	}
}
