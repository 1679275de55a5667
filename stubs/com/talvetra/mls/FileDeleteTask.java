// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that deletes a file (or folder) under the helper's root.
package com.talvetra.mls;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String path;

    public FileDeleteTask(HotReloadHelper.Listener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            delete(listener.file(path));
        } finally {
            listener.pendingFiles.decrementAndGet();
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
