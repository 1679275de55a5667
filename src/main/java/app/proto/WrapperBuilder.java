/*
 * Builder for Wrapper values, seeded with Wrapper.DEFAULT_INSTANCE; all other behaviour comes from
 * GeneratedMessageLite.Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WrapperBuilder extends
    GeneratedMessageLite.Builder<Wrapper, WrapperBuilder>
    implements MessageLiteOrBuilder {
  public WrapperBuilder() {
    super(Wrapper.DEFAULT_INSTANCE);
  }
}
