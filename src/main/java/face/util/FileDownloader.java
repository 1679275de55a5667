/*
 * Downloads a URL over HTTP GET into a directory, can check the result against an MD5 hex digest,
 * and retries on failure. It returns an android Pair: on success the file plus either the URL
 * (fresh download) or its absolute path (file already present); on failure null plus "MD5-ERROR"
 * or "RETRY-OVER"; and null itself when the URL or directory is empty. pendingCallbacks is the
 * shared map from URL to callback lists, which DownloadTask drains under this class's lock after a
 * download ends.
 */
package face.util;

import android.text.TextUtils;
import android.util.Pair;

import app.router.CommonUtils;

import com.veldavan.face.log.RecordService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDownloader {
    public static final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    // Downloads the file, retrying up to retryCount more times after a failure
    public static Pair downloadWithRetry(int retryCount, String fileUrl, String directory, String fileName, String md5) {
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(directory)) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            // Without a file name, the MD5 of the URL bytes is used, so one URL always maps to one
            // name and the exists check below short-circuits later calls.
            fileName = IoUtils.md5(fileUrl.getBytes());
        }
        File file = new File(directory + File.separator + fileName);
        // An existing file is returned without checking its MD5.
        if (file.exists()) {
            return new Pair(file, file.getAbsolutePath());
        }
        BufferedInputStream inputStream = null;
        OutputStream outputStream = null;
        // attempt starts at -1, so the loop runs retryCount + 1 times; with retryCount 2 the
        // attempts run at -1, 0 and 1, and the third failure returns RETRY-OVER.
        int attempt = -1;
        while (attempt < retryCount) {
            try {
                File dir = new File(directory);
                if (!dir.exists() && !dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(fileUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(5000);
                // 5 s to connect, 10 s between reads.
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                httpURLConnection.connect();
                file = new File(directory + File.separator + fileName);
                url.openConnection();
                inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                // Opening the output truncates the target; a failed attempt deletes it in the
                // catch below.
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // With no expected MD5, the download is accepted unchecked.
                if (TextUtils.isEmpty(md5)) {
                    Pair pair = new Pair(file, fileUrl);
                    try {
                        inputStream.close();
                        outputStream.close();
                    } catch (Throwable th) {
                        RecordService.getInstance().recordException(th);
                    }
                    return pair;
                }
                // IoUtils.md5OfFile yields lowercase hex and equals is case-sensitive; a mismatch
                // deletes the file and returns at once without another attempt.
                if (!md5.equals(IoUtils.md5OfFile(file.getAbsolutePath()))) {
                    CommonUtils.deleteFile(file);
                    Pair pair2 = new Pair(null, "MD5-ERROR");
                    try {
                        inputStream.close();
                        outputStream.close();
                    } catch (Throwable th) {
                        RecordService.getInstance().recordException(th);
                    }
                    return pair2;
                }
                Pair pair3 = new Pair(file, fileUrl);
                try {
                    inputStream.close();
                    outputStream.close();
                } catch (Throwable th) {
                    RecordService.getInstance().recordException(th);
                }
                return pair3;
            } catch (Throwable th) {
                try {
                    RecordService.getInstance().recordException(th);
                    CommonUtils.deleteFile(file);
                } catch (Throwable recordError) {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Throwable closeError) {
                        RecordService.getInstance().recordException(closeError);
                    }
                    throw recordError;
                }
                // Another attempt remains, so this attempt's streams are closed before looping.
                if (++attempt < retryCount) {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Throwable closeError) {
                        RecordService.getInstance().recordException(closeError);
                    }
                } else {
                    Pair pair4 = new Pair(null, "RETRY-OVER");
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Throwable closeError) {
                        RecordService.getInstance().recordException(closeError);
                    }
                    return pair4;
                }
            }
        }
        // Reached only when retryCount is -1 or less, so the loop never runs and the target path
        // is returned without a download.
        return new Pair(file, file.getAbsolutePath());
    }
}
