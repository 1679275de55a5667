/*
 * Implements both image calls on Glide. loadImage can first resize the view's layout params to an
 * aspect ratio, then hands the url to Glide on the caller's thread. downloadImage fetches the file
 * through Glide on a new thread and copies it into a pictures folder. It reports success or
 * failure through the listener on the main thread, and the shared main Handler carries both
 * outcomes back.
 */
package com.galravan.photonim.imbase.utils.image;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IImageLoader on Glide. Downloads go to the app's pictures folder, named after the url's hash.
 */
public final class GlideIImageLoader implements IImageLoader {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * download ran on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void loadImage(Context context, String url, int placeholder, ImageView imageView, Float aspectRatio, int width) {
        if (aspectRatio != null && aspectRatio > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Width is the width argument, else a positive layout-params width, else the measured
            // width, which is 0 before layout and leaves the view unsized. Example: w 600 and
            // aspectRatio 1.5 give a height of Math.round(600 / 1.5) = 400.
            int w = width > 0 ? width : (params != null && params.width > 0 ? params.width : imageView.getWidth());
            if (params != null && w > 0) {
                params.width = w;
                params.height = Math.round(w / aspectRatio);
                imageView.setLayoutParams(params);
            }
        }
        // The placeholder doubles as the error drawable, so a failed load shows the same image as
        // the one shown while loading.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    @Override
    public void downloadImage(final Activity activity, final String url, final OnDownloadImageListener listener) {
        final Context app = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide has the file in its cache, which is why
                    // this runs on its own thread; the cached file is then copied out rather than
                    // returned.
                    File cached = Glide.with(app).downloadOnly().load(url).submit().get();
                    File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        // Falls back to internal storage when the external files folder is
                        // unavailable.
                        dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    }
                    dir.mkdirs();
                    // The same url always yields the same file name, so saving it again replaces
                    // the earlier copy.
                    final File out = new File(dir, "im_" + Integer.toHexString(url.hashCode()) + ".jpg");
                    try (InputStream in = new FileInputStream(cached); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownload(out.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null",
                            // so the listener never receives null.
                            listener.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "im-image-download").start();
    }
}
