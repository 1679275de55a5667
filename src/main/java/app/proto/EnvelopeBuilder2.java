/*
 * Builder for EnvelopeMessage, started from its frozen DEFAULT_INSTANCE as the prototype for new
 * messages.
 */
package app.proto;

public final class EnvelopeBuilder2
        extends com.google.protobuf.GeneratedMessageLite.Builder<EnvelopeMessage, EnvelopeBuilder2>
        implements com.google.protobuf.MessageLiteOrBuilder {
    public EnvelopeBuilder2() {
        super(EnvelopeMessage.DEFAULT_INSTANCE);
    }
}
