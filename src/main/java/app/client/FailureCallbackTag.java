package app.client;

import androidx.appcompat.widget.a_2;

/**
 * The feed-detail error loggers' step: a_2.n, as for the other API error loggers (hands the error on, gives the tag).
 */
public final class FailureCallbackTag {
    private FailureCallbackTag() {
    }

    public static String runAndGetLogTag(Object callback, Object error) {
        return a_2.n(callback, error);
    }
}
