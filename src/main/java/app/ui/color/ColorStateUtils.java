/*
 * Static helpers over ColorStateList colors and view state arrays: picking a state's color with
 * stronger alpha, replacing a null list, and testing a state set.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import androidx.core.graphics.ColorUtils;

public final class ColorStateUtils {
    /**
     * Ready-made state arrays; STATE_ENABLED_PRESSED is the one that ensureColorStateList queries.
     */
    public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};

    /**
     * Takes the color for stateSet, or the default color if nothing matches, or 0 for a null list.
     * It passes alpha doubled and capped at 255 to ColorUtils.setAlphaComponent. Example: alpha 64 gives 128, and alpha
     * 200 gives 255.
     */
    public static int getAlphaBoostedColor(ColorStateList colorStateList, int[] stateSet) {
        int defaultColor = 0;
        if (colorStateList != null) {
            defaultColor = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        }
        return ColorUtils.setAlphaComponent(defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }

    public static ColorStateList ensureColorStateList(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null list becomes a single-color list of 0, which is fully transparent.
            return ColorStateList.valueOf(0);
        }
        // On API 27 and below with a transparent default, the enabled-pressed alpha is computed
        // and discarded, so every non-null list is returned as passed.
        if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0) {
            Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0));
        }
        return colorStateList;
    }

    /**
     * True when stateSet holds 16842910 and at least one of 16842908, 16842919 or 16843623, in any
     * order. Example: {16842919, 16842910} sets z2, then z, and ends true; {16842910} alone or an
     * empty array gives false.
     */
    public static boolean hasEnabledAndActiveState(int[] stateSet) {
        boolean z = false;
        boolean z2 = false;
        for (int i : stateSet) {
            if (i == 16842910) {
                z = true;
            } else if (i == 16842908 || i == 16842919 || i == 16843623) {
                if (z) {
                    return true;
                }
                z2 = true;
            }
        }
        if (!z || !z2) {
            return false;
        }
        return true;
    }
}
