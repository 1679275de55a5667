/*
 * Holds one progress value for a path binding and passes it to the presenter's container through
 * setProgress; when the container is null the value is dropped.
 */
package album.picker;

import app.recorder.callbacks.AlbumContainer;

public final class ProgressRunnable implements Runnable {
    public final MediaPathBinding mediaPathBinding;

    public final float progress;

    public ProgressRunnable(MediaPathBinding mediaPathBinding, float progress) {
        this.mediaPathBinding = mediaPathBinding;
        this.progress = progress;
    }

    @Override
    public final void run() {
        AlbumContainer container = this.mediaPathBinding.presenter.container;
        if (container != null) {
            container.setProgress(this.progress);
        }
    }
}
