package commands;

import trtc.CloudEngine;

/**
 * Switches the engine's small (second) video stream on or off; off drops the encoder's extra
 * output.
 */
public final class StreamCommand implements Runnable {
    public final CloudEngine engine;
    public final boolean enable;

    public StreamCommand(CloudEngine engine, boolean enable) {
        this.engine = engine;
        this.enable = enable;
    }

    @Override
    public final void run() {
        engine.smallStreamEnabled = enable;
        if (!enable && engine.videoEncoder != null) {
            synchronized (engine.videoEncoder.lock) {
                engine.videoEncoder.extraOutput = null;
            }
        }
    }
}
