// Stand-in for FlutterBoost's plugin (FlutterBoost is served by no registry; no Dart navigator
// runs here): it holds the app's delegate, and a back press closes the Flutter page on top, as the
// Dart side would once its own page stack is empty.
package com.idlefish.flutterboost;

import android.app.Activity;

public final class FlutterBoostPlugin implements Messages.NativeRouterApi {
    private FlutterBoostDelegate delegate;
    private Messages.StackInfo dartStack;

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

    /** The Dart side opens a native page: the app's delegate opens it with the page's arguments. */
    @Override
    public void pushNativeRoute(Messages.CommonParams params) {
        if (delegate != null) {
            delegate.pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                    .pageName(params.pageName)
                    .arguments(params.arguments)
                    .uniqueId(params.uniqueId)
                    .build());
        }
    }

    /** The Dart side pops its top page: the Flutter page on top closes, then the call is answered. */
    @Override
    public void popRoute(Messages.CommonParams params, Messages.Result<Void> result) {
        onBackPressed();
        result.success(null);
    }

    /** The page stack the Dart side saved last (null before it saved one). */
    @Override
    public Messages.StackInfo getStackFromHost() {
        return dartStack;
    }

    @Override
    public void saveStackToHost(Messages.StackInfo stack) {
        dartStack = stack;
    }
}
