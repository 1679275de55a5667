package app.telemetry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media log SDK's upload state (one per process): the counter that numbers the logs (msgID), the
 * fields whose values are signed, in signing order, and the logs whose upload failed, which wait
 * for the retry timer (EditProcess) to send them again.
 */
public final class ActivityRecreateCompat {
    public static final class InstanceHolder {
        public static final ActivityRecreateCompat instance = new ActivityRecreateCompat();
    }

    public static int requestCounter;

    public final ArrayList<String> signKeys = new ArrayList<>(Arrays.asList("appid", "secret", "random", "time"));
    public final Object lock = new Object();
    public final ArrayList<ConcurrentHashMap> pending = new ArrayList<>();
    public boolean timerStarted;
    private Timer timer;

    public int pendingCount() {
        synchronized (lock) {
            return pending.size();
        }
    }

    /** A copy of the oldest waiting log, the next one the timer sends; empty when none waits. */
    public Map snapshot() {
        synchronized (lock) {
            return pending.isEmpty() ? Collections.emptyMap() : new HashMap(pending.get(0));
        }
    }

    /** Takes every waiting log out of the queue, oldest first. */
    public ArrayList<ConcurrentHashMap> takePending() {
        synchronized (lock) {
            ArrayList<ConcurrentHashMap> taken = new ArrayList<>(pending);
            pending.clear();
            return taken;
        }
    }

    public synchronized Timer getTimer() {
        if (timer == null) {
            timer = new Timer("media-log-retry", true);
        }
        return timer;
    }
}
