/*
 * A Runnable that logs a warning through Logger2 when the server URL's host contains an
 * underscore.
 */
package tracker;

import android.net.Uri;
import android.text.TextUtils;

import app.autotrack.util.Logger2;

public final class ServerUrlChecker implements Runnable {
    public final Uri uri;
    public final String serverUrl;

    public ServerUrlChecker(Uri uri, String serverUrl) {
        super();
        this.uri = uri;
        this.serverUrl = serverUrl;
    }

    @Override
    public final void run() {
        // getHost can be null, for example for a relative URI; TextUtils.isEmpty treats null and
        // empty the same, so neither warns.
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && host.contains("_")) {
            Logger2.warn("Server url " + serverUrl + " contains '_' is not recommend，see details: https://en.wikipedia.org/wiki/Hostname");
        }
    }
}
