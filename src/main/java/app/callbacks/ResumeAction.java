/*
 * Registry callback that calls resumeStart on a FollowPageRequest for kind 0 and resumeEnd for any
 * other kind; the event time is not kept.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class ResumeAction implements ListenerRegistry.Callback {
    public final int kind;

    public ResumeAction(FollowPageRequest.EventTime eventTime, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).resumeStart();
                return;
            default:
                ((FollowPageRequest) value).resumeEnd();
                return;
        }
    }
}
