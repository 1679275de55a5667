package theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {
    public static final int[] THEME_ATTRS = {
            android.R.attr.theme,
            R.attr.theme
    };
    public static final int[] MATERIAL_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayResId;

        // Try to load a material theme overlay from materialThemeOverlay attribute. If a theme
        // overlay isn't set, just return the original context. If there is a theme overlay, ensure it
        // hasn't already been applied to the context before wrapping.
        TypedArray a = context.obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // A resource id of 0 means no overlay attribute was set.
        themeOverlayResId = a.getResourceId(0, 0);
        // Recycled before the variable is reused for the second attribute read.
        a.recycle();
        // True when the context is already a ThemedContextWrapper carrying this same overlay, so
        // wrapping again is skipped.
        boolean themeOverlayRequiresWrapping =
                context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResId;
        if (themeOverlayResId == 0 || themeOverlayRequiresWrapping) {
            return context;
        }

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayResId);

        // Load any android or app theme values so they can be reapplied on top of the theme overlay.
        a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidThemeResId = a.getResourceId(0 /* android:theme is in index 0 */, 0);
        int appThemeResId = a.getResourceId(1 /* theme is in index 1 */, 0);
        a.recycle();

        // android:theme wins over the app theme attribute when both are set.
        int themeResId = androidThemeResId != 0 ? androidThemeResId : appThemeResId;

        if (themeResId != 0) {
            Resources.Theme theme = contextThemeWrapper.getTheme();
            // force=true lets these theme values override the ones the overlay set.
            theme.applyStyle(themeResId, /* force= */ true);
        }

        return contextThemeWrapper;
    }
}
