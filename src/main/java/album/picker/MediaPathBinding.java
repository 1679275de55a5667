/*
 * Holds an album presenter and one media path, which FinishRunnable and ProgressRunnable read to
 * report back.
 */
package album.picker;

import app.media.camera.ImageMoveEncoder;

public final class MediaPathBinding implements ImageMoveEncoder.ProgressListener {
    public final AlbumPresenter presenter;

    public final String path;

    public MediaPathBinding(AlbumPresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }
}
