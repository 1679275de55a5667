// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// bunshin ("copy") returns a copy of the array, or null for null.
package com.core.glcore.util;

import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] bunshin(byte[] src) {
        return src == null ? null : Arrays.copyOf(src, src.length);
    }

    public static float[] bunshin(float[] src) {
        return src == null ? null : Arrays.copyOf(src, src.length);
    }

    public static float[][] bunshin(float[][] src) {
        if (src == null) {
            return null;
        }
        float[][] out = new float[src.length][];
        for (int i = 0; i < src.length; i++) {
            out[i] = bunshin(src[i]);
        }
        return out;
    }

    /** Copies each row as an array of rowLength values (padded with zeros or cut). */
    public static float[][] bunshin(float[][] src, int rowLength) {
        if (src == null) {
            return null;
        }
        float[][] out = new float[src.length][];
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i] == null ? null : Arrays.copyOf(src[i], rowLength);
        }
        return out;
    }
}
