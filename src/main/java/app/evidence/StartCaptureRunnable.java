/*
 * Starts screen capture for the evidence service. It first obtains a MediaProjection from the
 * stored result code and data, then, if no recorder exists yet, builds a NetworkMonitor from the
 * record config. The service itself becomes the recorder's callback. A VideoEncoder and a
 * CaptureController are then wired in, and the recorder is prepared and started. Everything runs
 * under EvidenceService.LOCK, the same lock StopCaptureRunnable takes, so starting and releasing
 * never interleave.
 */
package app.evidence;

import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.veldavan.face.log.RecordService;
import com.veldavan.wish.evidence.EvidenceService;

import java.io.IOException;

import wishverify.CaptureController;
import wishverify.NetworkMonitor;
import wishverify.OppoIdSource;
import wishverify.VideoEncoder;

public final class StartCaptureRunnable implements Runnable {
    public final EvidenceService service;

    public StartCaptureRunnable(EvidenceService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Object lock = EvidenceService.LOCK;
        // The projection is requested again on every run, even when a recorder already exists.
        synchronized (lock) {
            try {
                this.service.mediaProjection = ((MediaProjectionManager) this.service.getSystemService("media_projection"))
                        .getMediaProjection(this.service.projectionResultCode, this.service.projectionData);
                // Both the null result and any exception report code "Z7014" and call stopSelf.
                // Execution still continues after that, and the recorder setup below runs only if
                // a projection is present.
                if (this.service.mediaProjection == null) {
                    this.service.onError("Z7014", "MediaProjection Null");
                    this.service.stopSelf();
                }
            } catch (Exception e) {
                this.service.onError("Z7014", Log.getStackTraceString(e));
                this.service.stopSelf();
            }
            NetworkMonitor recorder = this.service.recorder;
            OppoIdSource config = this.service.recordConfig;
            // Checking for null means repeated runs don't create a second recorder while one is
            // alive.
            if (recorder == null && this.service.mediaProjection != null) {
                DisplayMetrics displayMetrics = this.service.getResources().getDisplayMetrics();
                try {
                    NetworkMonitor newRecorder = new NetworkMonitor(this.service, config);
                    this.service.recorder = newRecorder;
                    newRecorder.callback = this.service;
                    // The encoder gets the config's size, bit rate, frame rate and key-frame
                    // interval, plus the screen's densityDpi. Prepare is then called before start.
                    new VideoEncoder(this.service.recorder, this.service.mediaProjection, config.width, config.height, displayMetrics.densityDpi, config.bitRate, config.frameRate, config.iFrameInterval);
                    new CaptureController(this.service.recorder, config);
                    this.service.recorder.prepare();
                    this.service.recorder.start();
                } catch (IOException e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        }
    }
}
