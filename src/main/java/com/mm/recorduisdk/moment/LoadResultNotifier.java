/*
 * Runnable posted to TaskScheduler that hands a loader's outcome to its callback, reading
 * loader.result when it runs rather than when it is built.
 */
package com.mm.recorduisdk.moment;

import moment.FaceGroup;

public final class LoadResultNotifier implements Runnable {

    public final MomentLoader owner;
    public final boolean success;
    public final MomentLoader.LoadCallback callback;

    public LoadResultNotifier(MomentLoader owner, boolean success, MomentLoader.LoadCallback cb) {
        this.owner = owner;
        this.success = success;
        this.callback = cb;
    }

    @Override
    public final void run() {
        // A success with a null result calls neither method, so the callback hears nothing.
        if (success) {
            MomentLoader loader = owner;
            FaceGroup group = loader.result;
            if (group != null) {
                callback.onLoaded(group);
            }
        } else {
            callback.onFailed();
        }
    }
}
