// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// Uploads a frame's RGBA bytes into a GL texture.
package com.core.glcore.util;

import android.opengl.GLES20;

import com.momocv.MMFrame;

import java.nio.ByteBuffer;

import app.effects.FrameBuffer;

public final class TextureHelper {
    private TextureHelper() {
    }

    /** Creates a new linear, edge-clamped texture holding the frame; returns its id (0 for an empty frame). */
    public static int bitmapToTexture(FrameBuffer frame) {
        MMFrame mmFrame = frame.mmFrame;
        if (mmFrame.data_ptr_ == null) {
            return 0;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mmFrame.width_, mmFrame.height_, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(mmFrame.data_ptr_));
        return ids[0];
    }

    /** Replaces the contents of an existing texture with the frame. */
    public static void loadDataToTexture(int textureId, FrameBuffer frame) {
        MMFrame mmFrame = frame.mmFrame;
        if (mmFrame.data_ptr_ == null) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mmFrame.width_, mmFrame.height_, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(mmFrame.data_ptr_));
    }
}
