/*
 * Runnable that resolves one file for a URL, downloading it through FileDownloader only when it is
 * not already on disk, then notifies the callbacks registered for that URL in
 * FileDownloader.pendingCallbacks. The callback list is removed from the shared map under the
 * FileDownloader class lock, so each waiting caller is notified once: onSuccess gets the download
 * result pair, and onError gets the failure message.
 */
package face.util;

import android.util.Pair;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadTask implements Runnable {
    public final String directory;
    public final String fileName;
    public final String md5;
    public final int retryCount;
    public final String url;

    public DownloadTask(String directory, String fileName, String url, String md5) {
        this.directory = directory;
        this.fileName = fileName;
        this.url = url;
        this.md5 = md5;
        this.retryCount = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Pair pair;
        File file = new File(this.directory + File.separator + this.fileName);
        String message = "UNKNOWN";
        if (!file.exists()) {
            String downloadUrl = this.url;
            String downloadDirectory = this.directory;
            String downloadFileName = this.fileName;
            String expectedMd5 = this.md5;
            int retries = this.retryCount;
            // retryCount is 0 from the constructor, so downloadWithRetry makes a single attempt.
            pair = FileDownloader.downloadWithRetry(retries, downloadUrl, downloadDirectory, downloadFileName, expectedMd5);
            if (pair != null) {
                File downloaded = (File) pair.first;
                message = (String) pair.second;
                // A pair whose first element is null, such as an MD5 mismatch, leaves file null
                // and sends the pair's message to onError.
                file = downloaded;
            } else {
                file = null;
            }
        } else {
            // When the file already exists, pair stays null, so onSuccess listeners receive null
            // rather than a pair.
            pair = null;
        }
        synchronized (FileDownloader.class) {
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) FileDownloader.pendingCallbacks.remove(this.url);
            if (file != null) {
                Iterator it = copyOnWriteArrayList.iterator();
                while (it.hasNext()) {
                    ((APICallback) it.next()).onSuccess(pair);
                }
                return;
            }
            Iterator it2 = copyOnWriteArrayList.iterator();
            while (it2.hasNext()) {
                ((APICallback) it2.next()).onError(message, message, null);
            }
        }
    }
}
