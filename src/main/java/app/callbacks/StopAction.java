/*
 * Registry callback that stops playback on the FollowPageRequest it is invoked with; the
 * constructor arguments are ignored.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class StopAction implements ListenerRegistry.Callback {
    public StopAction(FollowPageRequest.EventTime eventTime, int kind) {}

    @Override
    public final void invoke(Object value) {
        ((FollowPageRequest) value).stopPlayback();
    }
}
