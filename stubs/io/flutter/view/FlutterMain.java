// Stand-in for Flutter's loader (see FlutterEngine): the path of the app's Flutter assets.
package io.flutter.view;

public final class FlutterMain {
    private FlutterMain() {
    }

    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
