// Small working replacement for the media SDK's software video probe (a native decoder that neither
// the project nor a registry holds): it reads the same facts through the platform's
// MediaMetadataRetriever. Durations are in microseconds, as the SDK gives them.
package com.talvetra.moment.mediautils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoDataRetrieverBySoft {
    private MediaMetadataRetriever retriever;

    /** Receives the frames the SDK's frame filter produces. */
    public interface ImageFrameFilterListener {
        void doFilterComplete();

        void doFilterError(Exception error);

        void doFilterFrame(Bitmap frame);
    }

    /** Opens the file at path; false when it can't be read as a video. */
    public boolean init(String path) {
        release();
        MediaMetadataRetriever opened = new MediaMetadataRetriever();
        try {
            opened.setDataSource(path);
        } catch (RuntimeException e) {
            try {
                opened.release();
            } catch (Exception ignored) {
            }
            return false;
        }
        retriever = opened;
        return true;
    }

    public long getDuration() {
        return readLong(MediaMetadataRetriever.METADATA_KEY_DURATION) * 1000L;
    }

    public int getWidth() {
        return (int) readLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getHeight() {
        return (int) readLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public int getRotation() {
        return (int) readLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /** Frames per second: the frame count over the duration, or 0 when either is unknown. */
    public float getFrameRate() {
        long frames = readLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        long durationMs = readLong(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return frames > 0 && durationMs > 0 ? frames * 1000f / durationMs : 0f;
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }

    private long readLong(int key) {
        if (retriever == null) {
            return 0L;
        }
        String value = retriever.extractMetadata(key);
        if (value == null) {
            return 0L;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
