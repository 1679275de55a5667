/*
 * Rebuilds PlayerInitConfig objects from a Parcel and creates typed arrays for them;
 * PlayerInitConfig exposes this creator as CREATOR.
 */
package com.mm.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PlayerInitConfig(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayerInitConfig[i];
    }
}
