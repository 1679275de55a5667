package http.exchange;

import java.util.concurrent.TimeUnit;

/**
 * A span of time counted in the unit it was made with.
 */
public final class Timeout {
    public final TimeUnit unit;

    public Timeout(TimeUnit unit) {
        this.unit = unit;
    }
}
