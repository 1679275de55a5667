/*
 * Registry callback that captures an event time, a window index and a position, and replays them
 * to a FollowPageRequest's onPosition when invoked; the fourth constructor argument is not stored.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class PositionAction implements ListenerRegistry.Callback {
    public final FollowPageRequest.EventTime eventTime;
    public final int windowIndex;
    public final long position;

    public PositionAction(FollowPageRequest.EventTime eventTime, int windowIndex, long position, long extra) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.position = position;
    }

    @Override
    public final void invoke(Object value) {
        long position = this.position;
        ((FollowPageRequest) value).onPosition(this.eventTime, this.windowIndex, position);
    }
}
