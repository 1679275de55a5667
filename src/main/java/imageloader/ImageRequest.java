package imageloader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.n_2;

import oaid2.OaidApplication;

import u5.f_2;
import u5.h_2;

import x5.e_2;

/**
 * Loads the image at one URL; set placeholder and listener on the fields before calling loadInto
 * or loadBitmap.
 */
public final class ImageRequest {

    public int placeholder;
    public h_2 listener;
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }

    public static ImageRequest create(String url) {
        return new ImageRequest(url);
    }

    public final void loadInto(ImageView imageView) {
        // Any exception during the load is printed and swallowed, so callers never see a failure
        // here.
        try {
            // The placeholder is applied only when it is positive; zero or a negative value loads
            // without one.
            if (this.placeholder > 0) {
                Application application = OaidApplication.app;
                Context context = OaidApplication.AppHolder.getApp().getApplicationContext();
                n_2 request = (n_2) ((n_2) c_2.e(context).k(this.url).c()).u(this.placeholder);
                h_2 listener = this.listener;
                if (listener != null) {
                    request.L_2(listener);
                }
                request.P(imageView);
            } else {
                Application application = OaidApplication.app;
                Context context = OaidApplication.AppHolder.getApp().getApplicationContext();
                n_2<Drawable> drawable = c_2.e(context).k(this.url);
                h_2 listener = this.listener;
                if (listener != null) {
                    drawable.L_2(listener);
                }
                drawable.P(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits on the future until the bitmap is ready, so this blocks the calling thread. Returns
     * null on any exception.
     */
    public final Bitmap loadBitmap() {
        try {
            Application application = OaidApplication.app;
            n_2<Bitmap> bitmap = c_2.e(OaidApplication.AppHolder.getApp().getApplicationContext()).b().W(this.url);
            f_2 bitmapFuture = new f_2<>();
            bitmap.Q(bitmapFuture, bitmapFuture, bitmap, e_2.b);
            return (Bitmap) bitmapFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
