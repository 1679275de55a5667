/*
 * Routes log lines through MDLog with a fixed tag and with prefix and suffix wrapped around each
 * message. The single shared instance is made lazily by getInstance. Most methods use the field
 * tag, but logDebug takes its tag as an argument.
 */
package app.log2;

import com.galravan.mdlog.MDLog;

@Deprecated
public final class LogHelper {

    public static LogHelper instance;

    public final String tag;
    public final String prefix;
    public final String suffix;

    @Deprecated
    public LogHelper() {
        tag = "demo";
        prefix = "";
        suffix = "";
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static LogHelper getInstance() {
        if (instance == null) {
            synchronized (LogHelper.class) {
                if (instance == null) {
                    instance = new LogHelper();
                }
            }
        }
        return instance;
    }


    public final void logDebug(String tag, String message) {
        MDLog.d(tag, prefix + message + suffix);
    }

    public final void logWarn(final String message) {
        MDLog.w(tag, prefix + message + suffix);
    }

    public final void logInfo(final String message) {
        MDLog.i(tag, prefix + message + suffix);
    }

    /**
     * The formatted message is built from the tag rather than from the throwable.
     */
    public final void logError(final Throwable throwable) {
        MDLog.printErrStackTrace(tag, throwable, "%s", prefix + tag + suffix);
    }


}
