/*
 * Holds font-loading state for a Lottie drawable: an AssetManager from the hosting View's context,
 * a default ".ttf" extension and two maps for font families and cached fonts. When the callback is
 * not a View, a warning is logged and assetManager stays null.
 */
package lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import util.SimpleCounter;

import logging.Logger2;

public final class FontAssetManager {
    public final AssetManager assetManager;
    public String extension = ".ttf";
    public final SimpleCounter lock = new SimpleCounter(0);
    public final HashMap fontFamilies = new HashMap();
    public final HashMap fontCache = new HashMap();

    public FontAssetManager(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger2.warning("LottieDrawable must be inside of a view for images to work.");
            this.assetManager = null;
        } else {
            this.assetManager = ((View) callback).getContext().getAssets();
        }
    }
}
