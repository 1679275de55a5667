/*
 * Static helpers read a color state list or a drawable from one index of a styled attribute array.
 * Each one first loads the value through its resource id against the given context, so selector
 * and vector resources are inflated there. It falls back to the array's own value when the index
 * has no resource id or the lookup returns null. A further helper tells whether the configured
 * font scale counts as large.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public final class AppearanceResources {
    // 不仅获取资源, 而且解析颜色列表
    public static ColorStateList resolveColorStateList(Context ctx, TypedArray arr, int i) {
        // An index with no value skips the id lookup and returns whatever the array itself gives
        // for it.
        if (!arr.hasValue(i))
            return arr.getColorStateList(i);

        int id = arr.getResourceId(i, 0);
        if (id != 0) {
            ColorStateList res = ctx.getColorStateList(id);
            if (res != null) return res;
        }
        return arr.getColorStateList(i);
    }

    /**
     * Same steps as resolveColorStateList, for the TintTypedArray wrapper.
     */
    public static ColorStateList resolveColorStateListCompat(Context ctx, TintTypedArray arr, int i) {
        if (!arr.hasValue(i))
            return arr.getColorStateList(i);

        int id = arr.getResourceId(i, 0);
        if (id != 0) {
            ColorStateList res = ctx.getColorStateList(id);
            if (res != null) return res;
        }
        return arr.getColorStateList(i);
    }

    public static Drawable resolveDrawable(Context ctx, TypedArray arr, int i) {
        if (!arr.hasValue(i))
            return arr.getDrawable(i);

        final int id = arr.getResourceId(i, 0);
        if (id != 0) {
            // AppCompatResources is used so vector drawables also load on older platform versions.
            final Drawable d = AppCompatResources.getDrawable(ctx, id);
            if (d != null)
                return d;
        }
        return arr.getDrawable(i);
    }

    // 字体缩放
    public static boolean isLargeFontScale(Context ctx) {
        // The threshold is inclusive: a font scale of 1.3 counts as large and 1.29 does not.
        return ctx.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
