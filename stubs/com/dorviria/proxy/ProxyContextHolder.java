// Stand-in for the video cache proxy SDK's context holder (the maker's SDK, not in the first commit).
package com.dorviria.proxy;

import android.content.Context;

public final class ProxyContextHolder {
    public static Context sContext;

    private ProxyContextHolder() {
    }
}
