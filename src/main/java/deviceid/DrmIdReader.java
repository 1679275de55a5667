/*
 * Runs DrmIdTask on a new single-thread executor and waits at most 500 ms for its string. It
 * returns "" on timeout, on interruption or when the task fails.
 */
package deviceid;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DrmIdReader {

    public static String getDrmId() {
        String drmid = "";
        ExecutorService exec = Executors.newSingleThreadExecutor();
        Future<String> future = exec.submit(new DrmIdTask());
        try {
            drmid = future.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        } finally {
            // Cancelling with interruption and calling shutdownNow happen on every path, so the
            // executor created for this call does not stay running after it returns.
            future.cancel(true);
            exec.shutdownNow();
        }
        return drmid;
    }
}
