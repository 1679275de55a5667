/*
 * Builder for ConfigMessage values, seeded with ConfigMessage.DEFAULT_INSTANCE; all other
 * behaviour comes from GeneratedMessageLite.Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BinaryMessageBuilder extends
    GeneratedMessageLite.Builder<ConfigMessage, BinaryMessageBuilder>
    implements MessageLiteOrBuilder {
  public BinaryMessageBuilder() {
    super(ConfigMessage.DEFAULT_INSTANCE);
  }
}
