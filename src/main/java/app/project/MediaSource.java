/*
 * Background media entry; only path has an explicit JSON name, and Gson maps the other fields by
 * their own names.
 */
package app.project;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSource implements Serializable {
    @SerializedName("path")
    public String path;
    public long startTime;
    public long endTime;
    public float scale;
}
