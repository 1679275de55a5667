/*
 * A recorder setup value that is filled from a Builder and can be sent through an Android Parcel.
 * It writes id, mode, label and extra in that order and reads them back in the same order.
 */
package com.mm.mediasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecorderInitConfig implements Parcelable {

    public static final Creator<RecorderInitConfig> CREATOR = new RecorderInitConfigCreator();

    public final String id;
    public final int mode;
    public final String label;
    public final String extra;

    /**
     * Both constructors set -1, and writeToParcel leaves this field out, so a copy rebuilt from a
     * Parcel always starts at -1.
     */
    public long startTime = -1;

    public RecorderInitConfig(final Builder builder) {
        this.id = builder.id;
        this.mode = builder.mode;
        this.label = builder.label;
        this.extra = null;
        startTime = -1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.mode);
        dest.writeString(this.label);
        dest.writeString(this.extra);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either method would
     * shift values into the wrong fields, for example putting the label into extra.
     */
    public RecorderInitConfig(Parcel in) {
        this.startTime = -1;
        this.id = in.readString();
        this.mode = in.readInt();
        this.label = in.readString();
        this.extra = in.readString();
    }

    public static final class Builder {
        public final String id;
        public int mode;
        public String label;

        public Builder(String id) {
            this.id = id;
        }
    }
}
