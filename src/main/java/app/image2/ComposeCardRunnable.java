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
import bridge.ThreadUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.n_2;
import com.normelix.gartalor.ud.LTImageUtil;

import dimen.DensityUtils;

import imagerequest.BitmapFuture;
import imageutil.CacheStrategy;

import java.io.File;

/**
 * Loads the main image, the background and a QR code, renders them into one poster, saves it, and
 * reports the result.
 */
public final class ComposeCardRunnable implements Runnable {
    public final String backgroundUrl;
    public final String qrPath;
    public final String imageUrl;
    public final String caption;
    /**
     * subtitle, useTempPath and saveToFile are fixed, so every successful render is written to the
     * share save path.
     */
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
            // The QR side is 80dp converted to pixels, larger than the 60dp used by
            // ComposeAndSaveTask.
            int qrSize = DensityUtils.dpToPx(AppContext.context, 80.0F);
            Context ctx = AppContext.context;
            // The three images are fetched one after another; each get() returns before the next
            // request starts.
            n_2<Bitmap> loaded = c_2.e(ctx).b().W(imageUrl);
            RoundedStrokeTransformation xform = new RoundedStrokeTransformation(8, "#FAF8F3", 2);
            n_2<Bitmap> withTrans = (n_2<Bitmap>) loaded.E(xform);
            BitmapFuture bitmapFuture = new BitmapFuture();
            CacheStrategy.Option strategy = CacheStrategy.DEFAULT;
            withTrans.Q(bitmapFuture, bitmapFuture, withTrans, strategy);
            // Any failed load or render lands in the catch below. The task then stops and the
            // callback is never called.
            Object imgBitmapObj = bitmapFuture.get();
            Bitmap imageBitmap = (Bitmap) imgBitmapObj;

            n_2<Bitmap> loaded2 = c_2.e(AppContext.context).b().W(bgUrl);
            BitmapFuture bgFuture = new BitmapFuture();
            loaded2.Q(bgFuture, bgFuture, loaded2, strategy);
            Object bgBitmapObj = bgFuture.get();
            Bitmap bgBitmap = (Bitmap) bgBitmapObj;

            // qrPath is the text encoded into the QR code, not a file that gets read.
            Bitmap qrBitmap = QrCodeEncoder.createQrBitmap(qrSize, qrPath);
            n_2<Bitmap> loaded3 = c_2.e(AppContext.context).b().S(qrBitmap);
            RoundedStrokeTransformation qrXform = new RoundedStrokeTransformation(4, "#1A000000", 1);
            n_2<Bitmap> withQr = (n_2<Bitmap>) loaded3.E(qrXform);
            BitmapFuture qrFuture = new BitmapFuture();
            withQr.Q(qrFuture, qrFuture, withQr, strategy);
            Object qrImgObj = qrFuture.get();
            Bitmap qrImgBitmap = (Bitmap) qrImgObj;

            PosterRenderer renderer = new PosterRenderer();
            // The poster gets the subtitle field, which is always the empty string.
            finalBitmap = renderer.createPosterBitmap(imageBitmap, qrImgBitmap, caption, bgBitmap, subtitle);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        boolean saveToFile = this.saveToFile;
        AnimationEndCallback callback = this.callback;

        try {
            if (!saveToFile) {
                if (callback != null) {
                    BitmapCallbackTask task = new BitmapCallbackTask(callback, finalBitmap, 0);
                    ThreadUtils.post((Runnable) task);
                }
                return;
            }

            String savePath = LTImageUtil.getSharePicSavePath(portrait);
            boolean tempPath = this.useTempPath;
            if (tempPath) {
                savePath = LTImageUtil.prepareShareCachePath();
            }

            FlagHolder.checkFlagAlt();
            File f = new File(savePath);
            // This registers the file for deletion only when the VM exits; the save below still
            // writes it.
            f.deleteOnExit();

            boolean saved = BitmapSaver.save(finalBitmap, savePath);
            if (callback != null) {
                // The save result and path are posted rather than delivered here. A failed save
                // still posts, with saved set to false.
                SaveCallbackTask task2 = new SaveCallbackTask(callback, saved, savePath, 0);
                ThreadUtils.post((Runnable) task2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
