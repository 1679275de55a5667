/*
 * Lazily created singleton that forwards every call to one GlideIImageLoader. The shorter
 * loadImage overloads pass null for the aspect ratio and 0 for the width, which the loader reads
 * as no resizing and as using the view's own width.
 */
package com.galravan.photonim.imbase.utils.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * The IM layer's one entry to picture loading; hands each call to its IImageLoader (Glide).
 */
public final class ImageLoaderUtils {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImageLoaderUtils instance;

    private final IImageLoader loader = new GlideIImageLoader();

    private ImageLoaderUtils() {
    }

    public static ImageLoaderUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtils();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        loader.loadImage(context, url, placeholder, imageView, null, 0);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView, Float aspectRatio) {
        loader.loadImage(context, url, placeholder, imageView, aspectRatio, 0);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView, Float aspectRatio, int width) {
        loader.loadImage(context, url, placeholder, imageView, aspectRatio, width);
    }

    public void downloadImage(Activity activity, String url, IImageLoader.OnDownloadImageListener listener) {
        loader.downloadImage(activity, url, listener);
    }
}
