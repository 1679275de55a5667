// Stand-in for the maker's base log library (core.base.log; no registry serves it): the client that
// makes the log entries of a business. The entries go out through the project's own business log
// (app.businesslog.LogEvent).
package core.base.log.client;

import core.base.log.entry.LogEntry;

public final class LogClient {
    public static final LogClient instance = new LogClient();

    private LogClient() {
    }

    public LogEntry create(String business) {
        return new LogEntry(business);
    }
}
