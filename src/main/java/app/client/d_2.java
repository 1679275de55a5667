package app.client;

import androidx.appcompat.widget.a_2;

/**
 * Log tag of the feed-detail error loggers; the same tag as the other API error loggers.
 */
public final class d_2 {
    private d_2() {
    }

    public static String h(Object callback, Object error) {
        return a_2.n(callback, error);
    }
}
