/*
 * Registry callback that keeps only the Session passed at construction and, when invoked, hands it
 * to the FollowPageRequest's onLoadError; the event time, load info, exception and cancel flag are
 * not stored.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;
import app.media.source.LoadEventInfo;
import app.media.source.Session;

import java.io.IOException;

public final class LoadErrorAction implements ListenerRegistry.Callback {
    public final Session error;

    public LoadErrorAction(FollowPageRequest.EventTime eventTime, LoadEventInfo loadEventInfo, Session session, IOException exception, boolean cancelled) {
        this.error = session;
    }

    @Override
    public final void invoke(Object value) {
        Session session = this.error;
        ((FollowPageRequest) value).onLoadError(session);
    }
}
