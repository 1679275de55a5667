// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that writes an updated file under the helper's root.
package com.talvetra.mls;

import java.io.InputStream;

public final class FileUpdateTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String path;
    public final InputStream data;

    public FileUpdateTask(HotReloadHelper.Listener listener, String path, InputStream data) {
        this.listener = listener;
        this.path = path;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            FileCreateTask.write(listener.file(path), data);
        } finally {
            listener.pendingFiles.decrementAndGet();
        }
    }
}
