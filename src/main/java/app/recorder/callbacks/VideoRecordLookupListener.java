/*
 * Intensity listener that turns a slider value into a lookup intensity, stores it on the record
 * fragment and pushes it to the camera filter when one exists.
 */
package app.recorder.callbacks;

import app.callback5.IntensityListener;
import app.filter2.FilterPipeline;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.dorviria.mcamera.mask.LightningEngineFilter;

public final class VideoRecordLookupListener implements IntensityListener {

    public final VideoRecordFragment fragment;

    public VideoRecordLookupListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIntensityChanged(int value) {
        // The value is treated as a percentage, so 75 becomes 0.75f.
        float intensity = value / 100.0f;
        VideoRecordFragment fragment = this.fragment;
        fragment.lookupIntensity = intensity;
        // The intensity is stored on the fragment before this check, so it is kept even when there
        // is no presenter.
        if (fragment.presenter == null) {
            return;
        }
        FilterPipeline filterPipeline = fragment.presenter.recordController.filterPipeline;
        if (filterPipeline != null) {
            LightningEngineFilter lightning = filterPipeline.lightningFilter;
            if (lightning != null) {
                lightning.setLookupIntensity(intensity);
            }
        }
    }
}
