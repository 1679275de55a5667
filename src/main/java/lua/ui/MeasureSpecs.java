/*
 * Builds an Android MeasureSpec from a size, scaled to pixels, and a numeric mode code.
 */
package lua.ui;

import app.device.MediaUtils;

import android.view.View;

public final class MeasureSpecs {
    // mode 1: AT_MOST, mode 2: EXACTLY, anything else: UNSPECIFIED
    public static int makeSpec(double sizeValue, int modeValue) {
        int sizeValue2 = MediaUtils.scaleToPx(sizeValue);

        if (modeValue == 1) {
            // Integer.MIN_VALUE and 1073741824 are Android's AT_MOST and EXACTLY mode constants.
            return View.MeasureSpec.makeMeasureSpec(sizeValue2, Integer.MIN_VALUE);
        }

        // Every code other than 1 and 2, including 0 and negative values, yields UNSPECIFIED.
        if (modeValue != 2) {
            return View.MeasureSpec.makeMeasureSpec(sizeValue2, 0);
        }

        return View.MeasureSpec.makeMeasureSpec(sizeValue2, 1073741824);
    }
}
