// Stand-in for FlutterBoost's delegate (FlutterBoost is served by no registry): the app opens the
// native and Flutter pages that routes ask for.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
