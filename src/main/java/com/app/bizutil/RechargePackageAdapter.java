package com.app.bizutil;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrara.base.activity.recharge.VsRechargePayTypes;
import com.zaihu.R;

import java.util.ArrayList;

/**
 * 充值套餐列表适配器；点击套餐经 LoginCheckClickListener 检查网络和登录后调用 startRecharge
 */
public class RechargePackageAdapter extends BaseAdapter {
	final Context context;
	private final LayoutInflater inflater;
	private ArrayList<RechargePackage> packages = new ArrayList<RechargePackage>();

	public RechargePackageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself; later changes to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<RechargePackage> packages) {
		this.packages = packages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Rows are recycled: the holder is made once per inflated row and found again through its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vs_recharge_item, parent, false);
			holder = new ItemViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.charge_package_name);
			holder.detailView = (TextView) convertView.findViewById(R.id.charge_package_hint);
			// The row layout's pay-type icon has no use for a package.
			holder.iconView = convertView.findViewById(R.id.charge_paytypes_img);
			holder.iconView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		RechargePackage item = packages.get(position);
		holder.titleView.setText(item.name);
		holder.detailView.setText(item.desc);
		// Set on every bind, because a recycled row may have hidden the hint for an earlier
		// package without a description.
		holder.detailView.setVisibility(ScreenUtil.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
		// A new listener on every bind, so a recycled row always acts on the package it shows now.
		convertView.setOnClickListener(new LoginCheckClickListener(this, item));
		return convertView;
	}

	/** 选择支付方式 */
	void startRecharge(RechargePackage item) {
		// The price is passed as the plan's text in fen, not parsed.
		context.startActivity(new Intent(context, VsRechargePayTypes.class).putExtra("goodsid", item.goodsId)
				.putExtra("mPakDesc", item.name).putExtra("mPromotion", item.desc).putExtra("mPrice", item.price));
	}
}
