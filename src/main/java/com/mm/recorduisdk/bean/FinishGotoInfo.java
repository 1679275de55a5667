package com.mm.recorduisdk.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a picker or recorder screen does when it is done: hand the result back to its caller
 * (returnResult), or open gotoActivityName with the result plus extras, closing itself when
 * finishAfterGoto is set.
 */
public class FinishGotoInfo implements Parcelable {

    public boolean returnResult = true;
    public String gotoActivityName;
    public boolean finishAfterGoto = true;
    public Bundle extras;

    public FinishGotoInfo() {
    }

    protected FinishGotoInfo(Parcel in) {
        returnResult = in.readByte() != 0;
        gotoActivityName = in.readString();
        finishAfterGoto = in.readByte() != 0;
        extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (returnResult ? 1 : 0));
        dest.writeString(gotoActivityName);
        dest.writeByte((byte) (finishAfterGoto ? 1 : 0));
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinishGotoInfo> CREATOR = new Creator<FinishGotoInfo>() {
        @Override
        public FinishGotoInfo createFromParcel(Parcel in) {
            return new FinishGotoInfo(in);
        }

        @Override
        public FinishGotoInfo[] newArray(int size) {
            return new FinishGotoInfo[size];
        }
    };
}
