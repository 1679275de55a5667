/*
 * Rebuilds a MusicDirectory from a Parcel through its Parcel constructor, and allocates typed
 * arrays of the requested size.
 */
package com.mm.recorduisdk.local_music_picker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class MusicDirectoryCreator implements Parcelable.Creator<MusicDirectory> {
    @Override
    public MusicDirectory createFromParcel(Parcel source) {
        return new MusicDirectory(source);
    }

    @Override
    public MusicDirectory[] newArray(int size) {
        return new MusicDirectory[size];
    }
}
