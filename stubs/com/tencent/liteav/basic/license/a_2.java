// Stand-in for the RTC SDK's licence check listener (renamed a_2; the licence check that no registry serves).
// Licence checks stay in force: this stand-in refuses every licence file it is handed, so the licence is never
// valid. It keeps the server's Last-Modified so the next download asks If-Modified-Since.
package com.tencent.liteav.basic.license;

import app.license.DownloadCallback;

import java.io.File;

public class a_2 implements DownloadCallback {
    public volatile String lastModified;
    public volatile boolean licenceValid;
    public volatile boolean downloadEnded;

    @Override
    public void a(File licence, String lastModified) {
        this.lastModified = lastModified;
        this.licenceValid = false;
    }

    @Override
    public void b() {
        this.downloadEnded = true;
    }
}
