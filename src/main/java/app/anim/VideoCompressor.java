/*
 * Re-encodes a video into an mp4 in the app cache directory, sized to fit within given bounds.
 * compress calls onStart, builds a fresh MomoEditProcess and releases any earlier one, reads the
 * source bitrate, sets output size, frame rate and bitrate, attaches progress and error listeners
 * bound to a copy of the Video, and starts makeVideo. Progress, success and most errors arrive
 * later through those listeners rather than from this method.
 */
package app.anim;

import android.media.MediaMetadataRetriever;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.model.Video;
import base.AppContext;
import app.editing.EditProcess;
import app.project.Effects;
import app.project.TimeScaleRange;
import app.host.MomoEditProcess;
import app.media3.MediaItem;
import settings.AppSettings;

import java.io.File;

public final class VideoCompressor {

    /**
     * Shared with CompressProgressListener and CancelCompressTask: it holds the running process so
     * that completion or cancellation can release it and reset the field to null.
     */
    public static MomoEditProcess compressor;

    public interface CompressCallback {
        void onStart();
        void onProgress(float percent);
        void onSuccess(Video compressedVideo, boolean compressed);
        void onError(Video originalVideo, int errorCode, String errorMessage);
    }

    public static void compress(Video originalVideo, int maxWidth, int maxHeight, CompressCallback callback) {
        callback.onStart();
        final Video clone = new Video(originalVideo.id, originalVideo.path);
        File cacheDir = AppContext.getContext().getCacheDir();
        // When no cache directory exists the method returns after onStart with no further
        // callback.
        if (cacheDir == null) return;

        // Starting a new compression releases any process still stored from an earlier call.
        if (compressor != null) compressor.release();
        MomoEditProcess process = new MomoEditProcess();
        compressor = process;
        EditProcess editProcess = process.editProcess;
        MDLog.i("EditProcess", "MomoProcess setIFrameOnly iFrameOnly = false");
        editProcess.iFrameOnly = false;

        AppSettings.getInstance().getEditInfo();

        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir.getAbsolutePath());
        sb.append(File.separator);
        sb.append(System.currentTimeMillis());
        sb.append(".mp4");
        String compressedPath = sb.toString();

        // For a 1920x1080 source with bounds 720x1280, computeFitSize gives 1280x720.
        int[] fitSize = VideoUtils.computeFitSize(originalVideo, new int[]{maxWidth, maxHeight});

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(originalVideo.path);
        try {
            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int bitrate = 0;
            if (bitrateStr != null) {
                String trimmed = bitrateStr.toString().trim();
                try {
                    // Metadata may hold a decimal string; for "2500000.0" the part before the last
                    // dot gives 2500000. A parse failure leaves bitrate at 0.
                    if (trimmed.contains(".")) {
                        int dotIdx = trimmed.lastIndexOf(".");
                        bitrate = Integer.parseInt(trimmed.substring(0, dotIdx));
                    } else {
                        bitrate = Integer.parseInt(trimmed);
                    }
                } catch (Exception ignored) {
                }
            }
            originalVideo.bitrate = bitrate;
            retriever.release();
        } catch (Throwable ignored) {
        }

        // Bitrate is capped at 3,145,728 (3 x 1024 x 1024), and a missing, zero or unparsable
        // value also falls back to it, so a 5,000,000 source is encoded at 3,145,728.
        if (originalVideo.bitrate <= 0 || originalVideo.bitrate > 3145728) {
            originalVideo.bitrate = 3145728;
        }

        compressor.setOutputVideoInfo(fitSize[0], fitSize[1], (int) originalVideo.frameRate, originalVideo.bitrate);

        Video outputVideo = clone;
        outputVideo.frameRate = originalVideo.frameRate;
        outputVideo.bitrate = originalVideo.bitrate;
        // This duration also sets the end of the single time-scale range built from 1.0, 0 and the
        // duration below.
        outputVideo.duration = VideoUtils.getVideoDurationSeconds(originalVideo.path);

        Effects effects = new Effects();
        effects.setTimeRangeScales(new TimeScaleRange(1.0f, 0L, outputVideo.duration));

        compressor.setMediaListener(new CompressProgressListener(callback, outputVideo));
        compressor.setErrorListener(new CompressErrorListener(callback, outputVideo));

        // Effects are set on editParams after prepare and before makeVideo; a failed prepare is
        // reported at once through onError with code 0.
        if (compressor.prepareWithParams(0, 0, 100, 0, originalVideo.path, null)) {
            MediaItem editParams = compressor.editParams;
            if (editParams == null) {
                throw new RuntimeException("请先调用prepareVideo");
            }
            editParams.effects = effects;
            compressor.makeVideo(compressedPath);
            // The listeners hold this same object, so the path they report is whatever path holds
            // when their posted task runs.
            outputVideo.path = compressedPath;
        } else {
            callback.onError(outputVideo, 0, "prepareVideo error");
        }
    }

    public static void compressInSize(Video video, int[] maxSize, CompressCallback callback) {
        compress(video, maxSize[0], maxSize[1], callback);
    }
}
