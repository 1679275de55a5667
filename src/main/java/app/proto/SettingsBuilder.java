/*
 * Builder for Settings2 values, starting from the shared Settings2.DEFAULT_INSTANCE as its
 * prototype.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsBuilder extends GeneratedMessageLite.Builder<Settings2, SettingsBuilder> implements MessageLiteOrBuilder {
  public SettingsBuilder() {
    super(Settings2.DEFAULT_INSTANCE);
  }
}
