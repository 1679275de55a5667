/*
 * Runnable that fetches a licence file with HTTP GET into cacheDir/fileName, sending
 * If-Modified-Since when an earlier Last-Modified value is known. It first needs an active network
 * and a non-empty http URL, cache dir and file name, and otherwise only logs an error. On 200 the
 * body is streamed to the file and the listener gets the file with the new Last-Modified value; on
 * 304 it gets null and the old value. Streams and the connection are closed in finally, which also
 * calls the listener's b().
 */
package app.license;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.liteav.basic.license.a_2;
import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class LicenseDownloader implements Runnable
{
    public final String url;
    public final String cacheDir;
    public final String fileName;
    /**
     * Sent as If-Modified-Since, and replaced by the response's Last-Modified header after a 200.
     */
    public       String lastModified;
    public final Context context;
    public       DownloadCallback listener;

    public LicenseDownloader(Context context, String url, String cacheDir, String fileName, a_2 listener, String lastModified)
    {
        this.context = context;
        this.url = url;
        this.cacheDir = cacheDir;
        this.fileName = fileName;
        this.listener = listener;
        this.lastModified = lastModified;
    }

    @Override
    public void run()
    {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if(cm != null)
        {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
        }
        // startsWith("http") admits both http and https URLs.
        if(!isConnected || TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.cacheDir) || TextUtils.isEmpty(this.fileName) || !this.url.startsWith("http"))
        {
            if(this.listener != null)
            {
                TXCLog.e(2, "LicenceCheck", "downloadLicense, onSaveFailed");
            }
            // Clearing the listener here means no callback fires for this run.
            this.listener = null;
            return;
        }
        File cacheFolder = new File(this.cacheDir);
        // Creates the cache directory if it is absent; if a plain file sits at that path and a
        // listener is set, the run stops.
        if(!cacheFolder.exists())
        {
            cacheFolder.mkdirs();
        }
        else if(cacheFolder.isFile() && this.listener != null)
        {
            TXCLog.e(2, "LicenceCheck", "downloadLicense, onSaveFailed");
            return;
        }

        File cacheFile = new File(this.cacheDir + File.separator + this.fileName);

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        boolean isSuccess = true;
        Exception exception = null;

        try
        {
            // The cache file is deleted and recreated empty before the request, so a 304 or a
            // failed request leaves an empty file at that path.
            if(cacheFile.exists())
            {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            if(!TextUtils.isEmpty(this.lastModified))
            {
                connection.addRequestProperty("If-Modified-Since", this.lastModified);
            }
            // Connect and read timeouts are each 30 seconds (30000 ms); going past either throws,
            // and the catch below records it.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // 304: the licence held locally is still current
                if(connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED)
                {
                    isSuccess = false;
                    if(this.listener != null)
                    {
                        TXCLog.e(2, "LicenceCheck", "downloadLicense, onProgressUpdate");
                        ((a_2) this.listener).a(null, this.lastModified);
                    }
                }
                else
                {
                    // Any status other than 200 or 304 is recorded in exception, not thrown.
                    isSuccess = false;
                    exception = new HttpStatusException("http status got exception. code = " + connection.getResponseCode());
                }
            }
            else
            {
                // Null if the server omits the header, and that null is what the listener
                // receives.
                lastModified = connection.getHeaderField("Last-Modified");
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[8192];

                outputStream = new FileOutputStream(cacheFile);
                int hasRead;
                // Copies in 8 KB blocks until read returns -1 at end of stream.
                while((hasRead = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, hasRead);
                }

                outputStream.flush();
                if(this.listener != null)
                {
                    TXCLog.e(2, "LicenceCheck", "downloadLicense, onProgressUpdate");
                    ((a_2) this.listener).a(cacheFile, lastModified);
                }
            }
        }
        catch(Exception e)
        {
            isSuccess = false;
            exception = e;
        }
        finally
        {
            // Close failures are swallowed; an IOException from an earlier close skips the later
            // closes and the b() call.
            try
            {
                if(outputStream != null)
                {
                    outputStream.close();
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }
                if(connection != null)
                {
                    connection.disconnect();
                }
                if(this.listener != null)
                {
                    ((a_2) this.listener).b();
                }
            }
            catch(IOException ignore)
            {
            }
        }

        // Failure, including a 304 (which clears isSuccess), only produces a log line; the
        // exception is not rethrown or passed on.
        if(!isSuccess || exception != null)
        {
            if(this.listener != null)
            {
                TXCLog.e(2, "LicenceCheck", "downloadLicense, onSaveFailed");
            }
        }
    }
}
