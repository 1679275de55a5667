/*
 * Builder for Header values that starts from Header.DEFAULT_INSTANCE as its prototype.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class HeaderBuilder extends GeneratedMessageLite.Builder<Header, HeaderBuilder> implements MessageLiteOrBuilder {
  public HeaderBuilder() {
    super(Header.DEFAULT_INSTANCE);
  }
}
