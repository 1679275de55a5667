package upload;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;

import face.verify.VerifyHandlerChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import upload.UploadQueue.UploadItem;
import upload.UploadQueue.UploadListener;

/**
 * Uploads the queue's items one at a time, reports each result to the listener and then reports
 * totals.
 */
public final class UploadTask implements Runnable {

    public final UploadQueue queue;
    public final UploadListener listener;

    public UploadTask(UploadQueue uploadQueue, UploadListener uploadListener) {
        this.queue = uploadQueue;
        this.listener = uploadListener;
    }

    @Override
    public final void run() {
        // Each item gets its own lock and result map, so a late UploadCallback cannot affect a later item.
        Object lock = new Object();
        int successCount = 0;
        boolean handled = false;
        HashMap result = new HashMap();
        // The run walks a copy taken under the queue's lock, so an item added meanwhile waits for the next run.
        Iterator<UploadItem> iterator;
        synchronized (this.queue.lock) {
            iterator = new ArrayList<>(this.queue.items).iterator();
        }
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            UploadItem item = iterator.next();
            // Fresh for each item so no earlier item's outcome or message carries over. The
            // FALSE preset, applied after the wait, means a callback that writes nothing counts as a failure.
            result = new HashMap();
            lock = new Object();
            HashMap request = new HashMap();
            request.put("fileName", item.fileName);
            request.put("fileContent", item.fileContent);
            request.put("ossConfig", item.ossConfig);
            request.put("callback", new UploadCallback(result, item, lock));
            VerifyHandlerChain.getInstance().verifyDocument(request, (APICallback) request.get("callback"));
            // wait up to 20 seconds for the callback to report
            synchronized (lock) {
                if (result.size() == 0) {
                    try {
                        lock.wait(20000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (!result.containsKey("result")) {
                    result.put("result", Boolean.FALSE);
                }
            }
            Object resultValue = result.get("result");
            if (resultValue == null || !(resultValue instanceof Boolean) || !((Boolean) resultValue).booleanValue()) {
                if (this.listener != null) {
                    handled = this.listener.onUploadError(item.id, item.category, item.fileName, (String) result.get("msg"));
                }
                // after a failure, only files with the chameleon prefix keep the loop going
                Object ossConfigValue = result.get("ossConfig");
                if (ossConfigValue == null || !(ossConfigValue instanceof OSSConfig)) {
                    break;
                }
                OSSConfig ossConfig = (OSSConfig) ossConfigValue;
                String fileName = item.fileName;
                if (fileName == null || ossConfig.chameleonFileNamePrefix == null || !fileName.startsWith(ossConfig.chameleonFileNamePrefix)) {
                    break;
                }
            } else {
                successCount++;
                if (this.listener != null) {
                    handled = this.listener.onUploadSuccess(item.id, item.category, item.fileName);
                }
            }
        }
        // onFinish is skipped when the last listener call returned true. Its total is the queue
        // size even when the loop stopped early.
        if (this.listener != null && !handled) {
            this.listener.onFinish(this.queue.items.size(), successCount);
        }
    }
}
