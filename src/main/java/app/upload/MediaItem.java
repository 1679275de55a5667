/*
 * Holds the description of one media file as mutable properties: nullable strings for duration,
 * extension, filename and url, and ints for height, width and index. Each property is read and
 * written through a final getter and setter that does no checking or conversion.
 */
package app.upload;

import org.jetbrains.annotations.Nullable;

public class MediaItem {

    @Nullable
    private String duration;
    @Nullable
    private String extension;
    @Nullable
    private String filename;
    /**
     * The int fields start at 0 until set, so a stored 0 cannot be told apart from a value never
     * set; the string fields start at null.
     */
    private int height;
    private int width;
    private int index;
    @Nullable
    private String url;

    @Nullable
    public final String getDuration() {
        return this.duration;
    }

    @Nullable
    public final String getExtension() {
        return this.extension;
    }

    @Nullable
    public final String getFilename() {
        return this.filename;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getIndex() {
        return this.index;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setDuration(@Nullable String duration) {
        this.duration = duration;
    }

    public final void setExtension(@Nullable String extension) {
        this.extension = extension;
    }

    public final void setFilename(@Nullable String filename) {
        this.filename = filename;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
