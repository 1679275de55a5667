// Stand-in for the maker's resource-downloader SDK (com.talvetra.resdownloader, no registry serves it):
// the application context the SDK was set up with, under which its resource folders lie.
package com.talvetra.resdownloader.manager;

import android.content.Context;

public final class ResDownloaderSDK {
    /** Application context given at set-up. */
    public static Context f;

    private ResDownloaderSDK() {
    }
}
