/*
 * Orders RechargePackage items by descending sort value: compare(5, 2) gives 2 - 5 = -3, so the
 * package with 5 sorts first.
 */
package com.app.bizutil;

import com.zalrara.base.activity.recharge.VsRechargeActivity;

import java.util.Comparator;

/**
 *  功能描述： 比较器
 */
public final class ItemComparator implements Comparator<RechargePackage> {
    final VsRechargeActivity activity;

    public ItemComparator(VsRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(RechargePackage lhs, RechargePackage rhs) {
        return rhs.getSortValue() - lhs.getSortValue();
    }
}
