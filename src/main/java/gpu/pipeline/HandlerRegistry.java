/*
 * Process-wide holder for a single pipeline handler, with a helper that sends that handler a
 * message of one fixed code carrying an int argument.
 */
package gpu.pipeline;

import android.os.Message;

public final class HandlerRegistry {

    public static final Object lock = new Object();
    public static PipelineHandler handler;

    public static void postMessage(int i) {
        // The unlocked null check avoids taking the lock when no handler is set. The handler is
        // read again under the lock because setHandler may replace it in between.
        PipelineHandler pipelineHandler = handler;
        if (pipelineHandler != null) {
            Message message;
            synchronized (lock) {
                pipelineHandler = handler;
                if (pipelineHandler != null) {
                    message = pipelineHandler.obtainMessage(20736, i, 2, null);
                    handler.sendMessage(message);
                }
            }
        }
    }
    public static void setHandler(PipelineHandler pipelineHandler) {
        synchronized (lock) {
            handler = pipelineHandler;
        }
    }
}
