/*
 * Adapts playback events from the edit process to the editing fragment. Each callback posts a
 * matching runnable through TaskScheduler that carries the fragment and, where given, the progress
 * or time value. The presenter's view must be a VideoEditFragment, since every method casts it.
 */
package app.recorder2;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.handler.TaskScheduler;
import app.listener.PlaybackListener;
import app.recorder.callbacks.PauseRunnable;
import app.recorder.callbacks.PlayRunnable;
import app.recorder.callbacks.EditProgressRunnable;
import app.recorder.callbacks.TimeChangedRunnable;

public final class ProcessListener implements PlaybackListener {
    public final EditPresenter owner;

    public ProcessListener(EditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeekProgress(float progress) {
        EditPresenter presenter = this.owner;
        long duration = presenter.video.duration;
        VideoEditFragment fragment = (VideoEditFragment) presenter.activity;
        // getClass throws NullPointerException if the view is null, before anything is posted.
        fragment.getClass();
        TaskScheduler.post(new EditProgressRunnable(fragment, progress));
    }

    /**
     * The time value is forwarded unchanged; no unit conversion happens here.
     */
    @Override
    public final void onTimeChanged(long timeUs) {
        VideoEditFragment fragment = (VideoEditFragment) this.owner.activity;
        fragment.getClass();
        TaskScheduler.post(new TimeChangedRunnable(fragment, timeUs));
    }

    @Override
    public final void onPlay() {
        VideoEditFragment fragment = (VideoEditFragment) this.owner.activity;
        fragment.getClass();
        TaskScheduler.post(new PlayRunnable(fragment));
    }

    @Override
    public final void onPause() {
        VideoEditFragment fragment = (VideoEditFragment) this.owner.activity;
        fragment.getClass();
        TaskScheduler.post(new PauseRunnable(fragment));
    }
}
