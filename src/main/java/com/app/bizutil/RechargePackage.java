package com.app.bizutil;

/**
 * 充值套餐：AppConfig.rechargePlans 的一行
 * (bid, goods id, recommended, name, description, price in fen, sort value, ...)
 */
public class RechargePackage {
	/** 货物标识 */
	final String goodsId;

	/** 套餐名 */
	final String name;

	/** 描述 */
	final String desc;

	/** 价格（分） */
	final String price;

	/** 排序值，大的在前 */
	private final int sortValue;

	/**
	 * Needs at least 7 fields, and index 6 must be an integer, or the constructor throws.
	 */
	public RechargePackage(String[] plan) {
		goodsId = plan[1];
		name = plan[3];
		desc = plan[4];
		price = plan[5];
		sortValue = Integer.parseInt(plan[6]);
	}

	public int getSortValue() {
		return sortValue;
	}
}
