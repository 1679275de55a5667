package app.upload;

import app.log.TagLogger;

/**
 * Reports a failed upload to the app's log.
 */
public final class UploadReporter {
    private UploadReporter() {
    }

    public static void reportError(Throwable e) {
        TagLogger.getInstance().logError(e);
    }
}
