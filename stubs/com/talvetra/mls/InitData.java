// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls), which no registry
// serves: what a Lua page is opened with - its script URL, the extra values handed to the script
// (X) and the page's option flags (Z). It travels in an Intent or Bundle as a Parcelable.
package com.talvetra.mls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class InitData implements Parcelable {
    public String url;
    public Map<String, ?> X;
    public int Z;

    public InitData(String url) {
        this.url = url;
    }

    protected InitData(Parcel in) {
        url = in.readString();
        Z = in.readInt();
        HashMap<String, Object> extras = new HashMap<>();
        in.readMap(extras, InitData.class.getClassLoader());
        X = extras.isEmpty() ? null : extras;
    }

    /** Turns the given option flags on. */
    public InitData a(int flags) {
        Z |= flags;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(Z);
        dest.writeMap(X);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitData> CREATOR = new Creator<InitData>() {
        @Override
        public InitData createFromParcel(Parcel in) {
            return new InitData(in);
        }

        @Override
        public InitData[] newArray(int size) {
            return new InitData[size];
        }
    };
}
