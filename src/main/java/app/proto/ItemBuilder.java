/*
 * Builder for ItemRecord values, starting from ItemRecord.DEFAULT_INSTANCE; Envelope uses it to
 * merge payloads.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ItemBuilder extends GeneratedMessageLite.Builder<ItemRecord, ItemBuilder> implements MessageLiteOrBuilder {
  public ItemBuilder() {
    super(ItemRecord.DEFAULT_INSTANCE);
  }
}
