/*
 * Helpers for video files: probing metadata into a Video with a software retriever, reading
 * duration, fitting dimensions to a bounding box, judging resolution and deleting temporary
 * transcode files. Each retriever-based method releases its retriever in a finally block and logs
 * retriever exceptions instead of throwing them, returning false or 0.
 */
package app.anim;

import android.text.TextUtils;

import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;
import com.mm.recorduisdk.recorder.model.Video;
import app.log2.LogHelper;
import com.galravan.photonim.imbase.utils.StringUtils;

import java.io.File;

public final class VideoUtils {

    public static void deleteLocalTransFile(String filePath) {
        // Only paths containing local_trans are deleted, and the boolean result of delete is
        // ignored.
        if (!StringUtils.isEmpty(filePath) && filePath.contains("local_trans")) {
            File file = new File(filePath);
            file.delete();
        }
    }

    /**
     * maxSize is read as {short side, long side}: maxSize[0] bounds the video's shorter side and
     * maxSize[1] its longer side, keeping the aspect ratio. For 1000x1000 within 720x1280 the
     * ratio 1.0 exceeds 0.5625, so the short side is capped first, giving 720x720.
     */
    public static final int[] computeFitSize(Video video, int[] maxSize) {
        int[] result = new int[2];
        int[] sizes = {video.width, video.height};
        int w = sizes[0];
        float maxW = maxSize[0];
        int h = sizes[1];
        float maxH = maxSize[1];
        float targetAspect = maxW / maxH;
        int idx = w > h ? 1 : 0;  // index of the shorter side
        int idx2 = 1 - idx;       // index of the longer side
        float videoAspect = (float) sizes[idx] / sizes[idx2];
        if (videoAspect > targetAspect) {
            result[idx] = (int) maxW;
            result[idx2] = (int) (maxW / videoAspect);
            return result;
        }
        result[idx2] = (int) maxH;
        result[idx] = (int) (maxH * videoAspect);
        return result;
    }

    public static final long getVideoDurationSeconds(String path) {
        VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        long duration = 0;
        try {
            if (retriever.init(path)) {
                // The retriever's duration is divided by 1000; the result stays 0 when init fails
                // or throws.
                duration = retriever.getDuration() / 1000;
            }
        } catch (Throwable t) {
            LogHelper.getInstance().logError(t);
        } finally {
            retriever.release();
        }
        return duration;
    }

    /**
     * True when the shorter side exceeds 1080 or the pixel count exceeds 1080 x 1920 = 2,073,600;
     * 1080x2400 passes the side test but has 2,592,000 pixels, so it counts as high.
     */
    public static final boolean isHighResolution(Video video) {
        int[] maxSize = {1080, 1920};
        int maxPixels = maxSize[0] * maxSize[1];
        int minDim = Math.min(video.width, video.height);
        long pixels = video.width * video.height;
        if (minDim > maxSize[0] || pixels > maxPixels) {
            return true;
        }
        return false;
    }

    public static boolean probeAndNormalize(Video video) {
        boolean success = probeVideo(video);
        // The swap makes width and height describe the displayed orientation. It runs even when the probe
        // failed, using whatever orientation already held.
        if (video.orientation == 90 || video.orientation == 270) {  // rotate 90 or 270 degrees
            int tmp = video.width;
            video.width = video.height;
            video.height = tmp;
        }
        return success;
    }

    /**
     * An empty path throws; otherwise the video fields are written only when init succeeds, so a
     * failed probe leaves them unchanged and returns false.
     */
    public static final boolean probeVideo(Video video) {
        String path = video.path;
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("Video path cannot be null.");
        }
        VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        boolean success = false;
        try {
            if (retriever.init(path)) {
                video.duration = retriever.getDuration() / 1000;
                video.width = retriever.getWidth();
                video.height = retriever.getHeight();
                video.orientation = retriever.getRotation();
                video.frameRate = retriever.getFrameRate();
                success = true;
            }
        } catch (Throwable t) {
            LogHelper.getInstance().logError(t);
        } finally {
            retriever.release();
        }
        return success;
    }
}
