/*
 * Turns slider progress from 0 to 100 into a lookup intensity from 0 to 1 on the video processor's
 * pipeline; progress 40 gives 0.4. Each link from presenter to processor, pipeline and lightning
 * filter is checked for null, and a missing one ends the call without effect.
 */
package app.recorder.callbacks;

import app.callback5.IntensityListener;
import app.filter2.FilterPipeline;
import app.host.MomoEditProcess;
import app.recorder2.EditPresenter;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditIntensityListener implements IntensityListener {
    public final VideoEditFragment fragment;

    public VideoEditIntensityListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIntensityChanged(int progress) {
        EditPresenter f = fragment.editPresenter;
        float ratio = (float) progress / 100.0f;
        MomoEditProcess fp = f != null ? f.processor : null;
        if (fp != null && fp.musicMixer != null) {
            FilterPipeline mixer = fp.musicMixer;
            if (mixer.lightningFilter != null) {
                mixer.lightningFilter.setLookupIntensity(ratio);
            }
        }
    }
}
