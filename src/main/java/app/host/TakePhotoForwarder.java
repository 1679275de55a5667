/*
 * Relays photo-capture completion to BridgeHost's own callback.
 */
package app.host;

import com.renbera.takephoto.TakePhotoCallback;

/**
 * Forwards take-photo results to the callback registered on the host.
 */
public final class TakePhotoForwarder extends TakePhotoCallback {
    public final BridgeHost processor;

    public TakePhotoForwarder(BridgeHost processor) {
        this.processor = processor;
    }

    @Override
    public final void onTakePhotoComplete(int status, Exception error) {
        // The host's callback is read on each completion, so it can be set or replaced later; with
        // none set, the result is dropped.
        TakePhotoCallback target = processor.takePhotoCallback;
        if (target != null) {
            target.onTakePhotoComplete(status, error);
        }
    }
}
