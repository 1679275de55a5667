// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// Decodes an image file into a frame's RGBA bytes and size.
package com.core.glcore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.momocv.MMFrame;

import java.nio.ByteBuffer;

import app.effects.FrameBuffer;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** Fills frame.mmFrame from the image at path; returns false (frame unchanged) when it can't be decoded. */
    public static boolean decodeMMCVImage(FrameBuffer frame, String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        MMFrame mmFrame = frame.mmFrame;
        mmFrame.data_ptr_ = pixels.array();
        mmFrame.width_ = bitmap.getWidth();
        mmFrame.height_ = bitmap.getHeight();
        return true;
    }
}
