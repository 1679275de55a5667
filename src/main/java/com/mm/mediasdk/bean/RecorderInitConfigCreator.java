/*
 * Lets Android rebuild RecorderInitConfig objects from a Parcel: createFromParcel hands off to the
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package com.mm.mediasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecorderInitConfigCreator implements Parcelable.Creator<RecorderInitConfig> {
    @Override
    public final RecorderInitConfig createFromParcel(Parcel in) {
        return new RecorderInitConfig(in);
    }

    @Override
    public final RecorderInitConfig[] newArray(int size) {
        return new RecorderInitConfig[size];
    }
}
