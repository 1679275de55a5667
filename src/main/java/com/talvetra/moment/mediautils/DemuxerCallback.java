/*
 * Reports a demuxer initialisation failure to the owner's error callback as code 9002, with the
 * failure message appended.
 */
package com.talvetra.moment.mediautils;

import callback.ErrorCallback;

public final class DemuxerCallback implements TorleTraFavoriteViewModel.DemuxerListener {
    public final ActivityRecreateCompat owner;

    public DemuxerCallback(ActivityRecreateCompat activityRecreateCompat) {
        this.owner = activityRecreateCompat;
    }

    @Override
    public final void onInitFailed(String message) {
        // The callback is read at call time, so when it is null the failure is dropped.
        ErrorCallback errorCallback = this.owner.errorCallback;
        if (errorCallback != null) {
            errorCallback.onError(9002, "init media demuxer failed !!! Exception:" + message);
        }
    }
}
