/*
 * Background task that prepares a bitmap for sharing, saves it as JPEG and posts a
 * RecycleAndScanRunnable with the outcome to the main thread. With withWatermark, the source and
 * path first go through PosterRenderer.createFeedShareBitmap. Either way the image passes through
 * compressBitmapUnderLimit. isPortrait is fixed to true and useTempPath to false in the
 * constructor.
 */
package app.image2;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.anim3.PosterRenderer;
import app.callback3.BitmapSaver;
import app.color.FlagHolder;
import app.share.ShareCallback;

import ni.AnimationEndCallback;
import executor.TaskExecutor2;

import com.normelix.gartalor.ud.LTImageUtil;

import java.io.File;

public final class ResizeAndSaveRunnable implements Runnable {
    public final boolean withWatermark;
    public final Bitmap source;
    public final String path;
    public final boolean isPortrait;
    public final boolean useTempPath;
    public final AnimationEndCallback callback;

    /**
     * a1 sets withWatermark and a2 sets the source bitmap. path goes to createFeedShareBitmap only
     * when withWatermark is true.
     */
    public ResizeAndSaveRunnable(boolean a1, Bitmap a2, String path, ShareCallback callback) {
        this.withWatermark = a1;
        this.source = a2;
        this.path = path;
        this.isPortrait = true;
        this.useTempPath = false;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean withWatermark = this.withWatermark;
        Bitmap source = this.source;
        String path = this.path;
        boolean isPortrait = this.isPortrait;

        Bitmap resultBmp = null;
        String savePath = null;
        try {
            if (withWatermark) {
                TextPaint textPaint = new TextPaint(1);
                Bitmap watermarked = PosterRenderer.createFeedShareBitmap(source, path);
                resultBmp = LTImageUtil.compressBitmapUnderLimit(watermarked);
            } else {
                resultBmp = LTImageUtil.compressBitmapUnderLimit(source);
            }

            savePath = LTImageUtil.getSharePicSavePath(isPortrait);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        boolean saved;
        try {
            boolean useTemp = this.useTempPath;
            String finalPath = savePath;
            if (useTemp) {
                finalPath = LTImageUtil.prepareShareCachePath();
            }

            FlagHolder.checkFlagAlt();
            File f = new File(finalPath);
            f.deleteOnExit();

            // savePath is updated once the final path is known, so the callback reports the file
            // that was actually written.
            savePath = finalPath;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            saved = BitmapSaver.saveWithFormat(resultBmp, finalPath, format);
        } catch (Exception e2) {
            e2.printStackTrace();
            // A failed save becomes saved = false rather than an early return, so the callback
            // still runs and the bitmaps are still recycled.
            saved = false;
        }

        AnimationEndCallback callback = this.callback;
        // With no callback, nothing is posted, so neither bitmap is recycled by
        // RecycleAndScanRunnable.
        if (callback == null) {
            return;
        }

        try {
            // resultBmp becomes bitmap and source becomes overlay. withWatermark is passed as
            // recycleB, which decides whether source is recycled.
            RecycleAndScanRunnable task = new RecycleAndScanRunnable(resultBmp, source, callback, savePath, saved, withWatermark);
            TaskExecutor2.runOnMainThread((Runnable) task);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
