/*
 * Buffers log lines in memory and writes them in batches to numbered files in the log directory.
 * log adds entries under a ReentrantLock and schedules a background flush each time the buffer
 * size reaches a multiple of 100; flush drains the buffer, formats it and writes it to the file
 * with the next index while holding mSaveLocker. Once five or more numbered files exist, each
 * write removes the lowest-numbered one, and saveLog2File(File) flushes before moving the whole
 * log directory elsewhere.
 */
package com.mm.rifle;

import android.support.v4.media.session.a_2;
import android.text.TextUtils;

import com.mm.rifle.log.LogInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class LogPrinter {
    private static final int MAX_RAM_CACHE_COUNT = 100;
    private static final String FILE_NAME_LOG_PREFIX = "log_";
    private static final String FILE_NAME_LOG_SUFFIX = ".txt";
    private static final String SPLIT_CHAR = "|";
    private static final int MAX_LENGTH_ONE_LOG = 2048;
    private static final int MAX_FILE_COUNT = 5;

    private static final int PID = android.os.Process.myPid();

    private final Object mSaveLocker = "saveLocker";
    private List<LogInfo> logInfoList = new LinkedList<>();
    private Lock lock = new ReentrantLock();
    /**
     * Sequence number written at the start of each line; it keeps rising across flushes for the
     * life of the object.
     */
    private long count = 0;

    private String popString(){
        ArrayList<LogInfo> clones;
        try {
            lock.lock();
            // Copying and clearing under the lock lets log calls continue while the copy is
            // formatted outside it.
            clones = new ArrayList<>(logInfoList);
            logInfoList.clear();
        } finally {
            lock.unlock();
        }

        StringBuilder sbLog = new StringBuilder();
        for (LogInfo logInfo : clones) {
            String message = logInfo.getLog();
            byte[] srcBufferCache = message.getBytes(StandardCharsets.UTF_8);
            // An entry longer than 2048 UTF-8 bytes is cut to its first 2048 bytes.
            if (srcBufferCache.length > MAX_LENGTH_ONE_LOG) {
                CrashLog.i("log split");
                message = new String(srcBufferCache, 0, MAX_LENGTH_ONE_LOG);
            }
            // Escapes line breaks as a literal backslash-n so each entry stays one line of the
            // form count|time|level|pid|message.
            message = message.replaceAll("\n", "\\\\n");
            sbLog
                    .append(count++).append(SPLIT_CHAR)
                    .append(logInfo.getTime()).append(SPLIT_CHAR)
                    .append(logInfo.getLevel()).append(SPLIT_CHAR)
                    .append(PID).append(SPLIT_CHAR)
                    .append(message.trim()).append("\n");
        }
        return sbLog.toString();
    }

    public void flush(){
        CrashLog.i("saveLog2FileSync, count: %d", this.count);
        synchronized (mSaveLocker) {
            // Holding mSaveLocker keeps two flushes from choosing the same next file index at
            // once.
            LogPrinter.saveLog2File(MAX_FILE_COUNT, popString());
        }
    }

    public void log(String level, String log){
        if (TextUtils.isEmpty(log)) {
            return;
        }
        try {
            this.lock.lock();
            this.logInfoList.add(new LogInfo(log, level, System.currentTimeMillis()));
            // Fires at 100, 200 and so on; a flush empties the list, so the count starts again
            // from zero.
            if (this.logInfoList.size() % MAX_RAM_CACHE_COUNT == 0) {
                ThreadUtils.execute(new AsyncSaveLogRunnable());
            }
        } finally {
            this.lock.unlock();
        }
    }

    public void saveLog2File(File toDir) {
        // flush takes mSaveLocker again; Java monitors are reentrant, so this does not block.
        synchronized (this.mSaveLocker) {
            this.flush();
            CrashLog.i("saveLog2File");
            File source = CrashUtil.getLogDir();
            source.renameTo(toDir);
        }
    }

    public static void saveLog2File(int maxFileCount, String data) {
        // Nothing is written, and no file is deleted, for null or blank data.
        if (data == null || "".equals(data.trim())) {
            return;
        }
        File dirPath = CrashUtil.getLogDir();
        File[] lastPaths = dirPath.listFiles(new FilenameFilter() {
            public boolean accept(File file, String s) {
                if (s == null) {
                    return false;
                } else {
                    int startIndex = s.indexOf("log_");
                    int endIndex = s.indexOf(FILE_NAME_LOG_SUFFIX);
                    if (startIndex != -1 && endIndex != -1) {
                        startIndex += "log_".length();
                        try {
                            Integer.parseInt(s.substring(startIndex, endIndex));
                            return true;
                        } catch (Exception e) {
                            CrashLog.printErrStackTrace(e);
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        });
        // write to the next index and drop the oldest file once the limit is reached
        File oldestFile;
        int fileCount = 0;
        int nextIndex;
        if (lastPaths == null || lastPaths.length == 0) {
            oldestFile = null;
            nextIndex = 1;
        } else {
            int minIndex = -1;
            int maxIndex = 0;
            oldestFile = null;
            for (File lastPath : lastPaths) {
                String name = lastPath.getName();
                // The index is taken between the last underscore and the last dot, so log_7.txt
                // gives 7.
                String indexText = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
                try {
                    int index = Integer.parseInt(indexText);
                    maxIndex = Math.max(maxIndex, index);
                    if (oldestFile == null || index < minIndex) {
                        oldestFile = lastPath;
                        minIndex = index;
                    }
                } catch (Exception e) {
                    CrashLog.printErrStackTrace(e);
                }
            }
            nextIndex = maxIndex + 1;
            fileCount = lastPaths.length;
        }
        File logFile = new File(dirPath, a_2.f(FILE_NAME_LOG_PREFIX, nextIndex, FILE_NAME_LOG_SUFFIX));
        try {
            CrashUtil.writeStr(logFile, data, true);
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
        // Example: log_3 to log_7 exist, so log_8.txt is written, the count 5 reaches the limit
        // and log_3.txt is deleted after the write.
        if (oldestFile != null && fileCount >= maxFileCount) {
            oldestFile.delete();
        }
    }

    public class AsyncSaveLogRunnable implements Runnable {
        private AsyncSaveLogRunnable() {
        }

        public void run() {
            LogPrinter.this.flush();
        }
    }
}
