/*
 * When the renderer reports its first drawn frame, tells the presenter's current recordView to
 * clear its mask, and does nothing if no view is attached.
 */
package album.picker;

import app.listener.FirstFrameListener;
import app.recorder.callbacks.FaceMaskCallback;

/**
 * Forwards the first-rendered-frame signal to the UI callback.
 */
public final class FirstFrameForwarder implements FirstFrameListener {

    public final VideoRecordPresenter presenter;

    public FirstFrameForwarder(VideoRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFirstFrameRendered() {
        // Looked up on every call, so this forwarder can be created before the view is set.
        FaceMaskCallback callback = presenter.recordView;
        if (callback != null) {
            callback.onMaskCleared();
        }
    }
}
