/*
 * Holds two volatile flags that record whether the cartoon resource and the face models were
 * reported ready. Each callback sets its own flag and then checks both, because the two reports
 * can arrive in either order.
 */
package com.mm.mediasdk.utils.cartoon;

// No completion callback is attached, so failure and completion both end in a NullPointerException.
public final class CvResourceInnerListener implements BmpCartoonOperator.CvResourceListener {
    public volatile boolean modelReady = false;
    public volatile boolean resourceReady = false;

    @Override
    public final void onResourceReady(boolean success) {
        if (!success) {
            throw null;
        }
        resourceReady = success;
        if (modelReady && resourceReady) {
            throw null;
        }
    }

    @Override
    public final void onModelReady(boolean success) {
        if (!success) {
            throw null;
        }
        modelReady = success;
        if (modelReady && resourceReady) {
            throw null;
        }
    }

}
