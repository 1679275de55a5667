// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls), which no registry
// serves: its hot-reload helper. The plugin's files land under root (the app's temporary folder,
// "hotreload"), and a reload goes to every page registered in callbacks (a Lua host that implements
// Callback adds itself while it is shown and removeCallback(host) takes it out). modes holds the
// connected modes (bit 1 usb, bit 2 wifi) and state the state: 0 none, 1 connecting, 2 connected.
package com.talvetra.mls;

import android.util.Log;

import hotreload.ReloadTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class HotReloadHelper {
    public static final ArrayList<Callback> callbacks = new ArrayList<>();
    public static Listener listener;
    public static int modes;
    public static int state;
    public static final File root = new File(System.getProperty("java.io.tmpdir"), "hotreload");

    /** A Lua page that reloads its script when the plugin asks. */
    public interface Callback {
        void onReload(String url, String entryFile);
    }

    /** Reports a hot-reload error. */
    public static void error(String message) {
        Log.e("HotReloadHelper", message);
    }

    /** Takes the page out of those reloaded. */
    public static void removeCallback(Object host) {
        synchronized (callbacks) {
            callbacks.remove(host);
        }
    }

    /**
     * The listener of the plugin's commands: file changes run one after another on fileExecutor,
     * counted in pendingFiles until written; reloads run on reloadExecutor. reloadState is the
     * reload state: 0 idle, 1 running, bit 16 another reload asked for while one runs.
     */
    public static final class Listener implements ReloadTarget {
        public final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
        public final ExecutorService reloadExecutor = Executors.newSingleThreadExecutor();
        public final AtomicInteger pendingFiles = new AtomicInteger();
        public final AtomicInteger reloadState = new AtomicInteger();

        /** The connection of this mode is gone; with no mode left the state goes back to none. */
        @Override
        public final void b(int mode, int port, String host, String error) {
            Log.w("HotReloadHelper", "disconnected mode=" + mode + " " + host + ":" + port + " " + error);
            HotReloadHelper.modes &= ~mode;
            if (HotReloadHelper.modes == 0) {
                HotReloadHelper.state = 0;
            }
        }

        /** The file under root for a path the plugin names relative to the project. */
        public final File file(String relativePath) {
            return new File(root, relativePath);
        }
    }
}
