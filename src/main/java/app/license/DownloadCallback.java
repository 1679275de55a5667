package app.license;

import java.io.File;

/**
 * What LicenseDownloader tells its listener: a(file, lastModified) when a licence arrived (file is
 * null when the server answered 304, the held licence being current), b() when the download ended.
 */
public interface DownloadCallback
{
    void a(File licence, String lastModified);

    void b();
}
