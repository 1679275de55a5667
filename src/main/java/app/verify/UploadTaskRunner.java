/*
 * Loads a VerifyTask's upload items into the shared UploadQueue and starts an asynchronous
 * UploadTask that reports to a new OssUploadCallback. That callback starts verification once the
 * uploads finish.
 */
package app.verify;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

import face.sdk.FaceSdk;

import util.threadpool.AsyncExecutor;

import upload.UploadQueue;
import upload.UploadTask;

import java.util.Iterator;

public final class UploadTaskRunner implements Runnable {
    public final VerifyTask task;

    public UploadTaskRunner(VerifyTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VerifyTask verifyTask = task;
        // Without upload content nothing is queued and no callback fires, so the task's listener
        // is never notified.
        if (verifyTask.upload == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "VerifyTask", "errMsg", "uploadOSSContentNull");
            return;
        }
        // Clearing first drops any items left in the shared queue from an earlier run.
        UploadQueue.INSTANCE.clear();
        if (verifyTask.upload.ossFiles != null && verifyTask.upload.ossFiles.size() > 0) {
            Iterator it = verifyTask.upload.ossFiles.iterator();
            while (it.hasNext()) {
                UploadQueue.INSTANCE.add((UploadQueue.UploadItem) it.next());
            }
        }
        UploadContent content = verifyTask.upload;
        // Extra files share the same OssUploadCallback, so their failures count in the same totals
        // as the main files.
        if (content.ready && content.extraFiles != null && content.extraFiles.size() > 0) {
            Iterator it2 = verifyTask.upload.extraFiles.iterator();
            while (it2.hasNext()) {
                UploadQueue.INSTANCE.add((UploadQueue.UploadItem) it2.next());
            }
        }
        UploadQueue uploadQueue = UploadQueue.INSTANCE;
        FaceSdk.getInstance().prepareUpload();
        OssUploadCallback callback = new OssUploadCallback(verifyTask);
        synchronized (uploadQueue.lock) {
            AsyncExecutor.execute(new UploadTask(uploadQueue, callback));
        }
    }
}
