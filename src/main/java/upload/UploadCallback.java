/*
 * Reports one upload's outcome into a result map shared with UploadTask, then wakes the thread
 * waiting on that item's lock. Success stores result TRUE. An error stores FALSE, the item's OSS
 * config and any non-empty message, which UploadTask reads to decide whether to go on.
 */
package upload;

import android.text.TextUtils;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

import upload.UploadQueue.UploadItem;

public final class UploadCallback implements APICallback {

    public final Map results;
    public final UploadItem item;
    public final Object lock;

    @Override
    public final void onSuccess(Object obj) {
        Map response = (Map) obj;
        this.results.put("result", Boolean.TRUE);
        // notifyAll needs the lock's monitor to be held, and this block provides it.
        synchronized (this.lock) {
            try {
                this.lock.notifyAll();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onError(String code, String message, String details) {
        this.results.put("result", Boolean.FALSE);
        this.results.put("ossConfig", this.item.ossConfig);
        if (!TextUtils.isEmpty(message)) {
            this.results.put("msg", message);
        }
        synchronized (this.lock) {
            try {
                this.lock.notifyAll();
            } catch (Throwable ignored) {
            }
        }
    }

    public UploadCallback(HashMap results, UploadItem item, Object lock) {
        this.results = results;
        this.item = item;
        this.lock = lock;
    }
}
