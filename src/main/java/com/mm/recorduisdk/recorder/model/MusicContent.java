package com.mm.recorduisdk.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music track: a local file found by the music picker or an online one with a cover. startTime
 * and endTime (ms) are the part of the track that plays; an endTime of zero or less runs to
 * duration.
 */
public class MusicContent implements Parcelable {

    public String id;
    public String name;
    public String path;
    public String coverUrl;
    public String album;
    public String artist;
    public int duration;
    public int startTime;
    public int endTime;

    public MusicContent() {
    }

    public MusicContent(Parcel in) {
        id = in.readString();
        name = in.readString();
        path = in.readString();
        coverUrl = in.readString();
        album = in.readString();
        artist = in.readString();
        duration = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(coverUrl);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeInt(duration);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicContent> CREATOR = new Creator<MusicContent>() {
        @Override
        public MusicContent createFromParcel(Parcel source) {
            return new MusicContent(source);
        }

        @Override
        public MusicContent[] newArray(int size) {
            return new MusicContent[size];
        }
    };
}
