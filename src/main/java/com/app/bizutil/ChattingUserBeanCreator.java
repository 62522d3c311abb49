package com.app.bizutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrara.base.chatting.bean.VsChattingUserBean;

public final class ChattingUserBeanCreator implements Parcelable.Creator {
    // Fields are read in the order VsChattingUserBean.writeToParcel writes them
    public VsChattingUserBean readBean(Parcel parcel) {
        // These are 22 strings, then the list, then one last string. Java evaluates arguments left
        // to right, so the reads follow the parameter order. Any change in count or order shifts
        // every later field.
        return new VsChattingUserBean(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readArrayList(VsChattingUserBean.class.getClassLoader()), parcel.readString());
    }

    public VsChattingUserBean[] newBeanArray(int size) {
        return new VsChattingUserBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Creator is raw here, so callers cast the Object to VsChattingUserBean.
        return readBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }
}
