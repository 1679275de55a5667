// Stand-in for the capture controller of the face-verification SDK's screen recorder (an outside
// service that no registry serves): it keeps when the recording started and how long it ran.
package wishverify;

import android.os.SystemClock;

public final class CaptureController {
    public final OppoIdSource config;
    public long startedAt = -1;
    public long durationMs;

    public CaptureController(NetworkMonitor recorder, OppoIdSource config) {
        this.config = config;
        recorder.controller = this;
    }

    void start() {
        startedAt = SystemClock.elapsedRealtime();
        durationMs = 0;
    }

    void stop() {
        if (startedAt >= 0) durationMs = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
    }
}
