/*
 * Supplies the next frame timestamp for an EditProcess by removing the first entry of its frame
 * queue. It returns -1 when the queue is absent or empty.
 */
package app.editing;

import com.talvetra.moment.mediautils.k_2;
import com.talvetra.moment.mediautils.s0_2;

public final class FrameTimeSupplier implements s0_2.d_2 {
    public final EditProcess editProcess;

    public FrameTimeSupplier(EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    // Returns the oldest queued frame time, or -1 when nothing is queued.
    @Override
    public final long a() {
        EditProcess process = editProcess;
        k_2 queue = process.frameQueue;
        long timestamp = -1;
        if (queue != null) {
            // Holding queue.i makes the size check and pollFirst one step against other holders of
            // that lock, so pollFirst never hits an empty deque here.
            synchronized (queue.i) {
                if (queue.h.size() > 0) {
                    timestamp = queue.h.pollFirst().a;
                }
            }
        }
        return timestamp;
    }
}
