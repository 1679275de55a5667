/*
 * Parcelable creator that builds DrawableViewSaveState from a parcel and supplies typed arrays of
 * that class.
 */
package com.mm.recorduisdk.widget.paint;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new DrawableViewSaveState(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DrawableViewSaveState[i];
    }
}
