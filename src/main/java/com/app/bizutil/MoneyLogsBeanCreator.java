/*
 * Rebuilds GetMoneyLogsBean objects from a Parcel, with the untyped Creator methods delegating to
 * the typed helpers.
 */
package com.app.bizutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrara.base.item.GetMoneyLogsBean;

public final class MoneyLogsBeanCreator implements Parcelable.Creator {
    public GetMoneyLogsBean readBean(Parcel parcel) {
        // Six strings are read in sequence and passed by position to the constructor, so the
        // writer must write them in this same order.
        return new GetMoneyLogsBean(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString());
    }

    public GetMoneyLogsBean[] newBeanArray(int size) {
        return new GetMoneyLogsBean[size];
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
