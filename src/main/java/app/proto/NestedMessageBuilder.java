/*
 * Builder for NestedMessage values, seeded with NestedMessage.DEFAULT_INSTANCE; all other
 * behaviour comes from GeneratedMessageLite.Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NestedMessageBuilder extends
    GeneratedMessageLite.Builder<NestedMessage, NestedMessageBuilder>
    implements MessageLiteOrBuilder {
  public NestedMessageBuilder() {
    super(NestedMessage.DEFAULT_INSTANCE);
  }
}
