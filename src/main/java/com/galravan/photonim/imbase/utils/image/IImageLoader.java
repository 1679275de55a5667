package com.galravan.photonim.imbase.utils.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * How the IM layer loads pictures into views and saves them to the device.
 */
public interface IImageLoader {

    interface OnDownloadImageListener {
        void onDownload(String filePath);

        void onFailure(String message);
    }

    /**
     * Loads url into imageView with placeholder shown meanwhile and on failure. A positive
     * aspectRatio (width / height) sizes the view: at width when it is positive, else at the
     * view's own width.
     */
    void loadImage(Context context, String url, int placeholder, ImageView imageView, Float aspectRatio, int width);

    void downloadImage(Activity activity, String url, OnDownloadImageListener listener);
}
