// Stand-in for the maker's base log library (core.base.log; no registry serves it): one log entry of
// a business, its key and its parameters; send() writes it as a business log event of that type
// and name (app.businesslog.LogEvent).
package core.base.log.entry;

import java.util.ArrayList;
import java.util.List;

import app.businesslog.LogEvent;
import core.base.log.entry.param.LogParam;

public class LogEntry {
    public final String business;
    public String key;
    private final List<LogParam> params = new ArrayList<>();

    public LogEntry(String business) {
        this.business = business;
    }

    public LogEntry addParam(LogParam param) {
        params.add(param);
        return this;
    }

    public void send() {
        LogEvent event = new LogEvent();
        event.setEnabled(true);
        event.setEventType(business);
        event.setEventName(key);
        for (LogParam param : params) {
            event.addEntry(param);
        }
        event.send();
    }
}
