/*
 * Writes a log snapshot between two dates into a cache folder, then hands the result to its owning
 * LogCache. writeLog has to run before commit, because commit reads the logFile that writeLog
 * sets. commit queues a CacheItem only when a file was produced, and it asks the owner to schedule
 * the next step in every case.
 */
package app.push2;

import java.io.File;
import java.util.Date;

public final class LogCacheTask extends LogCache.CacheTask
{
    /**
     * Stays null until writeLog succeeds, which tells commit whether there is anything to queue.
     */
    public File logFile;
    public final Date endDate;
    public final String message;
    public final LogCache owner;
    public final String tag;
    public final int level;
    public final boolean append;
    public final Date startDate;

    public LogCacheTask(LogCache owner, int level, Date startDate, Date endDate, String tag, String message, boolean append)
    {
        this.owner = owner;
        this.level = level;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.message = message;
        this.append = append;
    }

    @Override
    public final void writeLog()
    {
        LogCache owner = this.owner;
        // When this check is false, nothing is written and logFile stays null.
        if (!androidx.datastore.preferences.protobuf.c1_2.t())
        {
            return;
        }
        try
        {
            // Logs are collected into a hidden folder in the app's external files directory
            File cacheDir = new File(owner.context.getExternalFilesDir(null) + "/.logcache");
            // mkdirs may fail, so isDirectory is checked before writing.
            cacheDir.mkdirs();
            if (cacheDir.isDirectory())
            {
                LogWriter logWriter = new LogWriter();
                int i = this.level;
                // A level of 0 leaves the LogWriter's own default level in place.
                if (i != 0)
                {
                    logWriter.level = i;
                }
                this.logFile = logWriter.writeLogs(owner.context, this.startDate, this.endDate, cacheDir);
            }
        }
        catch (NullPointerException ignored)
        {
        }
    }

    @Override
    public final void commit()
    {
        if ((this.logFile != null) && (this.logFile.exists()))
        {
            LogCache.CacheItem item = this.owner.new CacheItem(this.tag, this.message, this.logFile, this.append);
            this.owner.pendingItems.add(item);
        }
        // Scheduling with no delay happens even when no item was added.
        this.owner.schedule(0L);
    }
}
