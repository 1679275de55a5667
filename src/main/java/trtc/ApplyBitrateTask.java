package trtc;

import rtc.StreamParams;

/**
 * Stores a new bitrate in the engine's stream parameters and reapplies the
 * encoder settings for the main stream.
 */
public final class ApplyBitrateTask implements Runnable {
    public final CloudEngine adapter;
    public final int value;

    public ApplyBitrateTask(CloudEngine adapter, int value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public final void run() {
        StreamParams s = adapter.streamParams;
        // Without stream parameters nothing is stored or applied.
        if (s != null) {
            // Stored before applying. Width and height come from the engine and fps from
            // streamParams.
            s.bitrate = value;
            // 0 selects the main stream
            adapter.applyEncoderParams(0, adapter.videoWidth, adapter.videoHeight, s.fps, value);
        }
    }

}
