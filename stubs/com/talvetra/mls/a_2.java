// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls), which no registry
// serves: its hot-reload helper. The plugin's files land under root (the app's temporary folder,
// "hotreload"), and a reload goes to every page registered in a (a Lua host that implements
// Callback adds itself while it is shown and b(host) takes it out). d holds the connected modes
// (bit 1 usb, bit 2 wifi) and e the state: 0 none, 1 connecting, 2 connected.
package com.talvetra.mls;

import android.util.Log;

import hotreload.ReloadTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class a_2 {
    public static final ArrayList<Callback> a = new ArrayList<>();
    public static b b;
    public static int d;
    public static int e;
    public static final File root = new File(System.getProperty("java.io.tmpdir"), "hotreload");

    /** A Lua page that reloads its script when the plugin asks. */
    public interface Callback {
        void onReload(String url, String entryFile);
    }

    /** Reports a hot-reload error. */
    public static void a(String message) {
        Log.e("HotReloadHelper", message);
    }

    /** Takes the page out of those reloaded. */
    public static void b(Object host) {
        synchronized (a) {
            a.remove(host);
        }
    }

    /**
     * The listener of the plugin's commands: file changes run one after another on a, counted in
     * c until written; reloads run on b. d is the reload state: 0 idle, 1 running, bit 16 another
     * reload asked for while one runs.
     */
    public static final class b implements ReloadTarget {
        public final ExecutorService a = Executors.newSingleThreadExecutor();
        public final ExecutorService b = Executors.newSingleThreadExecutor();
        public final AtomicInteger c = new AtomicInteger();
        public final AtomicInteger d = new AtomicInteger();

        /** The connection of this mode is gone; with no mode left the state goes back to none. */
        @Override
        public final void b(int mode, int port, String host, String error) {
            Log.w("HotReloadHelper", "disconnected mode=" + mode + " " + host + ":" + port + " " + error);
            a_2.d &= ~mode;
            if (a_2.d == 0) {
                a_2.e = 0;
            }
        }

        /** The file under root for a path the plugin names relative to the project. */
        public final File file(String relativePath) {
            return new File(root, relativePath);
        }
    }
}
