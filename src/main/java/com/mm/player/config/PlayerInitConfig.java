/*
 * Holds a player's start settings and flattens them into a Parcel, or rebuilds them from one
 * through the shared CREATOR.
 */
package com.mm.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerInitConfig implements Parcelable {
    public final String url;
    public final int mode;
    public final String title;
    public final String subtitle;

    public PlayerInitConfig(String url, int mode, String title) {
        this.url = url;
        this.mode = mode;
        this.title = title;
        // Objects built by this constructor carry no subtitle, so a null string is written and
        // read back.
        subtitle=null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeInt(this.mode);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    public PlayerInitConfig(Parcel parcel) {
        this.url = parcel.readString();
        this.mode = parcel.readInt();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayerInitConfig> CREATOR = new ParcelCreator();
}
