/*
 * Runs off the main thread to render a poster bitmap with PosterRenderer, then routes the result
 * one of three ways chosen by toGallery and useTempFile. Every report goes back through
 * TaskExecutor2.runOnMainThread. Rendering and saving sit in separate try blocks, and a failure in
 * either reports false with a null path through SaveCallbackTask. A null resultCallback skips
 * every report, but files are still written.
 */
package app.image2;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.anim3.PosterRenderer;
import app.callback3.BitmapSaver;
import app.color.FlagHolder;
import ni.AnimationEndCallback;
import executor.TaskExecutor2;

import com.normelix.gartalor.ud.LTImageUtil;

import java.io.File;

/**
 * Background task that renders and saves a share poster.
 *
 * Builds a shareable bitmap from the source bitmap plus mask, with optional
 * frame and shadow, then either writes it to a file (the share picture path
 * or a cache path) and reports the path, or hands the bitmap itself to the
 * callback.
 */
public final class SaveImageTask implements Runnable {

    public final Bitmap srcBitmap;

    public final AnimationEndCallback resultCallback;

    public final boolean withFrame;

    public final Bitmap maskBitmap;

    public final boolean withShadow;

    public final boolean toGallery;

    public final boolean useCompress;

    public final boolean useTempFile;

    /**
     * The constructor order (source, mask, callback, then the frame, shadow, gallery, compress and
     * temp-file flags) differs from the field order, so positional arguments must follow this
     * signature.
     */
    public SaveImageTask(Bitmap srcBitmap, Bitmap maskBitmap, AnimationEndCallback resultCallback, boolean withFrame, boolean withShadow, boolean toGallery, boolean useCompress, boolean useTempFile) {
        this.srcBitmap = srcBitmap;
        this.maskBitmap = maskBitmap;
        this.withFrame = withFrame;
        this.withShadow = withShadow;
        this.toGallery = toGallery;
        this.useCompress = useCompress;
        this.useTempFile = useTempFile;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        Bitmap srcBitmap = this.srcBitmap;
        Bitmap maskBitmap = this.maskBitmap;
        boolean withFrame = this.withFrame;
        boolean withShadow = this.withShadow;
        boolean useCompress = this.useCompress;
        Bitmap shareBitmap;
        try {
            TextPaint textPaint = new TextPaint(1);
            // If rendering throws, resultCallback is told that nothing was saved.
            shareBitmap = PosterRenderer.createShareBitmapWithFrame(srcBitmap, maskBitmap, withFrame, withShadow);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.resultCallback != null) {
                TaskExecutor2.runOnMainThread(new SaveCallbackTask(this.resultCallback, false, null, 1));
            }
            return;
        }

        boolean toGallery = this.toGallery;
        boolean useTempFile = this.useTempFile;
        AnimationEndCallback resultCallback = this.resultCallback;

        try {
            String savePath;
            // On the gallery route, setting useTempFile replaces the share picture path with the
            // cache path from prepareShareCachePath. useCompress then affects only the first
            // lookup, whose result is replaced.
            if (toGallery) {
                savePath = LTImageUtil.getSharePicSavePath(useCompress);
                if (useTempFile) {
                    savePath = LTImageUtil.prepareShareCachePath();
                }

                // checkFlagAlt runs before the file is written; an exception from it lands in the
                // outer catch and reports a failed save.
                FlagHolder.checkFlagAlt();
                File file = new File(savePath);
                // deleteOnExit registers the path for removal when the JVM exits normally; the
                // bitmap is still written and the path reported now.
                file.deleteOnExit();
                boolean saved = BitmapSaver.save(shareBitmap, savePath);
                if (resultCallback != null) {
                    // MediaScanRunnable receives both the path and the boolean from
                    // BitmapSaver.save, so a failed write is still reported on the main thread.
                    TaskExecutor2.runOnMainThread(new MediaScanRunnable(savePath, saved, resultCallback));
                }
                return;
            }


            // Example: toGallery false with useTempFile true writes to the cache path and reports
            // it through SaveCallbackTask. With both flags false, no file is written and the
            // bitmap itself goes to the callback.
            if (useTempFile) {
                savePath = LTImageUtil.prepareShareCachePath();
                File file = new File(savePath);
                file.deleteOnExit();
                boolean saved = BitmapSaver.save(shareBitmap, savePath);
                if (resultCallback != null) {
                    TaskExecutor2.runOnMainThread(new SaveCallbackTask(resultCallback, saved, savePath, 1));
                }
                return;
            }

            if (resultCallback != null) {
                TaskExecutor2.runOnMainThread(new BitmapCallbackTask(resultCallback, shareBitmap, 1));
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                TaskExecutor2.runOnMainThread(new SaveCallbackTask(resultCallback, false, null, 1));
            }
        }

    }

}
