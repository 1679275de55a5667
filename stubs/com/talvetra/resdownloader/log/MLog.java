// Stand-in for the log of the maker's resource downloader SDK (com.talvetra.resdownloader; no registry
// serves it): it hands each line on to MDLog, the app's log.
package com.talvetra.resdownloader.log;

import com.galravan.mdlog.MDLog;

public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg, Object... args) {
        MDLog.e(tag, msg, args);
    }
}
