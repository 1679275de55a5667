/*
 * Wraps a URL for Glide loading with the application context. loadInto puts the image into an
 * ImageView, adding an unanimated placeholder when placeholderResId is positive. loadBitmap
 * fetches it synchronously as a Bitmap. Both apply the listener RequestOptions when set, and both
 * print and swallow any exception, so callers see no error and loadBitmap then returns null.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import base.AppContext;

public final class ImageRequest {

    /**
     * Only values above 0 count; with 0, the default, or below, loadInto sets no placeholder and
     * does not call dontAnimate.
     */
    public int placeholderResId;
    /**
     * Holds RequestOptions, applied to every load when non-null.
     */
    public RequestOptions listener;
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }

    public static ImageRequest create(String url) {
        return new ImageRequest(url);
    }

    public final void loadInto(ImageView imageView) {
        try {
            if (this.placeholderResId > 0) {
                Context context = AppContext.getContext().getApplicationContext();
                RequestBuilder<Drawable> request = Glide.with(context).load(this.url).dontAnimate().placeholder(this.placeholderResId);
                RequestOptions listener = this.listener;
                if (listener != null) {
                    request = request.apply(listener);
                }
                request.into(imageView);
            } else {
                Context context = AppContext.getContext().getApplicationContext();
                RequestBuilder<Drawable> drawable = Glide.with(context).load(this.url);
                RequestOptions listener = this.listener;
                if (listener != null) {
                    drawable = drawable.apply(listener);
                }
                drawable.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Bitmap loadBitmap() {
        try {
            RequestBuilder<Bitmap> bitmap = Glide.with(AppContext.getContext().getApplicationContext()).asBitmap().load(this.url);
            // get blocks the calling thread until the bitmap is ready; a failure or interrupt
            // lands in the catch and yields null.
            return bitmap.submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
