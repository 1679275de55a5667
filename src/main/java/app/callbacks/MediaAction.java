/*
 * Registry callback carrying a priority. For kind 0 it signals media start on a FollowPageRequest;
 * for any other kind it calls onMediaEnd and then onMediaDone, in that order. target is stored but
 * not read here.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;
import app.login.onestep.Prioritized;

public final class MediaAction implements ListenerRegistry.Callback, Prioritized {
    public final int kind;
    public final Object target;
    public final int priority;

    public MediaAction(int priority, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.priority = priority;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).onMediaStart();
                return;
            default: {
                FollowPageRequest request = (FollowPageRequest) value;
                request.onMediaEnd();
                request.onMediaDone();
                return;
            }
        }
    }
}
