// Stand-in for Flutter's navigation channel (no Dart side runs): it keeps the initial route.
package io.flutter.embedding.engine.systemchannels;

public final class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
