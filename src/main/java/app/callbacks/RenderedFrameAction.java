/*
 * Registry callback that reports the first rendered frame to a FollowPageRequest; the stored frame
 * and the render time are not passed on.
 */
package app.callbacks;

import app.dispatch3.ListenerRegistry;

public final class RenderedFrameAction implements ListenerRegistry.Callback {
    public final Object frame;

    public RenderedFrameAction(FollowPageRequest.EventTime eventTime, Object frame, long renderTime) {
        this.frame = frame;
    }

    @Override
    public final void invoke(Object value) {
        ((FollowPageRequest) value).onRenderedFirstFrame();
    }
}
