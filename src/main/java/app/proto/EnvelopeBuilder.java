/*
 * Builder for Envelope values, starting from Envelope.DEFAULT_INSTANCE as its prototype.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EnvelopeBuilder extends GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
  public EnvelopeBuilder() {
    super(Envelope.DEFAULT_INSTANCE);
  }
}
