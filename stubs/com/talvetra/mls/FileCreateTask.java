// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that creates a file under the helper's root (its folders too) with the data sent.
package com.talvetra.mls;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCreateTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String path;
    public final InputStream data;

    public FileCreateTask(HotReloadHelper.Listener listener, String path, InputStream data) {
        this.listener = listener;
        this.path = path;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            write(listener.file(path), data);
        } finally {
            listener.pendingFiles.decrementAndGet();
        }
    }

    /** Writes the stream to the file, replacing what it held. */
    static void write(File file, InputStream data) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = data.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("HotReloadHelper", "write " + file, e);
        }
    }
}
