/*
 * Forwards the record-start callback through TaskScheduler.post. Inside the posted task the
 * BridgeHost's handleRecordStarted runs first, then the wrapped listener, if any, receives the
 * same success flag.
 */
package app.host;

import app.dispatch4.ListenerAdapter;
import app.handler.TaskScheduler;
import app.record.RecordListener;

public final class RecordStartListener implements RecordListener {
    public final RecordListener listener;
    public final BridgeHost photoProcessor;

    @Override
    public final void onRecordStarted(final boolean isSuccess) {
        TaskScheduler.post((Runnable) (new Runnable() {
            public final void run() {
              RecordStartListener.this.photoProcessor.handleRecordStarted();
                if (RecordStartListener.this.listener != null) {
                    RecordStartListener.this.listener.onRecordStarted(isSuccess);
                }

            }
        }));
    }

    /**
     * The adapter becomes the inner listener and may be null.
     */
    public RecordStartListener(BridgeHost photoProcessor, ListenerAdapter adapter) {
        this.photoProcessor = photoProcessor;
        this.listener = adapter;
    }
}
