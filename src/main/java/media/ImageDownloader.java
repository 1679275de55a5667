/*
 * Streams an HTTP response into a temporary file and then moves it onto the target path, reporting
 * progress and outcome through a callback. The URL is recorded under the lock before the request
 * is enqueued. The OkHttp callback removes it on both failure and response, so the set holds only
 * requests still running.
 */
package media;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * Downloads one URL into a file through the shared OkHttpClient, keeping URLs in flight in
 * downloadingUrls.
 */
public final class ImageDownloader {

    public static ImageDownloader instance;

    public final OkHttpClient httpClient;

    /**
     * Guarded by lock because adds happen on the caller's thread and removes on OkHttp's callback
     * thread. As a set it keeps one entry per URL, so with two concurrent downloads of the same
     * URL the first to finish removes the entry.
     */
    public final HashSet<String> downloadingUrls;

    public final Object lock;

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public ImageDownloader() {
        downloadingUrls = new HashSet<>();
        lock = new Object();
        httpClient = new OkHttpClient();
    }


    public void download(String url, String savePath,
                         DownloadCallback callback) {
        synchronized (lock) {
            downloadingUrls.add(url);
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();


        OkHttpClient client = httpClient;

        Call call = client.newCall(request);
        // Both methods run on an OkHttp worker thread, so the DownloadCallback methods are invoked
        // off the calling thread.
        Callback realCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
                synchronized (lock) {
                    downloadingUrls.remove(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an exception so that it reaches the same
                    // onError path as read and write errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    response.body().contentLength();
                    // Writing to savePath + "_tmp" leaves the target untouched until the whole
                    // body has been copied; only then is the old file deleted and the temp file
                    // renamed over it.
                    File tempFile = new File(savePath + "_tmp");
                    fos = new FileOutputStream(tempFile);
                    while (true) {
                        int len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        // Called once per chunk read, up to 2048 bytes each, with no byte counts
                        // passed.
                        callback.onProgress();
                    }
                    fos.flush();
                    File saveFile = new File(savePath);
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    tempFile.renameTo(saveFile);
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError();
                } finally {
                    synchronized (lock) {
                        downloadingUrls.remove(url);
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };
        call.enqueue(realCallback);
    }

    public interface DownloadCallback {
        void onError();

        void onProgress();

        void onSuccess();

    }
}
