/*
 * Registry callback that calls notifyReleased on the FollowPageRequest it is given; both
 * constructor arguments are ignored.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class ReleaseNotifier implements ListenerRegistry.Callback {
    public ReleaseNotifier(FollowPageRequest.EventTime eventTime, boolean released) {}

    @Override
    public final void invoke(Object value) {
        ((FollowPageRequest) value).notifyReleased();
    }
}
