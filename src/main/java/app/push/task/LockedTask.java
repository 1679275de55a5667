/*
 * Runs one of two jobs chosen by which constructor built it. The ApiService and SyncTask
 * constructor sets kind 0, which just runs the SyncTask on the calling thread. The Context and
 * PushConfig constructor sets kind 1, which calls LockHelper.refreshConfig while holding a
 * process-wide monitor and an exclusive lock on tiny_data.lock in the app's files directory.
 */
package app.push.task;

import android.content.Context;

import push2.PushConfig;
import app.push2.SyncTask;

import app.router.CommonUtils;

import tinydata.LockHelper;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class LockedTask implements Runnable {
    public final Object extra;
    public final Object subject;
    public final int kind;

    public LockedTask(Context context, PushConfig pushConfig) {
        this.kind = 1;

        this.subject = context;
        this.extra = pushConfig;
    }

    public LockedTask(ApiService apiService, SyncTask syncTask) {
        this.kind = 0;

        this.extra = apiService;
        this.subject = syncTask;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((SyncTask) this.subject).run();
                return;
            default:
                // Serialize access within the process and across processes via a file lock.
                synchronized (LockHelper.LOCK) {
                    FileLock fileLock = null;
                    RandomAccessFile randomAccessFile = null;
                    try {
                        File file = new File(((Context) this.subject).getFilesDir(), "tiny_data.lock");
                        CommonUtils.createFileIfAbsent(file);
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        // Blocks until no other process holds the file; if opening or locking
                        // fails, refreshConfig is skipped and the exception logged.
                        fileLock = randomAccessFile.getChannel().lock();
                        LockHelper.refreshConfig(
                                (Context) this.subject,
                                (PushConfig) this.extra);
                    } catch (Exception e) {
                        Logger2.error(e);
                    } finally {
                        // The lock is released before the file is closed, and only when one was
                        // actually obtained and is still valid.
                        if (fileLock != null && fileLock.isValid()) {
                            try {
                                fileLock.release();
                            } catch (IOException e) {
                                Logger2.error(e);
                            }
                        }

                        CommonUtils.closeQuietly(randomAccessFile);
                    }
                }
                return;
        }
    }
}
