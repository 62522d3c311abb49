/*
 * Caches one call-log row's child views; CallLogListAdapter.getView fills it and keeps it in the
 * row's tag so recycled rows skip the lookups.
 */
package com.app.bizutil;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrara.base.fragment.VsCallLogListFragment;

public class CallLogViewHolder {

	ImageView avatarView; // 头像
	TextView nameView;// 名字
	TextView ageView; // 年龄
	TextView labelView; // 标签
	TextView callTimeView;// 通话时间
	ImageView typeView; // 拨打方向
	final VsCallLogListFragment fragment;

	CallLogViewHolder(VsCallLogListFragment fragment) {
		this.fragment = fragment;
	}
}
