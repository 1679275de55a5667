package com.talvetra.autotracker.android.sdk;

/**
 * Base of the auto-tracker: the options it was started with, shared by every tracker instance.
 * Null until a tracker is started.
 */
public abstract class TrackerBase {
    public static ConfigOptions configOptions;

    /**
     * What the tracker hooks into.
     */
    public static final class ConfigOptions {
        /** The report bridge is added to web views loaded through PageEventTracker.loadWebUrl. */
        public boolean webViewBridgeEnabled;
        /** Layout, scroll and focus listeners go on each resumed activity's decor view. */
        public boolean viewTreeListenersEnabled;
        public String serverUrl;
    }
}
