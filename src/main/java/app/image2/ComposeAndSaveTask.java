/*
 * Background task that renders a share bitmap from the main bitmap, a QR bitmap made from fileName
 * and the overlay. It then either hands the bitmap to the callback or writes it to disk. All
 * results reach the callback through TaskExecutor2.runOnMainThread. A render failure posts
 * SaveCallbackTask with false, a run with saving turned off posts DispatchTask carrying the
 * bitmap, and a save posts MediaScanBitmapRunnable with the outcome and path.
 */
package app.image2;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.anim3.PosterRenderer;
import app.anim3.QrCodeEncoder;
import app.callback3.BitmapSaver;
import app.color.FlagHolder;
import app.convert.DispatchTask;

import base.AppContext;

import ni.AnimationEndCallback;
import executor.TaskExecutor2;

import com.normelix.gartalor.ud.LTImageUtil;

import dimen.DensityUtils;

import java.io.File;

public final class ComposeAndSaveTask implements Runnable {
    public final String fileName;
    public final Bitmap bitmap;
    public final Bitmap overlay;
    public final boolean saveToFile;
    public final AnimationEndCallback callback;
    public final boolean portrait;
    public final boolean useTempPath;
    public final boolean includeBitmap;

    public ComposeAndSaveTask(Bitmap bitmap, Bitmap overlay, AnimationEndCallback callback,
                              String fileName, boolean saveToFile, boolean portrait,
                              boolean useTempPath, boolean includeBitmap) {
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.overlay = overlay;
        this.saveToFile = saveToFile;
        this.portrait = portrait;
        this.useTempPath = useTempPath;
        this.callback = callback;
        this.includeBitmap = includeBitmap;
    }

    @Override
    public void run() {
        String qrText = this.fileName;
        Bitmap mainBmp = this.bitmap;
        Bitmap overlayBmp = this.overlay;
        boolean portrait = this.portrait;
        // includeBitmap decides whether MediaScanBitmapRunnable passes the bitmap to the callback
        // along with the path.
        boolean transparent = this.includeBitmap;

        Bitmap finalBmp = null;
        try {
            // The QR side is DensityUtils.dpToPx applied to 60.
            int qrSize = DensityUtils.dpToPx(AppContext.context, 60.0F);
            Bitmap qr = QrCodeEncoder.createQrBitmap(qrSize, qrText);
            TextPaint txtPaint = new TextPaint(1);
            finalBmp = PosterRenderer.createQrShareBitmap(mainBmp, qr, overlayBmp);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                TaskExecutor2.runOnMainThread(new SaveCallbackTask(this.callback, false, null, 0));
            }
            return;
        }

        boolean saveToFile = this.saveToFile;
        AnimationEndCallback animCb = this.callback;

        String targetPath;
        try {
            // With saveToFile false, nothing is written and the composed bitmap goes to the
            // callback under code 9.
            if (!saveToFile) {
                if (animCb != null) {
                    TaskExecutor2.runOnMainThread(new DispatchTask(9, animCb, finalBmp));
                }
                return;
            }

            // The path depends on portrait. If choosing it throws, the task returns without
            // posting anything to the callback.
            targetPath = LTImageUtil.getSharePicSavePath(portrait);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        boolean success = false;
        try {
            if (this.useTempPath) {
                // useTempPath swaps the share path for the one prepareShareCachePath returns.
                targetPath = LTImageUtil.prepareShareCachePath();
            }

            FlagHolder.checkFlagAlt();
            File f = new File(targetPath);
            // deleteOnExit only registers the file for deletion when the JVM exits. The file is
            // still written below.
            f.deleteOnExit();

            // BitmapSaver.save returns the write outcome. MediaScanBitmapRunnable hands the path
            // to the callback only when this is true.
            success = BitmapSaver.save(finalBmp, targetPath);
            if (animCb != null) {
                MediaScanBitmapRunnable cb = new MediaScanBitmapRunnable(animCb, success, targetPath, transparent, finalBmp);
                TaskExecutor2.runOnMainThread(cb);
            }
        } catch (Exception e) {
            // Exceptions here are printed and swallowed. If one is thrown before the post, the
            // callback is never called.
            e.printStackTrace();
        }
    }
}
