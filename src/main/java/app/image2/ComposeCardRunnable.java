/*
 * Background task that builds a poster. It loads the main image and a background through Glide,
 * encodes qrPath as a QR bitmap, renders them with caption and subtitle through PosterRenderer,
 * saves the result and posts the outcome to the callback on the main thread. subtitle, useTempPath
 * and saveToFile are fixed at construction to "", false and true, so the task saves to the share
 * path for the portrait flag.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;

import app.anim3.PosterRenderer;
import app.anim3.QrCodeEncoder;
import app.anim3.RoundedStrokeTransformation;
import app.callback3.BitmapSaver;
import app.color.FlagHolder;

import base.AppContext;

import ni.AnimationEndCallback;
import executor.TaskExecutor2;

import com.bumptech.glide.Glide;
import com.normelix.gartalor.ud.LTImageUtil;

import dimen.DensityUtils;

import java.io.File;

public final class ComposeCardRunnable implements Runnable {
    public final String backgroundUrl;
    public final String qrPath;
    public final String imageUrl;
    public final String caption;
    public final String subtitle = "";
    public final AnimationEndCallback callback;
    public final boolean useTempPath = false;
    public final boolean isPortrait;
    public final boolean saveToFile = true;

    public ComposeCardRunnable(AnimationEndCallback callback, String imageUrl, String backgroundUrl, String qrPath, String caption, String subtitle, boolean isPortrait) {
        this.imageUrl = imageUrl;
        this.backgroundUrl = backgroundUrl;
        this.qrPath = qrPath;
        this.caption = caption;
        this.isPortrait = isPortrait;
        this.callback = callback;
    }

    @Override
    public void run() {
        String imageUrl = this.imageUrl;
        String bgUrl = this.backgroundUrl;
        String qrPath = this.qrPath;
        String caption = this.caption;
        String subtitle = this.subtitle;
        boolean portrait = this.isPortrait;

        Bitmap finalBitmap = null;
        try {
            // The QR side is DensityUtils.dpToPx applied to 80.
            int qrSize = DensityUtils.dpToPx(AppContext.context, 80.0F);
            Context ctx = AppContext.context;
            RoundedStrokeTransformation xform = new RoundedStrokeTransformation(8, "#FAF8F3", 2);
            // Any failed load or render lands in the catch below. The task then stops and the
            // callback is posted with saved set to false.
            Bitmap imageBitmap = Glide.with(ctx).asBitmap().load(imageUrl).transform(xform).submit().get();

            // submit().get() blocks until Glide delivers the bitmap, and Glide rejects that call
            // on the main thread, so this runnable must run on a background thread.
            Bitmap bgBitmap = Glide.with(AppContext.context).asBitmap().load(bgUrl).submit().get();

            Bitmap qrBitmap = QrCodeEncoder.createQrBitmap(qrSize, qrPath);
            RoundedStrokeTransformation qrXform = new RoundedStrokeTransformation(4, "#1A000000", 1);
            // The generated QR bitmap goes back through Glide only so that qrXform is applied
            // before rendering.
            Bitmap qrImgBitmap = Glide.with(AppContext.context).asBitmap().load(qrBitmap).transform(qrXform).submit().get();

            PosterRenderer renderer = new PosterRenderer();
            // Rendering happens inside the same try block as the loads, so a render failure
            // reports false exactly as a failed download does.
            finalBitmap = renderer.createPosterBitmap(imageBitmap, qrImgBitmap, caption, bgBitmap, subtitle);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                TaskExecutor2.runOnMainThread((Runnable) new SaveCallbackTask(this.callback, false, null, 0));
            }
            return;
        }

        boolean saveToFile = this.saveToFile;
        AnimationEndCallback callback = this.callback;

        try {
            if (!saveToFile) {
                if (callback != null) {
                    BitmapCallbackTask task = new BitmapCallbackTask(callback, finalBitmap, 0);
                    TaskExecutor2.runOnMainThread((Runnable) task);
                }
                return;
            }

            // The target path depends on the portrait flag stored at construction.
            String savePath = LTImageUtil.getSharePicSavePath(portrait);
            boolean tempPath = this.useTempPath;
            if (tempPath) {
                savePath = LTImageUtil.prepareShareCachePath();
            }

            FlagHolder.checkFlagAlt();
            File f = new File(savePath);
            // deleteOnExit only marks the file for removal at JVM exit. The save below still
            // writes it.
            f.deleteOnExit();

            // saved carries the write outcome. SaveCallbackTask gets it together with the path so
            // the receiver can tell a failed write from a successful one.
            boolean saved = BitmapSaver.save(finalBitmap, savePath);
            if (callback != null) {
                SaveCallbackTask task2 = new SaveCallbackTask(callback, saved, savePath, 0);
                TaskExecutor2.runOnMainThread((Runnable) task2);
            }
        } catch (Exception e) {
            // Exceptions after rendering are only printed, and this block posts no failure
            // callback.
            e.printStackTrace();
            return;
        }
    }
}
