/*
 * Carries the media chooser's settings between screens as a Parcelable. The fields are set by the
 * constructor or rebuilt from a Parcel. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them, because the parcel holds values only and no field names. The
 * nested FinishGotoInfo and MMRecorderParams are written with writeParcelable and may be null.
 */
package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the media chooser: mediaType 1 images, 2 videos, 3 both; selectMode 1 single,
 * 2 multiple; the recorder params travel inside for the camera cell that showCamera adds.
 */
public class MMChooseMediaParams implements Parcelable {

    public int selectMode;
    /**
     * When this is null, writeParcelable writes a null marker, and readParcelable turns that
     * marker back into null.
     */
    public FinishGotoInfo finishGotoInfo;
    public int mediaType;
    public int maxSelectCount;
    public long maxVideoDuration;
    /**
     * Written with writeLong and read with readLong; reading it as an int would shift every field
     * after it.
     */
    public long maxImageSize;
    public boolean showCamera;
    public int spanCount;
    public int minSelectCount;
    public MMRecorderParams recorderParams;

    public MMChooseMediaParams(int selectMode, FinishGotoInfo finishGotoInfo, int mediaType, int maxSelectCount,
                               long maxVideoDuration, long maxImageSize, boolean showCamera, int spanCount,
                               int minSelectCount, MMRecorderParams recorderParams) {
        this.selectMode = selectMode;
        this.finishGotoInfo = finishGotoInfo;
        this.mediaType = mediaType;
        this.maxSelectCount = maxSelectCount;
        this.maxVideoDuration = maxVideoDuration;
        this.maxImageSize = maxImageSize;
        this.showCamera = showCamera;
        this.spanCount = spanCount;
        this.minSelectCount = minSelectCount;
        this.recorderParams = recorderParams;
    }

    protected MMChooseMediaParams(Parcel in) {
        selectMode = in.readInt();
        finishGotoInfo = in.readParcelable(FinishGotoInfo.class.getClassLoader());
        mediaType = in.readInt();
        maxSelectCount = in.readInt();
        maxVideoDuration = in.readLong();
        maxImageSize = in.readLong();
        // A boolean travels as one byte, 1 or 0; any nonzero byte reads back as true.
        showCamera = in.readByte() != 0;
        spanCount = in.readInt();
        minSelectCount = in.readInt();
        // Read with MMRecorderParams' own class loader so that its CREATOR can be looked up.
        recorderParams = in.readParcelable(MMRecorderParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectMode);
        dest.writeParcelable(finishGotoInfo, flags);
        dest.writeInt(mediaType);
        dest.writeInt(maxSelectCount);
        dest.writeLong(maxVideoDuration);
        dest.writeLong(maxImageSize);
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeInt(spanCount);
        dest.writeInt(minSelectCount);
        dest.writeParcelable(recorderParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MMChooseMediaParams> CREATOR = new Creator<MMChooseMediaParams>() {
        @Override
        public MMChooseMediaParams createFromParcel(Parcel in) {
            return new MMChooseMediaParams(in);
        }

        @Override
        public MMChooseMediaParams[] newArray(int size) {
            return new MMChooseMediaParams[size];
        }
    };
}
