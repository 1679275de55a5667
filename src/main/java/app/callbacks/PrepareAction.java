/*
 * Registry callback that calls prepare on a FollowPageRequest for kind 0 and prepareFinished for
 * any other kind; the event time is not kept.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class PrepareAction implements ListenerRegistry.Callback {
    public final int kind;

    public PrepareAction(FollowPageRequest.EventTime eventTime, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).prepare();
                return;
            default:
                ((FollowPageRequest) value).prepareFinished();
                return;
        }
    }
}
