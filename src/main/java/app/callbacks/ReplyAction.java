/*
 * Serves both as a registry callback and as a Flutter message channel reply. As a callback it
 * calls onRequestStarted for kind 0 and onRequestFinished otherwise. request, callback and replyTo
 * are fixed at construction, and reply reads only request and replyTo.
 */
package app.callbacks;

import media.camera.DebugFlags;
import io.flutter.plugin.common.BasicMessageChannel;
import app.channel.ReplyRequest;
import app.dispatch3.ListenerRegistry;

import java.util.Objects;

public final class ReplyAction implements ListenerRegistry.Callback, BasicMessageChannel.Reply {
    public final int kind;
    public final Object request;
    public final Object callback;
    public final Object replyTo;

    public ReplyAction(Object request, int kind, Object callback, Object replyTo) {
        this.kind = kind;
        this.request = request;
        this.callback = callback;
        this.replyTo = replyTo;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((FollowPageRequest) value).onRequestStarted();
                return;
            default:
                ((FollowPageRequest) value).onRequestFinished();
                return;
        }
    }

    @Override
    public final void reply(Object value) {
        // request must be a ReplyRequest, and replyTo a BasicMessageChannel.Reply or null. With
        // debug flags on, the request is turned into a string; otherwise it is only checked for
        // null.
        ReplyRequest replyRequest = (ReplyRequest) this.request;
        BasicMessageChannel.Reply target = (BasicMessageChannel.Reply) this.replyTo;
        if (DebugFlags.enabled) {
            replyRequest.toString();
        } else {
            Objects.requireNonNull(replyRequest);
        }

        // The received value is not forwarded: the target gets a null reply, and nothing is sent
        // when no target was given.
        if (target != null) {
            target.reply(null);
        }
    }
}
