/*
 * Parcelable record of one video clip. It holds the source path and size, crop and scale, audio
 * and music mixing, trim offsets, and encoding figures. Two Videos count as equal when their paths
 * match. writeToParcel and Video(Parcel) must read and write the fields in the same order, so
 * adding a field means changing both.
 */
package com.mm.recorduisdk.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import util.TextUtils2;

public class Video implements Parcelable {

    public int id;
    public String title;
    public String path;

    public int width;
    public int height;
    public long duration;
    public int orientation;

    public float scale;
    public int cropX;
    public int cropY;

    public boolean hasAudio;
    public boolean reversed = false;

    /**
     * Both volumes start at 50 unless they are set or read from a parcel.
     */
    public int volume = 50;
    public int musicVolume = 50;
    public MusicContent music;
    public boolean muted = false;

    public int startOffset = 0;
    public long trimStart = 0;

    public float frameRate;
    public int bitrate;
    /** File size in bytes; used for the bitrate only when sizeValid. */
    public long size;
    public boolean sizeValid;
    /** Voice change of the clip's audio; 0 keeps it. */
    public int pitchMode;

    public Video() {
    }

    /**
     * Sets id to -1 for a video known only by its path.
     */
    public Video(String p) {
        id = -1;
        this.path = p;
    }

    public Video(int id, String p) {
        this.id = id;
        path = p;
    }

    @Override
    public boolean equals(Object o) {
        // Only a Video whose path passes TextUtils2.isNotEmpty and equals the other's path is
        // equal; id and all other fields are ignored.
        if (o instanceof Video) {
            Video other = (Video) o;
            if (TextUtils2.isNotEmpty(path) && path.equals(other.path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeInt(cropX);
        dest.writeInt(cropY);
        dest.writeLong(duration);
        dest.writeString(path);
        // Booleans are written as bytes 1 and 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeByte((byte) (reversed ? 1 : 0));
        // Writes the nested music object, which the reader restores with MusicContent's class
        // loader.
        dest.writeParcelable(music, flags);
        dest.writeInt(volume);
        dest.writeInt(musicVolume);
        dest.writeFloat(scale);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeInt(startOffset);
        dest.writeLong(trimStart);
        dest.writeFloat(frameRate);
        dest.writeInt(bitrate);
        dest.writeLong(size);
        dest.writeByte((byte) (sizeValid ? 1 : 0));
        dest.writeInt(pitchMode);

    }

    /**
     * Unparcelling goes through VideoCreator, which calls the Video(Parcel) constructor.
     */
    public static final Creator<Video> CREATOR = new com.mm.recorduisdk.recorder.model.VideoCreator();

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    public Video(Parcel in) {
        id = in.readInt();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        cropX = in.readInt();
        cropY = in.readInt();
        duration = in.readLong();
        path = in.readString();
        hasAudio = in.readByte() != 0;
        reversed = in.readByte() != 0;
        music = in.readParcelable(MusicContent.class.getClassLoader());
        volume = in.readInt();
        musicVolume = in.readInt();
        scale = in.readFloat();
        muted = in.readByte() != 0;
        startOffset = in.readInt();
        trimStart = in.readLong();
        frameRate = in.readFloat();
        bitrate = in.readInt();
        size = in.readLong();
        sizeValid = in.readByte() != 0;
        pitchMode = in.readInt();
    }

}
