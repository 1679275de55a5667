/*
 * Maps a slider progress of 0 to 100 onto a lookup intensity on the image processor's filter chain
 * and asks the preview to redraw, all under the processor's lock; progress 75 gives 0.75.
 */
package app.recorder.callbacks;

import app.callback5.IntensityListener;
import app.host.ImageBeautyProcessor;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

public final class ImageEditIntensityListener implements IntensityListener {
    public final ImageEditFragment fragment;
    
    public ImageEditIntensityListener(ImageEditFragment f) { this.fragment = f; }
    
    @Override
    public void onIntensityChanged(int progress) {
        ImageBeautyProcessor ap = fragment.beautyProcessor;
        float ratio = (float) progress / 100f;
        synchronized (ap) {
            if (ap.filterChain != null && ap.filterChain.lightningFilter != null) {
                ap.filterChain.lightningFilter.setLookupIntensity(ratio);
            }
            // The begin/end update pair and the render request run only when a source filter is
            // set.
            if (ap.sourceFilter != null) {
                ap.pipeline.beginUpdate();
                ap.pipeline.endUpdate();
                ap.textureView.requestRender();
            }
        }
    }
}
