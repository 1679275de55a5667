// Stand-in for FlutterBoost (served by no registry; no Dart side runs here): the plugin with the
// app's delegate, the activity on top (tracked by BoostActivityLifecycle, which the app
// registers), and events for the Flutter side, sent on the default engine's "flutter_boost_event"
// channel, where nothing listens.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BasicMessageChannel;

public final class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public FlutterBoostPlugin plugin() {
        return plugin;
    }

    public Activity currentActivity() {
        return topActivity.get();
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("key", key);
        event.put("arguments", args);
        new BasicMessageChannel<Object>(engine.getDartExecutor(), "flutter_boost_event").send(event, null);
    }

    /** Tracks the resumed activity for currentActivity. */
    public static final class BoostActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * The flag is stored but never read in this stub, whose started and stopped callbacks do
         * nothing, while FlutterBoost's own lifecycle callbacks send foreground and background
         * events to the Flutter side unless the flag is set.
         */
        private final boolean isBackForegroundEventOverridden;

        public BoostActivityLifecycle(boolean isBackForegroundEventOverridden) {
            this.isBackForegroundEventOverridden = isBackForegroundEventOverridden;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            INSTANCE.topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            INSTANCE.topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (INSTANCE.topActivity.get() == activity) {
                INSTANCE.topActivity = new WeakReference<>(null);
            }
        }
    }
}
