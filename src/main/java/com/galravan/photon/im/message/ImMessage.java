/*
 * Holds one instant message as a protocol buffer lite object. Its payload is exactly one of seven
 * message kinds, and it also carries an id, a 64-bit time, from and to strings, and two
 * string-to-string maps. The protobuf runtime calls dynamicMethod to create instances, merge one
 * message into another, parse bytes and get the parser. writeTo and getSerializedSize encode the
 * same fields in the same order, so they must stay in step. The payload kind lives in dataCase_
 * and the payload object in data_, and every payload setter changes both together.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Field numbers 1 to 7 form the payload oneof, 51 to 54 the scalar fields, and 100 and 101 the two
 * maps. Changing any of these numbers makes bytes that were already written decode into the wrong
 * fields.
 */
public final class ImMessage extends
    GeneratedMessageLite<ImMessage, ImMessage.Builder> implements ReadReceiptOrBuilder {
  /**
   * Strings start empty rather than null, and maps start as the shared empty immutable map field.
   * This lets writeTo, getSerializedSize and the merge code call isEmpty and entrySet without null
   * checks.
   */
  private ImMessage() {
    fr_ = "";
    to_ = "";
    extra_ = MapFieldLite.emptyMapField();
    interExtra_ = MapFieldLite.emptyMapField();
    id_ = "";
  }
  private int bitField0_;
  /**
   * 0 means no payload. 1 to 7 say which of the seven types data_ holds, and they match both the
   * wire field numbers and the DataCase values, so writeTo can cast data_ by this number alone.
   */
  public int dataCase_ = 0;
  public Object data_;
  /**
   * A time of 0 counts as unset: it is neither written nor sized, so after a round trip it reads
   * back as 0 with no sign that it was sent.
   */
  public long time_;
  public String id_;
  public String fr_;
  public String to_;
  public final static int RAW_FIELD_NUMBER = 1;
  public final static int TEXT_FIELD_NUMBER = 2;
  public final static int IMAGE_FIELD_NUMBER = 3;
  public final static int AUDIO_FIELD_NUMBER = 4;
  public final static int VIDEO_FIELD_NUMBER = 5;
  public final static int FILE_FIELD_NUMBER = 6;
  public final static int LOCATION_FIELD_NUMBER = 7;
  public final static int ID_FIELD_NUMBER = 51;
  public final static int TIME_FIELD_NUMBER = 52;
  public final static int FR_FIELD_NUMBER = 53;
  public final static int TO_FIELD_NUMBER = 54;
  public final static int EXTRA_FIELD_NUMBER = 100;
  /**
   * Maps a payload case number to a name. valueOf returns null for any number outside 0 to 7.
   */
  public enum DataCase implements Internal.EnumLite {
    RAW(1),
    TEXT(2),
    IMAGE(3),
    AUDIO(4),
    VIDEO(5),
    FILE(6),
    LOCATION(7),
    DATA_NOT_SET(0);
    private final int value;
    DataCase(int value) {
      this.value = value;
    }
    
    public static DataCase valueOf(int value) {
      switch (value) {
        case 1: return RAW;
        case 2: return TEXT;
        case 3: return IMAGE;
        case 4: return AUDIO;
        case 5: return VIDEO;
        case 6: return FILE;
        case 7: return LOCATION;
        case 0: return DATA_NOT_SET;
        default: return null;
      }
    }
    @Override
    public final int getNumber() {
      return this.value;
    }
  };

  public final static int INTEREXTRA_FIELD_NUMBER = 101;
  public com.google.protobuf.MapFieldLite<String, String> extra_;
  /**
   * Holds the one shared entry codec for extra, whose key and value are strings that default to
   * empty. Because it sits in its own nested class, it is built only when it is first used.
   */
  public static final
  class ExtraDefaults {
    final static com.google.protobuf.MapEntryLite<
        String, String> extraEntry =
            com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
  }
  public com.google.protobuf.MapFieldLite<String, String> interExtra_;
  /**
   * The same kind of entry codec as ExtraDefaults, kept separately for field 101.
   */
  public static final
  class InterExtraDefaults {
    final static com.google.protobuf.MapEntryLite<
        String, String> interExtraEntry =
            com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
  }

  /**
   * Writes fields in ascending field-number order. Only the block matching dataCase_ runs among
   * the first seven, and empty strings and a zero time are skipped.
   */
  @Override
  public final void writeTo(
      CodedOutputStream output)
      throws IOException {
    if (dataCase_ == 1) {
      output.writeMessage(
          1, (DataChunk) data_);
    }
    if (dataCase_ == 2) {
      output.writeMessage(
          2, (TextMessage) data_);
    }
    if (dataCase_ == 3) {
      output.writeMessage(
          3, (ImageInfo) data_);
    }
    if (dataCase_ == 4) {
      output.writeMessage(
          4, (AudioMessage) data_);
    }
    if (dataCase_ == 5) {
      output.writeMessage(
          5, (VideoMessage) data_);
    }
    if (dataCase_ == 6) {
      output.writeMessage(
          6, (FileInfo) data_);
    }
    if (dataCase_ == 7) {
      output.writeMessage(
          7, (LocationInfo) data_);
    }
    if (!this.id_.isEmpty()) {
      output.writeString(51, this.id_);
    }
    if (time_ != 0L) {
      output.writeInt64(52, time_);
    }
    if (!this.fr_.isEmpty()) {
      output.writeString(53, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      output.writeString(54, this.to_);
    }
    // Each map entry becomes its own length-delimited record under field 100: a small message
    // whose key is field 1 and whose value is field 2. An empty map writes nothing, and entries
    // come out in the map's iteration order.
    for (Map.Entry<String, String> entry
         : extra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      extra = ExtraDefaults.extraEntry;
      extra.serializeTo(
          output,
          100,
          entry.getKey(),
          entry.getValue());
    }
    for (Map.Entry<String, String> entry
         : interExtra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      interExtra = InterExtraDefaults.interExtraEntry;
      interExtra.serializeTo(
          output,
          101,
          entry.getKey(),
          entry.getValue());
    }
  }
  /**
   * Must count exactly the bytes writeTo emits, because nested messages use this value as their
   * length prefix. The result is cached in memoizedSerializedSize, where -1 means it has not been
   * computed yet.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A size cached by an earlier call is returned without walking the fields again.
    if (size != -1) return size;
    size = 0;
    if (dataCase_ == 1) {
      size += CodedOutputStream
        .computeMessageSize(
            1, (DataChunk) data_);
    }
    if (dataCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(
            2, (TextMessage) data_);
    }
    if (dataCase_ == 3) {
      size += CodedOutputStream
        .computeMessageSize(
            3, (ImageInfo) data_);
    }
    if (dataCase_ == 4) {
      size += CodedOutputStream
        .computeMessageSize(
            4, (AudioMessage) data_);
    }
    if (dataCase_ == 5) {
      size += CodedOutputStream
        .computeMessageSize(
            5, (VideoMessage) data_);
    }
    if (dataCase_ == 6) {
      size += CodedOutputStream
        .computeMessageSize(
            6, (FileInfo) data_);
    }
    if (dataCase_ == 7) {
      size += CodedOutputStream
        .computeMessageSize(
            7, (LocationInfo) data_);
    }
    if (!this.id_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(51, this.id_);
    }
    if (time_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(52, time_);
    }
    if (!this.fr_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(53, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(54, this.to_);
    }
    for (Map.Entry<String, String> entry
         : extra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      extra = ExtraDefaults.extraEntry;
      // An entry's size covers its tag, its length prefix and its key and value records. For
      // example, "a" to "b" gives 3 bytes for the key (tag, length, byte) and 3 for the value, so
      // the payload is 6 bytes; add 1 length byte and 2 tag bytes, because tag 802 needs two
      // varint bytes, for 9 in total.
      size += extra
        .computeMessageSize(
            100,
            entry.getKey(),
            entry.getValue());
    }
    for (Map.Entry<String, String> entry
         : interExtra_.entrySet()) {
      com.google.protobuf.MapEntryLite
      <String, String>
      interExtra = InterExtraDefaults.interExtraEntry;
      size += interExtra
        .computeMessageSize(
            101,
            entry.getKey(),
            entry.getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }
  public static ImMessage
  getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static Parser<ImMessage>
      parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  /**
   * The runtime sends each per-message operation through this one switch instead of separate
   * overrides; each case returns the object that operation expects.
   */
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ImMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes both maps, so a frozen message such as the shared default cannot be changed
      // through them. Later writes go through getMutableExtra or getMutableInterExtra, which copy
      // the map first.
      case MAKE_IMMUTABLE: {
        extra_.makeImmutable();
        interExtra_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merges other into this using the given visitor. With the merge visitor, a string or time
      // from other replaces this message's value only when other's is non-empty or non-zero, and
      // other's map entries are put over this message's.
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ImMessage other = (ImMessage) arg1;
        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
        time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
        fr_ = visitor.visitString(!fr_.isEmpty(), fr_, !other.fr_.isEmpty(), other.fr_);
        to_ = visitor.visitString(!to_.isEmpty(), to_, !other.to_.isEmpty(), other.to_);
        extra_ =
            visitor.visitMap(
            extra_, other.extra_);
        interExtra_ = visitor.visitMap(interExtra_, other.interExtra_);
        // Branches on other's case while dataCase_ still holds this message's case, so
        // visitOneofMessage can tell whether this side already has the same kind. If both hold
        // TEXT, the two text messages are merged; if this holds IMAGE and other holds TEXT, data_
        // becomes other's text payload.
        switch (DataCase.valueOf(other.dataCase_)) {
          case RAW:
          data_ = visitor.visitOneofMessage(dataCase_ == 1, data_, other.data_);
          break;
          case TEXT:
          data_ = visitor.visitOneofMessage(dataCase_ == 2, data_, other.data_);
          break;
          case IMAGE:
          data_ = visitor.visitOneofMessage(dataCase_ == 3, data_, other.data_);
          break;
          case AUDIO:
          data_ = visitor.visitOneofMessage(dataCase_ == 4, data_, other.data_);
          break;
          case VIDEO:
          data_ = visitor.visitOneofMessage(dataCase_ == 5, data_, other.data_);
          break;
          case FILE:
          data_ = visitor.visitOneofMessage(dataCase_ == 6, data_, other.data_);
          break;
          case LOCATION:
          data_ = visitor.visitOneofMessage(dataCase_ == 7, data_, other.data_);
          break;
          case DATA_NOT_SET:
          visitor.visitOneofNotSet(dataCase_ != 0);
          break;
        }
        // dataCase_ is updated only after the switch above has read its old value. When other's
        // case is zero, this message's payload stays in place.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          int value = other.dataCase_;
          if (value != 0) {
            dataCase_ = other.dataCase_;
          }
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Reads tags until the input ends. Each tag is the field number shifted left by three bits
      // plus the wire type: 10 is field 1 length-delimited, and 416 is field 52 as a varint.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
              done = true;
              break;
              default: {
                // Unknown fields are skipped and not stored. skipField returns false on an
                // end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // If this field arrives while the same payload kind is already set, the new bytes
              // are merged into the existing payload through its builder. Otherwise the newly
              // parsed object replaces whatever data_ held, even a payload of another kind.
              case 10: {
                DataChunk.Builder subBuilder = null;
                if (dataCase_ == 1) {
                  subBuilder = ((DataChunk) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    DataChunk.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((DataChunk) data_);
                  data_ = subBuilder.buildPartial();
                }
                // The case number is set right after data_, so the two agree once this branch
                // ends; every payload branch below follows the same pattern.
                dataCase_ = 1;
                break;
              }
              case 18: {
                TextMessage.Builder subBuilder = null;
                if (dataCase_ == 2) {
                  subBuilder = ((TextMessage) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    TextMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((TextMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 2;
                break;
              }
              case 26: {
                ImageInfo.Builder subBuilder = null;
                if (dataCase_ == 3) {
                  subBuilder = ((ImageInfo) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    ImageInfo.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ImageInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 3;
                break;
              }
              case 34: {
                AudioMessage.Builder subBuilder = null;
                if (dataCase_ == 4) {
                  subBuilder = ((AudioMessage) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    AudioMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AudioMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 4;
                break;
              }
              case 42: {
                VideoMessage.Builder subBuilder = null;
                if (dataCase_ == 5) {
                  subBuilder = ((VideoMessage) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    VideoMessage.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((VideoMessage) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 5;
                break;
              }
              case 50: {
                FileInfo.Builder subBuilder = null;
                if (dataCase_ == 6) {
                  subBuilder = ((FileInfo) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    FileInfo.getParser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((FileInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 6;
                break;
              }
              case 58: {
                LocationInfo.Builder subBuilder = null;
                if (dataCase_ == 7) {
                  subBuilder = ((LocationInfo) data_).toBuilder();
                }
                data_ =
                    input.readMessage(
                    LocationInfo.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LocationInfo) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 7;
                break;
              }
              // 410 is field 51 with wire type 2 (51 × 8 + 2). readStringRequireUtf8 throws on
              // bytes that are not valid UTF-8, and the catch below wraps that exception.
              case 410: {
                java.lang.String s = input.readStringRequireUtf8();
                id_ = s;
                break;
              }
              // 416 is 52 × 8 with wire type 0. A later occurrence overwrites an earlier one, as
              // it does for every scalar field here.
              case 416: {
                time_ = input.readInt64();
                break;
              }
              case 426: {
                java.lang.String s = input.readStringRequireUtf8();
                fr_ = s;
                break;
              }
              case 434: {
                java.lang.String s = input.readStringRequireUtf8();
                to_ = s;
                break;
              }
              // 802 is field 100 (100 × 8 + 2), and each occurrence carries one entry. The map is
              // first swapped for a mutable copy because it may still be the shared empty one. A
              // repeated key keeps the last value read.
              case 802: {
                com.google.protobuf.MapFieldLite
                    <String, String> extra
                    = extra_;
                if (!extra.isMutable()) {
                  extra_ = extra.mutableCopy();
                }
                com.google.protobuf.MapEntryLite
                <String, String>
                extra__ = ExtraDefaults.extraEntry;
                extra__.parseInto(
                    extra_,
                    input,
                    extensionRegistry);
                break;
              }
              case 810: {
                com.google.protobuf.MapFieldLite
                    <String, String> interExtra = interExtra_;
                if (!interExtra.isMutable()) {
                  interExtra_ = interExtra.mutableCopy();
                }
                com.google.protobuf.MapEntryLite
                <String, String>
                interExtra__ = InterExtraDefaults.interExtraEntry;
                interExtra__.parseInto(
                    interExtra_,
                    input,
                    extensionRegistry);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave dynamicMethod as unchecked exceptions wrapping
            // InvalidProtocolBufferException. A plain IOException is first turned into one,
            // keeping only its message text.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
        // fall through
      }
      // Stream parsing also ends up here by falling through; the parsed fields are stored in this
      // object itself.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Creates the parser lazily with double-checked locking. Because PARSER is volatile, a
      // thread that sees it non-null also sees a fully built parser, and at most one parser is
      // created.
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (ImMessage.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: break;
    }
    throw new UnsupportedOperationException();
  }
  /**
   * Every setter calls copyOnWrite before changing instance, so a message already returned from
   * build is not altered by later builder calls.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ImMessage, Builder> implements ReadReceiptOrBuilder {
    private Builder() {
      super(ImMessage.defaultInstance());
    }

    public Builder setRaw(DataChunk value)  {
      copyOnWrite();
      ImMessage.setRaw(instance, value);
      return this;
    }
    public Builder setText(TextMessage value)  {
      copyOnWrite();
      ImMessage.setText(instance, value);
      return this;
    }
    public Builder setImage(ImageInfo value)  {
      copyOnWrite();
      ImMessage.setImage(instance, value);
      return this;
    }
    public Builder setAudio(AudioMessage value)  {
      copyOnWrite();
      ImMessage.setAudio(instance, value);
      return this;
    }
    public Builder setVideo(VideoMessage value)  {
      copyOnWrite();
      ImMessage.setVideo(instance, value);
      return this;
    }

    public Builder setFile(FileInfo value)  {
      copyOnWrite();
      ImMessage.setFile(instance, value);
      return this;
    }

    public Builder setLocation(LocationInfo value)  {
      copyOnWrite();
      ImMessage.setLocation(instance, value);
      return this;
    }

    public Builder setId (
        String value)  {
      copyOnWrite();
      ImMessage.setId(instance, value);
      return this;
    }

    public Builder setTime(long value)  {
      copyOnWrite();
      ImMessage.setTime(instance, value);
      return this;
    }

    public Builder setFr (
        String value)  {
      copyOnWrite();
      ImMessage.setFr(instance, value);
      return this;
    }

    public Builder setTo (
        String value)  {
      copyOnWrite();
      ImMessage.setTo(instance, value);
      return this;
    }

    /**
     * Adds or overwrites entries from values; keys that are not in values keep their current
     * entries.
     */
    public Builder putAllExtra(java.util.Map<String, String> values) {
      copyOnWrite();
      ImMessage.getMutableExtra(instance)
      .putAll(values);
      return this;
    }

    /**
     * Returns a read-only view of the map object that instance holds right now. If a later put
     * replaces that object with a mutable copy, this view keeps showing the old map.
     */
    public java.util.Map<String, String> getInterExtra() {
      return Collections.unmodifiableMap(
          instance.interExtra_);
    }
    public Builder putInterExtra(java.lang.String key, java.lang.String value)  {
      copyOnWrite();
      ImMessage.getMutableInterExtra(instance)
      .put(key, value);
      return this;
    }
    public Builder putAllInterExtra(
        java.util.Map<String, String> values) {
      copyOnWrite();
      ImMessage.getMutableInterExtra(instance)
      .putAll(values);
      return this;
    }

  }

  /**
   * Each payload setter rejects null, then stores the value and its case number together,
   * replacing any payload of another kind. For example, setText after setImage leaves dataCase_ at
   * 2 and drops the image.
   */
  public static void setRaw(ImMessage message, DataChunk value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 1;
  }
  public static void setText(ImMessage message, TextMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 2;
  }
  public static void setImage(ImMessage message, ImageInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 3;
  }
  public static void setAudio(ImMessage message, AudioMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 4;
  }
  public static void setVideo(ImMessage message, VideoMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 5;
  }
  public static void setFile(ImMessage message, FileInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 6;
  }
  public static void setLocation(ImMessage message, LocationInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.data_ = value;
    message.dataCase_ = 7;
  }
  public static void setId(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.id_ = value;
  }
  /**
   * Any long is accepted, but 0 is then left out of the encoding.
   */
  public static void setTime(ImMessage message, long value) {
    message.time_ = value;
  }
  public static void setFr(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.fr_ = value;
  }
  public static void setTo(ImMessage message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.to_ = value;
  }
  // Replaces a shared immutable map with a mutable copy before returning it.
  public static Map<String, String> getMutableExtra(ImMessage message) {
    // The copy is stored back into message, so later calls find a mutable map and skip copying.
    com.google.protobuf.MapFieldLite<String, String> extra = message.extra_;
    if (!extra.isMutable()) {
      message.extra_ = extra.mutableCopy();
    }
    return message.extra_;
  }
  /**
   * Applies the same copy-before-write rule to field 101. The returned map is the live one held by
   * message, so writes through it change message directly.
   */
  public static Map<String, String> getMutableInterExtra(ImMessage message) {
    com.google.protobuf.MapFieldLite<String, String> interExtra = message.interExtra_;
    if (!interExtra.isMutable()) {
      message.interExtra_ = interExtra.mutableCopy();
    }
    return message.interExtra_;
  }

  /**
   * Starts from the frozen default; the builder copies it before its first write.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ImMessage prototype) {
    // Copies every set field of prototype onto a fresh builder, following the merge rules of the
    // VISIT case.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * Created once at class load and frozen in the static block below, so getDefaultInstance, the
   * parser and every new builder share this one object, which cannot be changed.
   */
  private static final ImMessage DEFAULT_INSTANCE = new ImMessage();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static ImMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static volatile Parser<ImMessage> PARSER;
}
