/*
 * Value object identifying a session by a string id and, on API 31 and later, a wrapped platform
 * LogSessionId. Each instance gets its own lock object, which equals and hashCode include, so two
 * distinct instances are never equal, even with the same id and wrapper. The static block builds
 * one key that suits the running API level.
 */
package app.callbacks;

import android.media.metrics.LogSessionId;

import app.dispatch3.Checks;
import app.dispatch3.MediaConstants;

import java.util.Objects;

public final class SessionKey {
    public final String sessionId;
    public final SessionIdWrapper sessionIdWrapper;
    public final Object lock;

    static {
        // Below API 31 only the string form applies, since that constructor checks the level; from
        // 31 on, the wrapper form with the NONE id is used.
        if (MediaConstants.sdkInt < 31) {
            new SessionKey("");
        } else {
            new SessionKey(SessionIdWrapper.NONE, "");
        }
    }

    public SessionKey(String sessionId) {
        // Requires an API level below 31, checked by Checks.check; LogSessionId does not exist
        // there, so the wrapper stays null.
        Checks.check(MediaConstants.sdkInt < 31);
        this.sessionId = sessionId;
        this.sessionIdWrapper = null;
        this.lock = new Object();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionKey)) {
            return false;
        }
        SessionKey otherKey = (SessionKey) other;
        return Objects.equals(this.sessionId, otherKey.sessionId)
                && Objects.equals(this.sessionIdWrapper, otherKey.sessionIdWrapper)
                && Objects.equals(this.lock, otherKey.lock);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.sessionId, this.sessionIdWrapper, this.lock);
    }

    public SessionKey(LogSessionId logSessionId, String sessionId) {
        this(new SessionIdWrapper(logSessionId), sessionId);
    }

    public SessionKey(SessionIdWrapper sessionIdWrapper, String sessionId) {
        this.sessionIdWrapper = sessionIdWrapper;
        this.sessionId = sessionId;
        this.lock = new Object();
    }

    public static final class SessionIdWrapper {
        /**
         * Wraps LOG_SESSION_ID_NONE, so initializing this class needs API 31, where LogSessionId
         * was added.
         */
        public static final SessionIdWrapper NONE = new SessionIdWrapper(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId logSessionId;

        public SessionIdWrapper(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }
}
