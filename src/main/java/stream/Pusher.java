/*
 * Starts and stops a pusher, takes stats, status and error listeners, and inherits three listener
 * roles from ListenerHandler.
 */
package stream;

import errors.ErrorReporter.ErrorListener;
import gpu.pipeline.ListenerHandler;

public interface Pusher extends ListenerHandler.OutputListener, ListenerHandler.ObjectListener, ListenerHandler.GenericListener {
    void setStatsListener(StatsSnapshot statsSnapshot);

    void stop();

    void setErrorListener(ErrorListener errorListener);

    void setStatusListener(PushStatus pushStatus);

    void start();
}
