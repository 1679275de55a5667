/*
 * Holds the frame data for a session, next to a builder type that carries a retry count defaulting
 * to zero.
 */
package app.config;

import media.camera.FrameData;

public final class SessionConfig {

    public final FrameData frameData;

    public SessionConfig(FrameData frameData, Builder builder) {
        this.frameData = frameData;

        int retryCount = builder.retryCount;
    }

    public static final class Builder {

        public int retryCount = 0;

        public Builder(FrameData configData) {
        }
    }
}
