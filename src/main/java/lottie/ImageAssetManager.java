/*
 * Keeps a Lottie composition's image assets keyed by id, along with the image directory and the
 * hosting View's application context, which is null when the callback is not a View.
 */
package lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public final class ImageAssetManager {
    public final String imageDirectory;
    public final Map<String, LottieImageAsset> images;
    public final Context context;
    public static final Object LOCK = new Object();

    public ImageAssetManager(Drawable.Callback callback, String directory, Map images) {
        // Adds a trailing slash when one is missing, so "images" becomes "images/", while
        // "images/", null and "" are kept as they are.
        if (!TextUtils.isEmpty(directory) && directory.charAt(directory.length() - 1) != '/') {
            this.imageDirectory = directory + '/';
        } else {
            this.imageDirectory = directory;
        }
        this.images = images;
        if (!(callback instanceof View)) {
            this.context = null;
        } else {
            this.context = ((View) callback).getContext().getApplicationContext();
        }
    }

    /**
     * LOCK is static, so bitmap updates are serialised across every instance; the id must already
     * be a key in images.
     */
    public final void putBitmap(Bitmap bitmap, String id) {
        synchronized (LOCK) {
            this.images.get(id).setBitmap(bitmap);
        }
    }
}
