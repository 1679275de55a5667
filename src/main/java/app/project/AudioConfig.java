/*
 * Gson-mapped audio settings: a source aspect ratio under JSON key "source" and background media
 * sources under "bg".
 */
package app.project;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class AudioConfig implements Serializable {
    @SerializedName("source")
    public AspectRatio source;
    @SerializedName("bg")
    public List<MediaSource> background;

    public static final class AspectRatio implements Serializable {
        @SerializedName("ratio")
        public float ratio;
    }
}
