/*
 * Ends processing for one path: it clears the container's selection if a container exists, then
 * calls the presenter's onProcessed with the bound path, even when there is no container.
 */
package album.picker;

import app.recorder.callbacks.AlbumContainer;

public final class FinishRunnable implements Runnable {
    public final MediaPathBinding mediaPathBinding;

    public FinishRunnable(MediaPathBinding mediaPathBinding) {
        this.mediaPathBinding = mediaPathBinding;
    }

    @Override
    public final void run() {
        MediaPathBinding binding = this.mediaPathBinding;
        AlbumContainer container = binding.presenter.container;
        if (container != null) {
            container.clearSelection();
        }
        binding.presenter.onProcessed(binding.path);
    }
}
