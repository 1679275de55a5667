/*
 * Holds a FrameLayout with its margin layout params and writes width or height changes back to the
 * view. The constructor takes the view's params as MarginLayoutParams and, when they are
 * LinearLayout params, sets their gravity to START.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;

public final class LayoutParamsHolder {

    public final ViewGroup.MarginLayoutParams params;

    public final View view;

    public LayoutParamsHolder(FrameLayout frameLayout) {
        this.view = frameLayout;
        // The cast throws ClassCastException when the view's params are not MarginLayoutParams.
        this.params = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = this.params;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = GravityCompat.START;
        }
    }

    public final void setHeight(float f) {
        // Math.round turns e.g. 120.5f into 121 before the params are reapplied to the view.
        this.params.height = Math.round(f);
        this.view.setLayoutParams(this.params);
    }

    public final void setWidth(float f) {
        this.params.width = Math.round(f);
        this.view.setLayoutParams(this.params);
    }
}
