/*
 * Passes two sticker-filter events, face detection and play state, on to the presenter's
 * recordView. Gesture, sticker-state and distortion events are accepted but have empty handlers.
 * Each forwarded event reads recordView at the moment it fires and is dropped when that view is
 * null.
 */
package album.picker;

import com.dorviria.mcamera.mask.StickerBlendFilter;

import app.recorder.callbacks.FaceMaskCallback;

/**
 * Bridges sticker-system events up to the UI callback.
 */
public final class StickerStateForwarder implements StickerBlendFilter.StickerStateChangeListener {

    public final VideoRecordPresenter presenter;

    public StickerStateForwarder(VideoRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void stickerGestureTypeChanged(String stickerId, boolean visible) { }

    @Override
    public final void stickerStateChanged(int idx, int state) { }

    @Override
    public final void faceDetected(boolean detected) {
        // The detected flag is passed through unchanged.
        FaceMaskCallback callback = presenter.recordView;
        if (callback != null) {
            callback.faceDetected(detected);
        }
    }

    @Override
    public final void distortionStateChanged(boolean scale, float shakePx, float speed, float balance, float originX) { }

    @Override
    public final void playStateChanged(int handling, boolean finished) {
        FaceMaskCallback callback = presenter.recordView;
        if (callback != null) {
            callback.onPlayStateChanged(finished);
        }
    }
}
