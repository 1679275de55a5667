/*
 * Applies lookup filter choices in the video editor. Only onRotationChanged acts: it stores the
 * index and passes it to the processor's musicMixer pipeline, skipping that step while the
 * pipeline is null. The other two callbacks are empty.
 */
package app.recorder.callbacks;

import app.album.PresetItem;
import app.callback5.FrameCallback;
import app.filter2.FilterPipeline;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditFilterListener implements FrameCallback {
    public final VideoEditFragment fragment;

    public VideoEditFilterListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFrameSize(int position, int type, PresetItem item) {
    }

    @Override
    public void onRotationChanged(int ratio) {
        VideoEditFragment fragment = this.fragment;
        fragment.selectedFilterIndex = ratio;
        FilterPipeline filter = fragment.editPresenter.processor.musicMixer;
        if(filter != null) {
            filter.applyLookup(0.0F, ratio);
        }

    }

    @Override
    public void onMatrixUpdate(float[] values, int type, PresetItem item) {
    }
}
