/*
 * Converts Android colour ints to and from comma-separated "r,g,b,a" text, with alpha written as a
 * fraction of 255. parseColorOrDefault handles mixed input: "#" strings go to Color.parseColor and
 * everything else to parseArgbAnyAlpha. Each parser returns the caller's default instead of
 * throwing.
 */
package app.color;

import android.graphics.Color;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.galravan.photonim.imbase.utils.StringUtils;

public final class ColorUtils {

    @NotNull
    public static final String formatColor(int color) {
        int alpha = Color.alpha(color);
        // Alpha becomes alpha/255 as a double, so 0x80FF0000 gives "255,0,0,0.5019607843137255"
        // and full opacity ends in ",1.0".
        String str = Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (((double) alpha) / ((double) 255));
        return str;
    }

    public static final int parseArgbFloatAlpha(int def, @Nullable String color) {
        try {
            if (color == null || StringUtils.isEmpty(color) || !color.contains(",")) {
                return def;
            }
            // The -1 limit keeps trailing empty fields, so "1,2,3," yields four items and
            // parseFloat of the empty alpha throws, returning def; fewer than three fields fail on
            // get(2) and also return def.
            List<String> colorValues = java.util.Arrays.asList(color.split(",", -1));
            // The fourth field is always read as a fraction: "0,0,0,0.5" gives alpha
            // (int)(0.5*255) = 127, and a missing fourth field means opaque.
            return Color.argb(colorValues.size() < 4 ? 255 : (int) (Float.parseFloat(colorValues.get(3)) * ((float) 255)), Integer.parseInt(colorValues.get(0)), Integer.parseInt(colorValues.get(1)), Integer.parseInt(colorValues.get(2)));
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * Reads a colour written either as "#RRGGBB" / "#AARRGGBB" or as "r,g,b[,a]" (see
     * parseArgbAnyAlpha). A missing or unreadable value returns def.
     */
    public static final int parseColorOrDefault(int def, @Nullable String color) {
        if (color != null && color.startsWith("#")) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return def;
            }
        }
        return parseArgbAnyAlpha(def, color);
    }

    public static final int parseArgbAnyAlpha(int def, @Nullable String color) {
        try {
            if (color == null || StringUtils.isEmpty(color) || !color.contains(",")) {
                return def;
            }
            List<String> colorValues = java.util.Arrays.asList(color.split(",", -1));
            int alpha;
            if (colorValues.size() < 4) {
                alpha = 255;
            } else {
                float alphaValue = Float.parseFloat(colorValues.get(3));
                // values in [0, 1] are a fraction, anything else is taken as 0..255
                if (0.0f <= alphaValue && alphaValue <= 1.0f) {
                    alpha = (int) (alphaValue * ((float) 255));
                } else {
                    // "128" parses as float 128, outside [0,1], and is then re-read with parseInt;
                    // "128.5" passes parseFloat but fails parseInt, so the catch returns def.
                    alpha = Integer.parseInt(colorValues.get(3));
                }
            }
            return Color.argb(alpha, Integer.parseInt(colorValues.get(0)), Integer.parseInt(colorValues.get(1)), Integer.parseInt(colorValues.get(2)));
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
