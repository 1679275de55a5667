/*
 * Gson-mapped clip that ties a media string to its effects and audio settings, under "media",
 * "effects" and "audio".
 */
package app.project;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaClip implements Serializable {
    @SerializedName("media")
    public String media;
    @SerializedName("effects")
    public Effects effects;
    @SerializedName("audio")
    public AudioConfig audio;
}
