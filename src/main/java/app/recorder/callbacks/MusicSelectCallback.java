/*
 * Applies music choices from the selector to the record fragment. A selection or a range change
 * stores the music on the fragment and passes it to the presenter, and the fragment redraws the
 * music only when setMusic returns true. Clearing applies null music, empties the fragment's music
 * and then sets null music on the presenter. Preview stop and position changes are ignored.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import app.landato.MusicSelector;

public final class MusicSelectCallback implements MusicSelector.Callback {
    public final VideoRecordFragment fragment;

    public MusicSelectCallback(final VideoRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(int start, int end) {
        // A music must already be selected, because the range is written into the fragment's
        // current content object itself.
        MusicContent content = this.fragment.musicContent;
        content.startTime = start;
        content.endTime = end;
        if (this.fragment.presenter.setMusic(content)) {
            this.fragment.applyMusic(this.fragment.musicContent);
        }
    }

    @Override
    public void onPreviewStop() {
    }

    @Override
    public void onMusicSelected(MusicContent content) {
        this.fragment.musicContent = content;
        if (this.fragment.presenter.setMusic(content)) {
            this.fragment.applyMusic(content);
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onMusicCleared() {
        int flag = VideoRecordFragment.sFlag;
        VideoRecordFragment fragment = this.fragment;

        fragment.applyMusic(null);
        fragment.musicContent = null;

        fragment.presenter.setMusic(null);
    }
}
