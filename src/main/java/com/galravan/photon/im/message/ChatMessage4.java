/*
 * Holds one chat message in the protobuf lite wire format: an optional payload chosen from seven
 * message types, the header fields id, time, fr and to, and two string-to-string maps. Static
 * setters change a given message in place, and Builder wraps each of them after copyOnWrite so
 * messages already built stay unchanged. getSerializedSize and writeTo walk the fields in the same
 * order and under the same conditions, skipping empty strings, zero time and an unset payload.
 * dynamicMethod answers the base class's requests: new instances, builders, freezing the maps,
 * visitor-based merging, and parsing a stream tag by tag. A frozen shared default instance,
 * created in the static block, seeds every builder and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

/**
 * The constructor is private, so instances come from the Builder, the parser or the default
 * instance; the static setters act on whatever instance they are handed.
 */
public final class ChatMessage4 extends com.google.protobuf.GeneratedMessageLite <
  ChatMessage4,
  ChatMessage4.Builder> implements ChatMessageOrBuilder3 {

    /**
     * Wire field numbers for the seven payload alternatives; at most one is stored, in data_, with
     * its number kept in dataCase_.
     */
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int AUDIO_FIELD_NUMBER = 4;
    public static final int VIDEO_FIELD_NUMBER = 5;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int LOCATION_FIELD_NUMBER = 7;

    /**
     * Header and map field numbers; each is shifted left by three and joined with the wire type to
     * give the tags matched in MERGE_FROM_STREAM, e.g. 51 << 3 | 2 = 410.
     */
    public static final int ID_FIELD_NUMBER = 51;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;

    /**
     * Starts as the empty string and setId rejects null; an empty id is treated as absent and is
     * not encoded. The same holds for fr_ and to_.
     */
    public String id_;
    /**
     * Zero means unset, so a time of 0 is not written and reads back as 0.
     */
    public long time_;
    public String fr_;
    public String to_;
    /**
     * Starts as the shared immutable empty map; writers go through mutableExtra, or the parser's
     * own copy step, before changing it.
     */
    public com.google.protobuf.MapFieldLite <
      String,
      String> extra_;
    private com.google.protobuf.MapFieldLite <
      String,
      String> interExtra_;

    // -- message body data, one of the payload types below
    public Object data_;
    // field number of the payload held in data_, 0 when none is set
    public int dataCase_ = 0;
    /**
     * Only touched during a merge, where the other message's bits are OR-ed in.
     */
    private int bitField0_;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so the unlocked read in the
     * double check sees a fully built parser.
     */
    private static volatile com.google.protobuf.Parser < ChatMessage4 > PARSER;

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; afterwards the cached value
        // is returned without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Only the branch matching dataCase_ adds anything, so at most one payload is counted, and
        // with dataCase_ 0 nothing is.
        if (dataCase_ == 1) {
            size += CodedOutputStream.computeMessageSize(
              1,
              (DataChunk) data_);
        }
        if (dataCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(
              2,
              (TextMessage) data_);
        }
        if (dataCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(
              3,
              (ImageInfo) data_);
        }
        if (dataCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(
              4,
              (AudioMessage) data_);
        }
        if (dataCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(
              5,
              (VideoMessage) data_);
        }
        if (dataCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(
              6,
              (FileInfo) data_);
        }
        if (dataCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(
              7,
              (LocationInfo) data_);
        }

        // Empty strings and zero time are left out. For id "abc" this adds 2 tag bytes (408 needs
        // two varint bytes), 1 length byte and 3 data bytes, 6 in all.
        if (!id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(
              51,
              id_);
        }
        if (time_ != 0L) {
            size += CodedOutputStream.computeInt64Size(
              52,
              time_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(
              53,
              fr_);
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(
              54,
              to_);
        }
        // Each map entry is sized as its own nested key/value record under field 100; an empty map
        // adds nothing.
        for (Map.Entry <
          String,
          String> entry: extra_.entrySet()) {
            size += ExtraHolder.entry.computeMessageSize(
              100,
              entry.getKey(),
              entry.getValue());
        }
        for (Map.Entry <
          String,
          String> entry: interExtra_.entrySet()) {
            size += InterExtraHolder.entry.computeMessageSize(
              101,
              entry.getKey(),
              entry.getValue());
        }

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {

        // Same order and conditions as getSerializedSize, so the bytes written match the computed
        // size: payload first, then the header fields, then both maps.
        if (dataCase_ == 1) {
            output.writeMessage(
              1,
              (DataChunk) data_);
        }
        if (dataCase_ == 2) {
            output.writeMessage(
              2,
              (TextMessage) data_);
        }
        if (dataCase_ == 3) {
            output.writeMessage(
              3,
              (ImageInfo) data_);
        }
        if (dataCase_ == 4) {
            output.writeMessage(
              4,
              (AudioMessage) data_);
        }
        if (dataCase_ == 5) {
            output.writeMessage(
              5,
              (VideoMessage) data_);
        }
        if (dataCase_ == 6) {
            output.writeMessage(
              6,
              (FileInfo) data_);
        }
        if (dataCase_ == 7) {
            output.writeMessage(
              7,
              (LocationInfo) data_);
        }

        if (!id_.isEmpty()) {
            output.writeString(
              51,
              id_);
        }
        if (time_ != 0L) {
            output.writeInt64(
              52,
              time_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(
              53,
              fr_);
        }
        if (!to_.isEmpty()) {
            output.writeString(
              54,
              to_);
        }
        // Entries go out in the map's iteration order, each as a separate field-100 record.
        for (Map.Entry <
          String,
          String> entry: extra_.entrySet()) {
            ExtraHolder.entry.serializeTo(
              output,
              100,
              entry.getKey(),
              entry.getValue());
        }
        for (Map.Entry <
          String,
          String> entry: interExtra_.entrySet()) {
            InterExtraHolder.entry.serializeTo(
              output,
              101,
              entry.getKey(),
              entry.getValue());
        }
    }

    /**
     * Returns the extra map, replacing it with a mutable copy first if needed.
     */
    public static Map <
      String,
      String> mutableExtra(ChatMessage4 message) {
        // An immutable map, such as the shared empty one or a map frozen by makeImmutable, is
        // swapped for a mutable copy once; later calls find it mutable and return it directly.
        if (!message.extra_.isMutable()) {
            message.extra_ = message.extra_.mutableCopy();
        }
        return message.extra_;
    }

    /**
     * The maps start as the shared MapFieldLite.emptyMapField(), so a write must go through mutableExtra or the
     * parser's reassignment.
     */
    private ChatMessage4() {
        extra_ = MapFieldLite.emptyMapField();
        interExtra_ = MapFieldLite.emptyMapField();
        // Strings start empty rather than null so the isEmpty checks in sizing, writing and
        // merging need no null guard.
        id_ = "";
        fr_ = "";
        to_ = "";
    }

    public static Builder newBuilder() {
        // Starts from the frozen default, so each new builder begins with every field unset and no
        // payload.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Null is rejected before assignment, which keeps id_ non-null for the isEmpty checks; setFr
     * and setTo follow the same rule.
     */
    public static void setId(
      ChatMessage4 message,
      String value) {
        if (value == null) throw new NullPointerException();

        message.id_ = value;
    }

    public static void setFr(
      ChatMessage4 message,
      String value) {
        if (value == null) throw new NullPointerException();

        message.fr_ = value;
    }

    public static void setTo(
      ChatMessage4 message,
      String value) {
        if (value == null) throw new NullPointerException();

        message.to_ = value;
    }

    /**
     * Any long is accepted; 0 makes the field count as unset when encoding.
     */
    public static void setTime(
      ChatMessage4 message,
      long value) {
        message.time_ = value;
    }

    public static void setFile(
      ChatMessage4 message,
      FileInfo value) {
        if (value == null) throw new NullPointerException();
        // data_ and dataCase_ are replaced together to stay consistent; any earlier payload of any
        // type is dropped. Here the case becomes 6, the FILE number.
        message.data_ = value;
        message.dataCase_ = 6;
    }

    public static void setImage(
      ChatMessage4 message,
      ImageInfo value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 3;
    }

    public static void setLocation(
      ChatMessage4 message,
      LocationInfo value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 7;
    }

    public static void setRaw(
      ChatMessage4 message,
      DataChunk value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 1;
    }

    public static void setText(
      ChatMessage4 message,
      TextMessage value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 2;
    }

    public static void setAudio(
      ChatMessage4 message,
      AudioMessage value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 4;
    }

    public static void setVideo(
      ChatMessage4 message,
      VideoMessage value) {
        if (value == null) throw new NullPointerException();
        message.data_ = value;
        message.dataCase_ = 5;
    }

    /**
     * Returns the same object as getDefaultInstance: the frozen shared instance.
     */
    public static ChatMessage4 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChatMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser <
      ChatMessage4> parser() {
        // The base class answers this through the GET_PARSER branch of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Assigned once in the static block at the end of the class and frozen there, so its maps
     * cannot be written.
     */
    private static final ChatMessage4 DEFAULT_INSTANCE;

    // map entry codec for the interExtra field (101)
    public static final class InterExtraHolder {

        /**
         * Default key and value are both empty strings; each map entry is encoded as a small
         * message with the key as field 1 and the value as field 2.
         */
        static final com.google.protobuf.MapEntryLite <
          String,
          String> entry;

        static {
            WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
            entry = com.google.protobuf.MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
        }
    }

    // map entry codec for the extra field (100)
    public static final class ExtraHolder {

        /**
         * Same string/string codec as InterExtraHolder, kept separately for field 100.
         */
        static final com.google.protobuf.MapEntryLite <
          String,
          String> entry;

        static {
            WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
            entry = com.google.protobuf.MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
        }
    }

    /**
     * Constants carry the field numbers, with 0 for no payload, so dataCase_ maps straight onto a
     * constant.
     */
    public enum DataCase
            implements com.google.protobuf.Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        private final int number;

        DataCase(int value) {
            this.number = value;
        }

        @Override
        public final int getNumber() {
            return this.number;
        }

        /**
         * Returns null for any number outside 0 to 7.
         */
        public static DataCase forNumber(int value) {
            switch (value) {
                case 0:
                    return DATA_NOT_SET;
                case 1:
                    return RAW;
                case 2:
                    return TEXT;
                case 3:
                    return IMAGE;
                case 4:
                    return AUDIO;
                case 5:
                    return VIDEO;
                case 6:
                    return FILE;
                case 7:
                    return LOCATION;
                default:
                    return null;
            }
        }
    }

    public static final class Builder
            extends com.google.protobuf.GeneratedMessageLite.Builder <
              ChatMessage4,
              Builder>
            implements ChatMessageOrBuilder3 {
        /**
         * Reached through newBuilder or the NEW_BUILDER branch; it starts by wrapping the default
         * instance.
         */
        private Builder() {
            super(ChatMessage4.getDefaultInstance());
        }

        public final Builder setTime(long value) {
            // copyOnWrite gives the builder its own instance before the static setter changes it,
            // so the shared default and messages built earlier are not modified. Every setter
            // below follows this pattern.
            copyOnWrite();
            ChatMessage4.setTime(
              instance,
              value);
            return this;
        }

        public final Builder setFile(FileInfo value) {
            copyOnWrite();
            ChatMessage4.setFile(
              instance,
              value);
            return this;
        }

        public final Builder setImage(ImageInfo value) {
            copyOnWrite();
            ChatMessage4.setImage(
              instance,
              value);
            return this;
        }

        public final Builder setLocation(LocationInfo value) {
            copyOnWrite();
            ChatMessage4.setLocation(
              instance,
              value);
            return this;
        }

        public final Builder setRaw(DataChunk value) {
            copyOnWrite();
            ChatMessage4.setRaw(
              instance,
              value);
            return this;
        }

        public final Builder setText(TextMessage value) {
            copyOnWrite();
            ChatMessage4.setText(
              instance,
              value);
            return this;
        }

        public final Builder setAudio(AudioMessage value) {
            copyOnWrite();
            ChatMessage4.setAudio(
              instance,
              value);
            return this;
        }

        public final Builder setVideo(VideoMessage value) {
            copyOnWrite();
            ChatMessage4.setVideo(
              instance,
              value);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            ChatMessage4.setId(
              instance,
              value);
            return this;
        }

        public final Builder putAllExtra(Map <
          String,
          String> values) {
            // Entries land in the builder's own copy of the map; keys already present take the new
            // values.
            copyOnWrite();
            ChatMessage4.mutableExtra(instance).
              putAll(values);
            return this;
        }

        public final Builder setFr(String value) {
            copyOnWrite();
            ChatMessage4.setFr(
              instance,
              value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            ChatMessage4.setTo(
              instance,
              value);
            return this;
        }
    }

    /**
     * Dispatches the base class's requests by method. MERGE_FROM_STREAM has no return of its own:
     * after parsing it falls through into GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE.
     */
    @SuppressWarnings ({
      "unchecked",
      "fallthrough"
    })
    @Override
    public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0,
      Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage4();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes both maps, so any later write has to go through a mutable copy; strings
                // and the payload are left as they are.
                extra_.makeImmutable();
                interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ChatMessage4 other =
                  (ChatMessage4) arg1;
                // Each visit call receives whether this and other have the field set, plus both
                // values, and its result is stored back into this message.
                id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
                fr_ = visitor.visitString(!fr_.isEmpty(), fr_, !other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(!to_.isEmpty(), to_, !other.to_.isEmpty(), other.to_);
                extra_ = visitor.visitMap(
                  extra_,
                  other.extra_);
                interExtra_ = visitor.visitMap(
                  interExtra_,
                  other.interExtra_);

                // Switches on the other message's payload case; the boolean tells the visitor
                // whether this message holds the same case.
                switch (ChatMessage4.DataCase.forNumber(other.dataCase_)) {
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
                // dataCase_ is copied only during a merge and only when other has a payload, so
                // merging an empty message keeps this one's payload case.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    if (other.dataCase_ != 0) {
                        dataCase_ = other.dataCase_;
                    }
                    bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                  (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Loops until tag 0, which marks the end of input, or until skipField returns
                    // false for an end-group tag.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If a RAW payload is
                            // already held it is merged with the new one; a payload of another
                            // case is simply replaced.
                            case 10: {
                                DataChunk.Builder subBuilder = null;
                                if (dataCase_ == 1) {
                                    subBuilder = ((DataChunk) data_).toBuilder();
                                }
                                data_ = input.readMessage(
                                  DataChunk.parser(),
                                  extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DataChunk) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 1;
                                break;
                            }
                            case 18: {
                                TextMessage.Builder subBuilder = null;
                                if (dataCase_ == 2) {
                                    subBuilder = ((TextMessage) data_).toBuilder();
                                }
                                data_ = input.readMessage(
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
                                data_ = input.readMessage(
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
                                data_ = input.readMessage(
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
                                data_ = input.readMessage(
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
                                data_ = input.readMessage(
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
                                data_ = input.readMessage(
                                  LocationInfo.parser(),
                                  extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((LocationInfo) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 7;
                                break;
                            }
                            // 410 is field 51, length-delimited (51 * 8 + 2);
                            // readStringRequireUtf8 rejects invalid UTF-8. A repeated tag
                            // overwrites the earlier value.
                            case 410: {
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            // 416 is field 52 with the varint wire type 0 (52 * 8).
                            case 416: {
                                time_ = input.readInt64();

                                break;
                            }
                            case 426: {
                                String s = input.readStringRequireUtf8();

                                fr_ = s;
                                break;
                            }
                            case 434: {
                                String s = input.readStringRequireUtf8();

                                to_ = s;
                                break;
                            }
                            // 802 is field 100 (100 * 8 + 2). Each occurrence carries one entry,
                            // parsed into a mutable map; a key seen again replaces its earlier
                            // value.
                            case 802: {
                                if (!extra_.isMutable()) {
                                    extra_ = extra_.mutableCopy();
                                }
                                ExtraHolder.entry.parseInto(
                                  extra_,
                                  input,
                                  extensionRegistry);
                                break;
                            }
                            case 810: {
                                if (!interExtra_.isMutable()) {
                                    interExtra_ = interExtra_.mutableCopy();
                                }
                                InterExtraHolder.entry.parseInto(
                                  interExtra_,
                                  input,
                                  extensionRegistry);
                                break;
                            }
                            default: {
                                // Fields with unknown tags are skipped and not kept.
                                if (! input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Both kinds of failure leave as unchecked exceptions; a plain IOException is
                    // first turned into InvalidProtocolBufferException with the same message.
                    throw new RuntimeException(e);
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()));
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: once PARSER is set, the unlocked read skips the lock.
                if (PARSER == null) {
                    synchronized (ChatMessage4.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        // Reached by any method value the switch does not handle.
        throw new UnsupportedOperationException();
    }

    static {
        // Runs once at class initialization; makeImmutable freezes the instance's maps through the
        // MAKE_IMMUTABLE branch.
        DEFAULT_INSTANCE = new ChatMessage4();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
