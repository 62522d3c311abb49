/*
 * Recreates VsInviteItem objects from a Parcel by reading eleven strings into a new item through
 * its static setters. The untyped Creator methods delegate to the typed helpers, and
 * newInviteItemArray returns a null-filled array of the requested size.
 */
package com.app.bizutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrara.base.item.VsInviteItem;

public final class VsInviteItemCreator implements Parcelable.Creator {
    // Fields are restored in the same order in which they were written to the parcel
    public VsInviteItem readInviteItem(Parcel parcel) {
        // The item starts empty and each read takes the next string, so reordering these calls
        // would shift every later value into the wrong field.
        VsInviteItem vsInviteItem = new VsInviteItem();
        VsInviteItem.setFirstField(vsInviteItem, parcel.readString());
        VsInviteItem.setSecondField(vsInviteItem, parcel.readString());
        VsInviteItem.setThirdField(vsInviteItem, parcel.readString());
        VsInviteItem.setFourthField(vsInviteItem, parcel.readString());
        VsInviteItem.setFifthField(vsInviteItem, parcel.readString());
        VsInviteItem.setSixthField(vsInviteItem, parcel.readString());
        VsInviteItem.setSeventhField(vsInviteItem, parcel.readString());
        VsInviteItem.setEighthField(vsInviteItem, parcel.readString());
        VsInviteItem.setNinthField(vsInviteItem, parcel.readString());
        VsInviteItem.setTenthField(vsInviteItem, parcel.readString());
        VsInviteItem.setEleventhField(vsInviteItem, parcel.readString());
        return vsInviteItem;
    }

    public VsInviteItem[] newInviteItemArray(int size) {
        return new VsInviteItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readInviteItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newInviteItemArray(size);
    }
}
