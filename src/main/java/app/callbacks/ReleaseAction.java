/*
 * Registry callback that calls onReleased on a FollowPageRequest for kind 0. For any other kind it
 * passes the payload given at construction to onPayloadReleased, so the payload matters only in
 * that case.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;
import com.normelix.gartalor.local.bean.Payload;

public final class ReleaseAction implements ListenerRegistry.Callback {
    public final int kind;
    public final Payload payload;

    public ReleaseAction(FollowPageRequest.EventTime eventTime, Payload payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).onReleased();
                return;
            default:
                ((FollowPageRequest) value).onPayloadReleased(this.payload);
                return;
        }
    }
}
