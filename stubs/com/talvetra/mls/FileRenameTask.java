// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls): the hot-reload
// task that renames a file under the helper's root.
package com.talvetra.mls;

public final class FileRenameTask implements Runnable {
    public final HotReloadHelper.Listener listener;
    public final String oldPath;
    public final String newPath;

    public FileRenameTask(HotReloadHelper.Listener listener, String oldPath, String newPath) {
        this.listener = listener;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    @Override
    public final void run() {
        try {
            FileMoveTask.move(listener.file(oldPath), listener.file(newPath));
        } finally {
            listener.pendingFiles.decrementAndGet();
        }
    }
}
