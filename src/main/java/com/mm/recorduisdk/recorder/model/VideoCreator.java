/*
 * Parcel factory behind Video.CREATOR: rebuilds each Video through its Parcel constructor and
 * allocates Video arrays.
 */
package com.mm.recorduisdk.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoCreator implements Parcelable.Creator {

    @Override
    public Video createFromParcel(Parcel source) {
        return new Video(source);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
