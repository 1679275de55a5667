/*
 * Callback contract that receives a drawable together with its name.
 */
package drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void applyDrawable(Drawable drawable, String name);
}
