/*
 * Carries the image editor's input path, output path and finish-and-goto info across screens as a
 * Parcelable. The Parcel constructor reads the two strings and then the nested FinishGotoInfo, in
 * the same order that writeToParcel writes them.
 */
package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the image editor: the picture to edit, where the edited picture is written, and
 * where the result goes afterwards.
 */
public class MMImageEditParams implements Parcelable {

    public String imagePath;
    public String outputPath;
    public FinishGotoInfo finishGotoInfo;

    public MMImageEditParams(String imagePath, String outputPath, FinishGotoInfo finishGotoInfo) {
        this.imagePath = imagePath;
        this.outputPath = outputPath;
        this.finishGotoInfo = finishGotoInfo;
    }

    protected MMImageEditParams(Parcel in) {
        // Strings come back in write order, so swapping these two reads would swap the input and
        // output paths.
        imagePath = in.readString();
        outputPath = in.readString();
        // Null when the caller gave no FinishGotoInfo.
        finishGotoInfo = in.readParcelable(FinishGotoInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(outputPath);
        dest.writeParcelable(finishGotoInfo, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<MMImageEditParams> CREATOR = new Creator<MMImageEditParams>() {
        @Override
        public MMImageEditParams createFromParcel(Parcel in) {
            return new MMImageEditParams(in);
        }

        @Override
        public MMImageEditParams[] newArray(int size) {
            return new MMImageEditParams[size];
        }
    };
}
