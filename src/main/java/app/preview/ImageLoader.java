/*
 * Contract for loading images named by a path into views. It has Context-based initialize and
 * pauseRequests calls, and load variants for an ImageView or a PhotoView, one of them sized by
 * device dimensions.
 */
package app.preview;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.photoview.PhotoView;

public interface ImageLoader {
    void initialize(Context context);

    void pauseRequests(Context context);

    void loadImage(Context context, String path, ImageView imageView);

    void loadThumbnail(Context context, String path, ImageView imageView);

    void loadPhoto(Context context, String path, PhotoView imageView);

    void loadSizedPhoto(int deviceWidth, int deviceHeight, Context context, PhotoView imageView, String name);
}
