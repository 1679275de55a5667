package app.net;

import com.galravan.mdlog.MDLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Network event listener of the API client: logs each call's URL with how long it took, and the
 * failure of a call that failed.
 */
public class MiitIdSource extends EventListener {
    private static final String TAG = "api_call";
    private final Map<Call, Long> started = new ConcurrentHashMap<>();

    @Override
    public void callStart(Call call) {
        started.put(call, System.nanoTime());
    }

    @Override
    public void callEnd(Call call) {
        MDLog.d(TAG, "%s %d ms", call.request().url(), elapsedMillis(call));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        MDLog.w(TAG, "%s failed after %d ms: %s", call.request().url(), elapsedMillis(call), ioe);
    }

    private long elapsedMillis(Call call) {
        Long start = started.remove(call);
        return start == null ? 0L : (System.nanoTime() - start) / 1_000_000L;
    }
}
