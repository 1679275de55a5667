/*
 * A bottom-aligned DrawableSpan built around a drawable given at construction. getDrawable reuses
 * the weakly cached instance and calls createDrawable when nothing is cached or the reference is
 * cleared. It returns null on OutOfMemoryError, so the span then draws nothing and reports width
 * 0.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends DrawableSpan {

    public final Drawable drawable;

    public WeakDrawableSpan(Drawable drawable) {
        super(0);
        this.drawable = drawable;
    }

    @Override
    public final Drawable getDrawable() {
        Drawable dr;
        try {
            dr = null != cachedDrawable ? cachedDrawable.get() : null;
            if (null == dr) {
                dr = createDrawable();
                cachedDrawable = new WeakReference<>(dr);
            }
        } catch (OutOfMemoryError e) {
            dr = null;
        }
        return dr;
    }

    /**
     * Subclasses may override this to build a drawable on demand; by default it returns the
     * constructor's drawable.
     */
    public Drawable createDrawable() {
        return drawable;
    }

}
