/*
 * Describes one media clip with its paths, trim range, volumes, size and effects; equality and
 * hashing depend on path alone.
 */
package app.media3;

import app.project.Effects;

import util.TextUtils2;

public final class MediaItem {
    public String title;
    public String path;
    public int trimStart = 0;
    public int trimEnd = 0;
    public int volume = 100;
    public Effects effects;
    public int type = 0;
    public String mediaId;
    public String audioPath;
    public int width;
    public int height;
    public int videoVolume;
    public int musicVolume;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MediaItem) {
            MediaItem other = (MediaItem)obj;
            // Equal only when this path passes isNotEmpty and matches the other's path; an object
            // of any other type gives false.
            if (TextUtils2.isNotEmpty(this.path))
                return path.equals(other.path);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
