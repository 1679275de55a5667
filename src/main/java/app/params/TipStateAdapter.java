/*
 * Wraps the video record presenter as a FaceTipController.TipSource, so the controller can ask
 * which camera is in use.
 */
package app.params;

import album.picker.AlbumCallback;
import album.picker.VideoRecordPresenter;

public final class TipStateAdapter implements FaceTipController.TipSource {
    public final AlbumCallback tipSource;

    public TipStateAdapter(VideoRecordPresenter videoRecordPresenter) {
        this.tipSource = videoRecordPresenter;
    }
}
