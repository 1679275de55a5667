package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Profile2Builder extends GeneratedMessageLite.Builder<Profile2, Profile2Builder> implements MessageLiteOrBuilder {
  /**
   * Starts from Profile2.DEFAULT_INSTANCE, so every field begins at its default.
   */
  public Profile2Builder() {
    super(Profile2.DEFAULT_INSTANCE);
  }
}
