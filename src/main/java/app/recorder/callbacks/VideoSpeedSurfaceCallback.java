/*
 * Ties the preview surface to the edit process. The first surfaceChanged hands the surface view's
 * holder to the process and starts the preview, and surfaceDestroyed removes the surface and sets
 * surfaceWasDestroyed.
 */
package app.recorder.callbacks;

import android.view.SurfaceHolder;

import app.host.MomoEditProcess;
import app.log2.LogHelper;
import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;

public final class VideoSpeedSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoSpeedAdjustFragment fragment;
    
    public VideoSpeedSurfaceCallback(VideoSpeedAdjustFragment f) { this.fragment = f; }
    
    @Override
    public void surfaceCreated(SurfaceHolder h) {
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int fmt, int w, int ht) {
        LogHelper.getInstance().logInfo("bruno----surfaceChanged");
        MomoEditProcess p = fragment.editProcess;
        // surfaceReady stops later size changes from attaching the surface and starting the
        // preview again. Nothing is done while editProcess is null.
        if (p != null && !fragment.surfaceReady) {
            fragment.surfaceReady = true;
            p.setPreviewSurface(fragment.surfaceView.getHolder());
            fragment.editProcess.startPreview();
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        MomoEditProcess p = fragment.editProcess;
        if (p != null) {
            p.removeSurface();
            fragment.surfaceWasDestroyed = true;
        }
    }
}
