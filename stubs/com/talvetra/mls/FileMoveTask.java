// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that moves a file under the helper's root to another folder (made when missing).
package com.talvetra.mls;

import android.util.Log;

import java.io.File;

public final class FileMoveTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String oldPath;
    public final String newPath;

    public FileMoveTask(HotReloadHelper.Listener listener, String oldPath, String newPath) {
        this.listener = listener;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    @Override
    public final void run() {
        try {
            move(listener.file(oldPath), listener.file(newPath));
        } finally {
            listener.pendingFiles.decrementAndGet();
        }
    }

    static void move(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (!from.renameTo(to)) {
            Log.e("HotReloadHelper", "move " + from + " -> " + to + " failed");
        }
    }
}
