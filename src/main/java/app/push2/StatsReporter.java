/*
 * Sends statistics events through the shared StatsClient instance. Timing takes two calls:
 * recordStart stores the current time per key in TimestampStore.startTimes, and recordEnd for the
 * same key sends the elapsed milliseconds and drops the stored start. reportEvent sends
 * caller-supplied values, while reportIoError and reportError turn exceptions into error codes
 * through ErrorCodes.
 */
package app.push2;

import java.io.IOException;
import java.util.Hashtable;

import logging.Logger2;

public final class StatsReporter {
    public static long lastTime = 0L;

    public static synchronized void recordStart(final int key) {
        // Keys must stay below 16777215; larger keys are only logged and no start is stored. A
        // second start for the same key overwrites the earlier time.
        if (key < 16777215) {
            int startKey = 0 | key;
            TimestampStore.startTimes.put(startKey, System.currentTimeMillis());
        } else {
            Logger2.warn("stats key should less than 16777215");
        }
    }

    public static void reportEvent(int key, int total, int duration, final String extra) {
        StatsClient client = StatsClient.Holder.INSTANCE;
        StatsEvent event = client.newEvent();
        event.kind = (byte) 0;
        event.flags.set(0);
        event.setKey(key);
        event.value = total;
        event.flags.set(2);
        event.text = extra;
        event.setExtra(duration);
        client.send(event);
    }

    public static synchronized void recordEnd(int key, int value, final String extra) {
        final long endTime = System.currentTimeMillis();
        int startKey = 0 | key;
        final Hashtable<Integer, Long> startTimes = TimestampStore.startTimes;

        if (startTimes.containsKey(startKey)) {
            StatsClient client = StatsClient.Holder.INSTANCE;
            StatsEvent event = client.newEvent();
            event.setKey(key);
            // Elapsed time since recordStart, cast to int; a start at 1000 ms and an end at 1250
            // ms gives 250.
            event.value = (int) (endTime - startTimes.get(startKey));
            int fieldIndex = 2;
            event.flags.set(fieldIndex);

            event.text = extra;

            // A value of -1 or less leaves the extra unset.
            if (value > -1) {
                event.setExtra(value);
            }

            client.send(event);
            // Removing the start means a second recordEnd for the same key only logs a warning.
            startTimes.remove(key);
        } else {
            Logger2.warn("stats key not found");
        }
    }

    public static void reportIoError(int responseCode, final String message, IOException exception) {
        StatsClient client = StatsClient.Holder.INSTANCE;
        StatsEvent event = client.newEvent();
        // The extra is 1 or 0 by whether LiveCommentInputController reports the active config as
        // enabled; with no active client or config it stays unset.
        if (StatsClient.getActive() != null && StatsClient.getActive().config != null) {
            event.setExtra(LiveCommentInputController.isEnabled(StatsClient.getActive().config) ? 1 : 0);
        }

        // A positive response code is sent under key 10000 with the code as value; zero or
        // negative codes fall back to mapping the exception.
        boolean condition = responseCode > 0;
        if (!condition) {
            try {
                // A NullPointerException during mapping or sending is swallowed, so that event is
                // dropped without any log.
                ErrorCodes.ErrorInfo errorInfo = ErrorCodes.ofIo(exception);
                event.setKey(androidx.datastore.preferences.protobuf.a1_2.b(errorInfo.code));
                event.errorDetail = errorInfo.message;
                event.text = message;

                client.send(event);
            } catch (NullPointerException unused) {
            }
        } else {
            event.setKey(10000);
            event.text = message;
            event.value = responseCode;
            event.flags.set(2);
            client.send(event);
        }
    }

    public static void reportError(final String message, Exception exception) {
        try {
            ErrorCodes.ErrorInfo errorInfo = ErrorCodes.of(exception);
            StatsClient client = StatsClient.Holder.INSTANCE;
            StatsEvent event = client.newEvent();
            event.setKey(androidx.datastore.preferences.protobuf.a1_2.b(errorInfo.code));
            event.errorDetail = errorInfo.message;
            event.text = message;

            if (StatsClient.getActive() != null && StatsClient.getActive().config != null) {
                event.setExtra(LiveCommentInputController.isEnabled(StatsClient.getActive().config) ? 1 : 0);
            }

            client.send(event);
        } catch (NullPointerException unused) {
        }
    }

    public static final class TimestampStore {
        /**
         * Hashtable is synchronized, and both timing methods also hold the class lock, so start
         * and end updates don't interleave.
         */
        public static final Hashtable<Integer, Long> startTimes = new Hashtable<>();
    }
}
