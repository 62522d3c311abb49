/*
 * Rebuilds GetMoneyObjectBean objects from a Parcel, with the untyped Creator methods delegating
 * to the typed helpers.
 */
package com.app.bizutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrara.base.item.GetMoneyObjectBean;

public final class MoneyObjectBeanCreator implements Parcelable.Creator {
    public GetMoneyObjectBean readBean(Parcel parcel) {
        // Four strings and then a list are read in this order, and the bean class's loader lets
        // readArrayList resolve the list's parcelled element types.
        return new GetMoneyObjectBean(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readArrayList(GetMoneyObjectBean.class.getClassLoader()));
    }

    public GetMoneyObjectBean[] newBeanArray(int size) {
        return new GetMoneyObjectBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }
}
