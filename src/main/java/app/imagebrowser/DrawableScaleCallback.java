/*
 * Once a drawable has loaded, raises a PhotoView's zoom levels when the image is taller than the
 * view.
 */
package app.imagebrowser;

import android.graphics.drawable.Drawable;

import com.talvetra.momo.android.view.photoview.PhotoView;

import drawable.DrawableCallback;

public final class DrawableScaleCallback implements DrawableCallback {
    public final PhotoView photoView;

    public DrawableScaleCallback(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public final void applyDrawable(Drawable drawable, String str) {
        if (drawable != null) {
            PhotoView view = this.photoView;
            // A 3000-pixel-high drawable in a 1000-pixel view gives 3.0: min 3, mid 6, max 9, then
            // the view is scaled to 3. An intrinsic height of -1 gives a negative ratio and no
            // change.
            float intrinsicHeight = ((float) drawable.getIntrinsicHeight()) / ((float) view.getHeight());
            if (intrinsicHeight > 1.0f && view.getMinScale() != intrinsicHeight) {
                view.setMaxScale(intrinsicHeight + 6.0f);
                view.setMidScale(intrinsicHeight + 3.0f);
                view.setMinScale(intrinsicHeight);
                float centerX = (float) (view.getWidth() / 2);
                view.attacher.setScale(intrinsicHeight, centerX, 0.0f);
            }
        }
    }
}
