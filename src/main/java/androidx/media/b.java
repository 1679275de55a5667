package androidx.media;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import app.device.MediaUtils;
import base.AppContext;

/**
 * Screen size and unit helpers that the dialogs and views size themselves with.
 */
public final class b {
    private b() {
    }

    /** Set once the log SDK is set up in this process, so a second setup is skipped. */
    public static boolean V;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int R() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int Q() {
        return metrics().heightPixels;
    }

    /** Screen height in pixels, the divisor of the width-to-height ratio. */
    public static int P() {
        return metrics().heightPixels;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int N(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    /** Parses a colour such as "#FF8800"; an empty or malformed value gives the fallback. */
    public static int Z(int fallback, String color) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A colour of the app's resources, by its id. */
    public static int H(int colorRes) {
        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /** The project's coded-string command, under the name its callers use. */
    public static String z(byte[] bytes) {
        return MediaUtils.runCodedCommand(bytes);
    }

    /** The whole stream read as UTF-8 text; the stream is left open for the caller to close. */
    public static String T(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
