/*
 * Declares static native methods whose bodies live outside Java; in the shown callers, each one
 * taking a long receives JusticeEngine.nativeHandle, and pixel_format and result_options receive
 * PixelFormatType.getIndex() and the engine's option bits.
 */
package com.talvetra.justice;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.List;

final class JTMtUtil {

    public static native long c1(String resourceDir, String[] dirs);
    public static native long c2(List<Pair<String,String>> pairs);
    public static native void rm(long handle);
    public static native boolean ism1(long handle, Bitmap bitmap);
    public static native boolean ism2(long handle, byte[] pixels, int width,int height,int pixel_format);
    public static native String r1(long handle, Bitmap bitmap, int result_options);
    public static native String r2(long handle, byte[] pixels, int width, int height, int pixel_format,int result_options);

    public static native String v();
}
