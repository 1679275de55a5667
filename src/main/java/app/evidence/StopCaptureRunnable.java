/*
 * Stops capture by releasing the service's recorder under EvidenceService.LOCK and clearing the
 * field, so a later start builds a fresh one.
 */
package app.evidence;

import com.veldavan.wish.evidence.EvidenceService;

import wishverify.NetworkMonitor;

public final class StopCaptureRunnable implements Runnable {
    public final EvidenceService service;

    public StopCaptureRunnable(EvidenceService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (EvidenceService.LOCK) {
            NetworkMonitor recorder = this.service.recorder;
            if (recorder != null) {
                recorder.release();
                this.service.recorder = null;
            }
        }
        // stopSelf runs after the lock is released, and it runs even when no recorder existed.
        this.service.stopSelf();
    }
}
