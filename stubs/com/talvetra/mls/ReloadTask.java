// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that reloads the registered pages. It waits until the file changes sent before it are
// written, gives every page the url and the entry file under the helper's root, and runs once more
// when another reload was asked for meanwhile (bit 16 of the listener's reloadState).
package com.talvetra.mls;

import android.util.Log;

import java.util.ArrayList;

public final class ReloadTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String url;
    public final String entryFile;

    public ReloadTask(HotReloadHelper.Listener listener, String url, String entryFile) {
        this.listener = listener;
        this.url = url;
        this.entryFile = entryFile;
    }

    @Override
    public final void run() {
        do {
            listener.reloadState.set(1);
            while (listener.pendingFiles.get() > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            ArrayList<HotReloadHelper.Callback> pages;
            synchronized (HotReloadHelper.callbacks) {
                pages = new ArrayList<>(HotReloadHelper.callbacks);
            }
            String entry = listener.file(entryFile).getAbsolutePath();
            for (HotReloadHelper.Callback page : pages) {
                try {
                    page.onReload(url, entry);
                } catch (RuntimeException e) {
                    Log.e("HotReloadHelper", "reload " + url, e);
                }
            }
        } while (!listener.reloadState.compareAndSet(1, 0));
    }
}
