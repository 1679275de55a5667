// Stand-in for the maker's base log library (core.base.log; no registry serves it): one named value
// of a log entry; fromSource names the page or file the entry comes from.
package core.base.log.entry.param;

import app.keyvalue.KeyValue;

public class LogParam implements KeyValue {
    private final String key;
    private final Object value;

    public LogParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static LogParam fromSource(String source) {
        return new LogParam("source", source);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
