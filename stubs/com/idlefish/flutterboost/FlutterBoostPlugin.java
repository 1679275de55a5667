// Stand-in for FlutterBoost's plugin (FlutterBoost is served by no registry; no Dart navigator
// runs here): it holds the app's delegate, and a back press closes the Flutter page on top, as the
// Dart side would once its own page stack is empty.
package com.idlefish.flutterboost;

import android.app.Activity;

public final class FlutterBoostPlugin {
    private FlutterBoostDelegate delegate;

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public void onBackPressed() {
        Activity top = FlutterBoost.instance().currentActivity();
        if (top != null && !top.isFinishing()) {
            top.finish();
        }
    }
}
