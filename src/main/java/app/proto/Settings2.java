/*
 * Holds an int32 version and a string-to-int32 map and converts them to and from the protobuf wire
 * format, each map entry going out as its own field-2 submessage handled by StringInt32Entry.
 * dynamicMethod dispatches through SettingsSwitchMap's table; its lock case locks the map, and its
 * parse case copies the shared empty map before adding the first entry. getSerializedSize caches
 * the byte count that writeTo must match.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Map;

public final class Settings2 extends GeneratedMessageLite<Settings2, SettingsBuilder> implements MessageLiteOrBuilder {
  /**
   * Made on the first parser request; volatile so other threads see it fully built.
   */
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Settings2> PARSER;
  public static final Settings2 DEFAULT_INSTANCE = new Settings2();

  /**
   * Zero is treated as unset, so it is neither counted nor written.
   */
  public int version_;
  /**
   * Starts as the shared empty map. It must be copied before any entry is added, as the parse loop
   * does.
   */
  public MapFieldLite<String, Integer> entries_ = MapFieldLite.emptyMapField();

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Parser<Settings2> defaultParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    boolean done = false;
    // Case labels come from the ordinal mapping in SettingsSwitchMap.
    switch (SettingsSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
      case 1:
        return new Settings2();
      case 2:
        return DEFAULT_INSTANCE;
      // Reached from ordinal 3; once locked, a later parse into the same object copies the map
      // again before adding entries.
      case 3:
        // Lock the map against further changes.
        entries_.makeImmutable();
        return null;
      case 4:
        return new SettingsBuilder();
      case 5: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Settings2 other = (Settings2) arg1;
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        // The map has no presence flag; the visitor receives both maps whole and its result
        // replaces entries_.
        entries_ = visitor.visitMap(entries_, other.entries_);
        return this;
      }
      case 6: {
        CodedInputStream input = (CodedInputStream) arg0;
        final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // Ends at tag 0, the end of input, or when skipField meets an end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 = 1<<3 | 0, version as a varint; 18 = 2<<3 | 2, one length-delimited map entry.
              case 8:
                version_ = input.readInt32();
                break;
              case 18: {
                // Each map entry arrives on its own; copy the map first if it is still shared.
                MapFieldLite<String, Integer> entries = entries_;
                if (!entries.isMutable()) {
                  entries_ = entries.mutableCopy();
                }
                // Each entry holds a key and a value; a missing one reads as the StringInt32Entry
                // default, "" or 0, and a key seen twice keeps the value read last.
                StringInt32Entry.entry
                    .parseInto(entries_, input, extensionRegistry);
                break;
              }
              default:
                // Unlisted fields are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked errors leave wrapped in RuntimeException, an IOException first recast as
            // InvalidProtocolBufferException.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
          }
        }
        break;
      }
      case 7:
        break;
      case 8:
        // The lock is taken only while PARSER is null; the inner check stops two threads from each
        // making one.
        if (PARSER == null) {
          synchronized (Settings2.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    // Parse and ordinal-6 requests end here; parsed values stay in this instance.
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    int serialized = memoizedSerializedSize;
    // -1 means not yet computed; later calls reuse the cache, so neither field may change after
    // the first call.
    if (serialized != -1) {
      return serialized;
    }
    serialized = 0;
    if (version_ != 0) {
      serialized += CodedOutputStream.computeInt32Size(1, version_);
    }
    // Every entry is counted, even one with an empty key or a zero value, unlike version_; each
    // adds a tag, a length prefix and the entry's key and value fields.
    for (Map.Entry<String, Integer> entry
         : entries_.entrySet()) {
      serialized += StringInt32Entry.entry
          .computeMessageSize(2, entry.getKey(), entry.getValue());
    }
    memoizedSerializedSize = serialized;
    return serialized;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Entries are written in the map's iteration order, the same walk getSerializedSize makes, so
    // counted and written bytes agree while the map is unchanged in between.
    if (version_ != 0) {
      output.writeInt32(1, version_);
    }
    for (Map.Entry<String, Integer> entry
         : entries_.entrySet()) {
      StringInt32Entry.entry
          .serializeTo(output, 2, entry.getKey(), entry.getValue());
    }
  }
}
