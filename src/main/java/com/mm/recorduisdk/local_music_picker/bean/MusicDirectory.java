/*
 * A Parcelable bean for one music folder, holding its name, its path and its track list. Equality
 * and hashCode use only name and path, so two directories whose track lists differ still compare
 * equal. writeToParcel writes name, path and the typed list in that order. The Parcel constructor
 * reads them back in the same order, and CREATOR delegates to that constructor.
 */
package com.mm.recorduisdk.local_music_picker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.ArrayList;

public class MusicDirectory implements Parcelable {
    public String name;
    public String path;
    public ArrayList<MusicContent> musicList;

    public MusicDirectory() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicDirectory that = (MusicDirectory) o;

        // The comparison is null-safe: two null names count as equal, and path follows the same
        // rule.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.musicList);
    }

    public MusicDirectory(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Must read in the same order writeToParcel writes, or the fields are read into the wrong
        // places.
        this.musicList = in.createTypedArrayList(MusicContent.CREATOR);
    }

    public static final Parcelable.Creator<MusicDirectory> CREATOR = new MusicDirectoryCreator();
}
