// Stand-in for the media SDK's live log reporter (the maker's log service, which the first commit does not
// hold): it keeps the log uploader of the current room and hands log lines on to it.
package app.telemetry;

public final class LiveReporter {
    public static final class Holder {
        public static final LiveReporter INSTANCE = new LiveReporter();
    }

    public static final class LiveReporterHolder {
        public static final LiveReporter instance = Holder.INSTANCE;
    }

    public LogUploader logUploader;

    public final void log(String line) {
        LogUploader uploader = logUploader;
        if (uploader != null) {
            uploader.upload3("", "v3.log", line);
        }
    }
}
