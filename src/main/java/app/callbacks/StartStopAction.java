/*
 * Registry callback that runs a paired sequence on a FollowPageRequest: beginStart then
 * finishStart for kind 0, and beginStop then finishStop for any other kind. The name, start time
 * and duration passed at construction are not stored.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class StartStopAction implements ListenerRegistry.Callback {
    public final int kind;

    public StartStopAction(FollowPageRequest.EventTime eventTime, String name, long startTime, long duration, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0: {
                FollowPageRequest request = (FollowPageRequest) value;
                request.beginStart();
                request.finishStart();
                return;
            }
            default: {
                FollowPageRequest request = (FollowPageRequest) value;
                request.beginStop();
                request.finishStop();
                return;
            }
        }
    }
}
