// Plain stand-in for the RTC library's SurfaceTexture helper (the library is not in the project):
// it owns one SurfaceTexture; dispose is posted to the helper's thread, which runs handlePosted.
package com.dorviria.rtcbase;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHelper {
    public final SurfaceTexture surfaceTexture;
    public boolean isQuitting;

    public SurfaceTextureHelper(int oesTextureId) {
        surfaceTexture = new SurfaceTexture(oesTextureId);
    }

    /** Marks the helper as quitting and releases its SurfaceTexture once. */
    public static void handlePosted(SurfaceTextureHelper helper) {
        if (helper.isQuitting) return;
        helper.isQuitting = true;
        helper.surfaceTexture.release();
    }
}
