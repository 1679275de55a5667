// Stand-in for the media SDK's log switch (the maker's logger, which the first commit does not hold and
// no registry serves): the levels the pipeline and audio classes read and the shared logger instances.
package logging;

import android.util.Log;

public final class AppLogger {
    public static int level = Log.INFO;
    public static int localLevel = Log.INFO;
    public static int logLevel = Log.INFO;

    public static final class Holder {
        public static final AppLogger INSTANCE = new AppLogger();
        public static final AppLogger instance = INSTANCE;
    }

    public static final class AudioGlobalsHolder {
        public static final AppLogger instance = Holder.INSTANCE;
    }
}
