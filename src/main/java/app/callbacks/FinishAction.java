/*
 * Registry callback that calls finish on the FollowPageRequest it is given; the constructor
 * arguments are not kept.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class FinishAction implements ListenerRegistry.Callback {
    public FinishAction(FollowPageRequest.EventTime eventTime, boolean finished, int kind) {}

    @Override
    public final void invoke(Object value) {
        ((FollowPageRequest) value).finish();
    }
}
