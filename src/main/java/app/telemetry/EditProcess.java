package app.telemetry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import httpclient.HttpRequest;

/**
 * The media log SDK's retry timer task: on each tick every log waiting in the manager is sent again,
 * with its retry count raised by one (a failure queues it again). Once nothing waits, the task stops
 * and the next failure starts a new one.
 */
public final class EditProcess extends TimerTask {
    public final ActivityRecreateCompat manager;

    public EditProcess(ActivityRecreateCompat manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ArrayList<ConcurrentHashMap> logs = manager.takePending();
        if (logs.isEmpty()) {
            cancel();
            manager.timerStarted = false;
            return;
        }
        for (ConcurrentHashMap log : logs) {
            Object retries = log.get("retryTime");
            int retryTime;
            try {
                retryTime = Integer.parseInt(String.valueOf(retries));
            } catch (NumberFormatException e) {
                retryTime = 0;
            }
            log.put("retryTime", String.valueOf(retryTime + 1));
            HashMap headers = new HashMap();
            headers.put("User-Agent", log.get("User-Agent"));
            new HttpRequest(LogUploader.SLA_LOG_URL, log, headers).execute(new RetryCallback(manager, log));
        }
    }
}
