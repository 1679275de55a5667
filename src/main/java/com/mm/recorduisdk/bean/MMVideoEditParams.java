/*
 * Carries the clip to edit and the finish-and-goto info across screens as a Parcelable of two
 * nested parcelables, which are read back in the order they are written.
 */
package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.recorduisdk.recorder.model.Video;

/**
 * Settings of the video editor: the clip to edit and where the result goes afterwards.
 */
public class MMVideoEditParams implements Parcelable {

    public Video video;
    public FinishGotoInfo finishGotoInfo;

    public MMVideoEditParams(Video video, FinishGotoInfo finishGotoInfo) {
        this.video = video;
        this.finishGotoInfo = finishGotoInfo;
    }

    protected MMVideoEditParams(Parcel in) {
        // Video is read first, with its own class loader, as writeToParcel writes it first; either
        // field comes back null if it was null when written.
        video = in.readParcelable(Video.class.getClassLoader());
        finishGotoInfo = in.readParcelable(FinishGotoInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
        dest.writeParcelable(finishGotoInfo, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public static final Creator<MMVideoEditParams> CREATOR = new Creator<MMVideoEditParams>() {
        @Override
        public MMVideoEditParams createFromParcel(Parcel in) {
            return new MMVideoEditParams(in);
        }

        @Override
        public MMVideoEditParams[] newArray(int size) {
            return new MMVideoEditParams[size];
        }
    };
}
