// Stand-in for the media log SDK's stream DNS switch (the maker's media DNS, not in the first commit and
// served by no registry): it keeps the application context and whether stream domains go through the
// domain analysis.
package com.talvetra.medialog.dns;

import android.content.Context;

public final class MediaDNSManager {
    public static volatile boolean enabled;
    public static Context context;

    private MediaDNSManager() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
