/*
 * Reads a local video file's duration through MediaMetadataRetriever and returns it in whole
 * seconds, or 0 when the source cannot be read or the value cannot be parsed.
 */
package com.galravan.photonim.imbase.utils;

import android.media.MediaMetadataRetriever;

public class VideoUtils {
    public static int getLocalVideoDuration(String filePath) {
        int duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // The metadata duration is in milliseconds, and integer division truncates, so 1999 ms
            // gives 1.
            duration = duration / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }
}
