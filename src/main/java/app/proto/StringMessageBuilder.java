/*
 * Builder for StringMessage values, seeded with StringMessage.DEFAULT_INSTANCE; all other
 * behaviour comes from GeneratedMessageLite.Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StringMessageBuilder extends
    GeneratedMessageLite.Builder<StringMessage, StringMessageBuilder>
    implements MessageLiteOrBuilder {
  public StringMessageBuilder() {
    super(StringMessage.DEFAULT_INSTANCE);
  }
}
