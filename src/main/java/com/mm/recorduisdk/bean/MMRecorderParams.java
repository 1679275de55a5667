/*
 * Carries every recorder setting across screens as a Parcelable of 22 fields. writeToParcel writes
 * them in the order of the constructor's arguments. The Parcel constructor rebuilds the object by
 * passing its reads straight to the main constructor, relying on Java's left-to-right evaluation
 * of arguments so that each read fills the parameter in the same position. Adding, removing or
 * reordering a field therefore needs the same change in the constructor signature, the Parcel
 * constructor and writeToParcel.
 */
package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the recorder screen. videoQuality: 0 720p, 1 540p, 2 480p, 3 1080p; videoRatio:
 * 0 square, 1 3:4, 2 full screen; supportHighResolution lets the presenter switch between the
 * quality size and the screen-width size.
 */
public class MMRecorderParams implements Parcelable {

    public String imageOutputPath;
    public String videoOutputPath;
    public int cameraFacing;
    public int gotoTab;
    public int initTab;
    public int beautyLevel;
    /**
     * The two durations are longs, so they take the readLong calls in the 7th and 8th argument
     * positions of the Parcel constructor.
     */
    public long minDuration;
    public long maxDuration;
    public int videoQuality;
    public boolean showAlbum;
    public boolean showDraft;
    public String initFaceId;
    public String initFilterId;
    public int initFilterIndex;
    /**
     * May be null; writeParcelable and readParcelable carry the null through the parcel.
     */
    public FinishGotoInfo finishGotoInfo;
    public int videoRatio;
    public String musicPath;
    /**
     * musicStart and musicEnd are ints, unlike the long durations above, so they are written with
     * writeInt.
     */
    public int musicStart;
    public int musicEnd;
    public int enterMode;
    public boolean supportHighResolution;
    public boolean mute;

    public MMRecorderParams(String imageOutputPath, String videoOutputPath, int cameraFacing, int gotoTab, int initTab,
                            int beautyLevel, long minDuration, long maxDuration, int videoQuality, boolean showAlbum,
                            boolean showDraft, String initFaceId, String initFilterId, int initFilterIndex,
                            FinishGotoInfo finishGotoInfo, int videoRatio, String musicPath, int musicStart, int musicEnd,
                            int enterMode, boolean supportHighResolution, boolean mute) {
        this.imageOutputPath = imageOutputPath;
        this.videoOutputPath = videoOutputPath;
        this.cameraFacing = cameraFacing;
        this.gotoTab = gotoTab;
        this.initTab = initTab;
        this.beautyLevel = beautyLevel;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.videoQuality = videoQuality;
        this.showAlbum = showAlbum;
        this.showDraft = showDraft;
        this.initFaceId = initFaceId;
        this.initFilterId = initFilterId;
        this.initFilterIndex = initFilterIndex;
        this.finishGotoInfo = finishGotoInfo;
        this.videoRatio = videoRatio;
        this.musicPath = musicPath;
        this.musicStart = musicStart;
        this.musicEnd = musicEnd;
        this.enterMode = enterMode;
        this.supportHighResolution = supportHighResolution;
        this.mute = mute;
    }

    protected MMRecorderParams(Parcel in) {
        // Each read fills the parameter at its position. The two leading readString calls give
        // imageOutputPath and then videoOutputPath. The readParcelable in the 15th position gives
        // finishGotoInfo. The last two byte reads give supportHighResolution and mute.
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readLong(),
                in.readLong(), in.readInt(), in.readByte() != 0, in.readByte() != 0, in.readString(), in.readString(),
                in.readInt(), in.readParcelable(FinishGotoInfo.class.getClassLoader()), in.readInt(), in.readString(),
                in.readInt(), in.readInt(), in.readInt(), in.readByte() != 0, in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageOutputPath);
        dest.writeString(videoOutputPath);
        dest.writeInt(cameraFacing);
        dest.writeInt(gotoTab);
        dest.writeInt(initTab);
        dest.writeInt(beautyLevel);
        dest.writeLong(minDuration);
        dest.writeLong(maxDuration);
        dest.writeInt(videoQuality);
        // Each boolean takes one byte, 1 for true and 0 for false, which matches the readByte() !=
        // 0 tests in the Parcel constructor.
        dest.writeByte((byte) (showAlbum ? 1 : 0));
        dest.writeByte((byte) (showDraft ? 1 : 0));
        dest.writeString(initFaceId);
        dest.writeString(initFilterId);
        dest.writeInt(initFilterIndex);
        // The nested parcelable sits in the 15th slot, between initFilterIndex and videoRatio.
        dest.writeParcelable(finishGotoInfo, flags);
        dest.writeInt(videoRatio);
        dest.writeString(musicPath);
        dest.writeInt(musicStart);
        dest.writeInt(musicEnd);
        dest.writeInt(enterMode);
        dest.writeByte((byte) (supportHighResolution ? 1 : 0));
        dest.writeByte((byte) (mute ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MMRecorderParams> CREATOR = new Creator<MMRecorderParams>() {
        @Override
        public MMRecorderParams createFromParcel(Parcel in) {
            return new MMRecorderParams(in);
        }

        @Override
        public MMRecorderParams[] newArray(int size) {
            return new MMRecorderParams[size];
        }
    };
}
