package app.telemetry;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Media log reporter of one recorder. Logged parameters collect until flush() sends them; a
 * heartbeat (message 260) calls the listener's tick every heartbeatInterval ms while reporting is
 * enabled; message 512 ends the log thread. Reports go to the uploader set on the recorder, else
 * to the log uploader made from the push config.
 */
public final class EventLogger implements Handler.Callback {
    public interface Listener {
        void onTick();

        void onStop();
    }

    public final PerfStats stats;
    public final Object handlerLock = new Object();
    public final StringBuilder pending = new StringBuilder();
    public Listener listener;
    public HandlerThread handlerThread;
    public Handler handler;
    public Uploader uploader;
    public LogUploader logUploader;
    public long heartbeatInterval = 5000L;
    public long flushInterval = 30000L;
    public int reportFlag = 1;
    public boolean started = true;

    public EventLogger(PerfStats stats) {
        this.stats = stats;
        synchronized (handlerLock) {
            handlerThread = new HandlerThread("media-log");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
        }
    }

    public final boolean isEnabled() {
        return reportFlag != 0;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 260:
                Listener l = listener;
                if (l != null) {
                    l.onTick();
                }
                if (started && isEnabled() && heartbeatInterval > 0) {
                    handler.sendEmptyMessageDelayed(260, heartbeatInterval);
                }
                return true;
            case 512:
                synchronized (handlerLock) {
                    handler.removeCallbacksAndMessages(null);
                    handlerThread.quitSafely();
                    handler = null;
                    handlerThread = null;
                }
                return true;
            default:
                return false;
        }
    }

    /** Adds name/value pairs to the pending log; an odd last name is logged with no value. */
    public final void logEvent(Object... params) {
        synchronized (pending) {
            for (int i = 0; i < params.length; i += 2) {
                if (pending.length() > 0) {
                    pending.append(',');
                }
                pending.append(params[i]).append('=');
                if (i + 1 < params.length) {
                    pending.append(params[i + 1]);
                }
            }
        }
    }

    public final void report(String type, String body) {
        if (!isEnabled()) {
            return;
        }
        if (uploader != null) {
            uploader.upload2(type, body);
        } else if (logUploader != null) {
            logUploader.upload3("", type, body);
        }
    }

    /** Reports the watch summary; with reset set, the watch duration starts again. */
    public final void reportWatch(String type, boolean reset) {
        long now = System.currentTimeMillis();
        report(type, NetUtils.formatList(now, stats.watchId, stats.watchDuration, stats.bType));
        if (reset) {
            stats.watchDuration = 0L;
        }
    }

    /** Reports the push statistics of the session so far. */
    public final void reportPush() {
        report("v3.pushStats", NetUtils.formatList(System.currentTimeMillis(), stats.sessionId, stats.pushStatus,
                stats.encodeWidth, stats.encodeHeight, stats.encodeBitrate, stats.encodeFps, stats.bType));
    }

    /** Reports the pull statistics of the session so far. */
    public final void reportPull() {
        report("v3.pullStats", NetUtils.formatList(System.currentTimeMillis(), stats.sessionId, stats.pullStatus,
                stats.watchId, stats.watchDuration, stats.bType));
    }

    public final void flush() {
        String body;
        synchronized (pending) {
            if (pending.length() == 0) {
                return;
            }
            body = pending.toString();
            pending.setLength(0);
        }
        report("v3.log", body);
    }
}
