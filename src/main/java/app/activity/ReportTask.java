/*
 * A Runnable whose mode picks the work: mode 0 forwards the screenshot path last recorded by
 * ScreenshotObserver to its listener, once per path, and any other mode only reads a static field
 * of FlutterBoostFragment.
 */
package app.activity;

import android.text.TextUtils;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.util.HashMap;

public final class ReportTask implements Runnable {
    public final int mode;

    public ReportTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // 每个 key 只通知一次回调
                if (ScreenshotObserver.INSTANCE.getListener() != null) {
                    String key = ScreenshotObserver.INSTANCE.getLastPath();
                    if (key != null && key.length() != 0) {
                        HashMap<String, String> reported = ScreenshotObserver.INSTANCE.getPathCache();
                        if (TextUtils.isEmpty(reported.get(key))) {
                            // The path is marked before the callback runs, so a callback that
                            // throws is not retried for that path.
                            reported.put(key, "1");
                            // The listener is fetched again and null-checked, so a listener
                            // cleared after the first check is not called.
                            ScreenshotObserver.ScreenshotListener callback = ScreenshotObserver.INSTANCE.getListener();
                            if (callback != null) {
                                callback.onScreenshotPath(key);
                            }
                        }
                    }
                }
                break;
            default:
                // 只读取 FlutterBoostFragment 的静态字段
                int fragmentValue = FlutterBoostFragment.c0;
                break;
        }
    }
}
