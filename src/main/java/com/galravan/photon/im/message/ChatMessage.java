/*
 * Holds one chat message for protobuf-lite encoding. It has one payload chosen from seven message
 * kinds, plus id, time, two address strings, an at-type number, a string list and two
 * string-to-string maps. ChatMessageBuilder makes its instance writable with copyOnWrite and then
 * calls the static setters here, which write straight into the public fields. dynamicMethod
 * answers the library's requests: new instances and builders, freezing, stream parsing,
 * visitor-based merging and the shared parser. writeTo and getSerializedSize walk the same fields
 * in the same order and must stay in step. data_ and dataCase_ are always set together, and
 * dataCase_ decides which cast of data_ is valid.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class ChatMessage extends com.google.protobuf.GeneratedMessageLite<ChatMessage, ChatMessage.ChatMessageBuilder> implements ExtraOrBuilder {
    /**
     * Wire tags in the parser are (field number << 3) | wire type, so ATLIST 56 with
     * length-delimited type 2 gives tag 450, and TIME 52 with varint type 0 gives tag 416.
     */
    public static final int ATLIST_FIELD_NUMBER = 56;
    public static final int ATTYPE_FIELD_NUMBER = 55;
    public static final int AUDIO_FIELD_NUMBER = 4;
    /**
     * Shared empty instance, frozen by the static block below; getDefaultInstance returns it,
     * builders start from it, and the parser is built around it.
     */
    private static final ChatMessage DEFAULT_INSTANCE = new ChatMessage();
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Created on first GET_PARSER request under a lock; volatile so that a thread skipping the
     * lock sees a fully built parser.
     */
    private static volatile Parser<ChatMessage> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    /**
     * Keeps the raw number rather than an AtType, so a number read from the wire that AtType does
     * not list is still kept and written back.
     */
    public int atType_;
    /**
     * Read and written only in the merge branch of VISIT, where the other message's bits are OR'd
     * in.
     */
    private int bitField0_;
    /**
     * Holds whichever payload is set; dataCase_ 1 to 7 names its class (DataChunk through
     * LocationInfo) and 0 means data_ is not used.
     */
    public Object data_;
    public long time_;
    public int dataCase_ = 0;
    /**
     * Both maps start as a frozen empty map field; every write path swaps in a mutableCopy before
     * putting entries.
     */
    public com.google.protobuf.MapFieldLite<String, String> extra_;
    public com.google.protobuf.MapFieldLite<String, String> interExtra_;
    /**
     * An empty string counts as unset: writeTo and getSerializedSize skip empty id_, fr_ and to_.
     */
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    /**
     * Starts as the library's shared empty list; both adding paths copy it into a modifiable list
     * before the first add.
     */
    public com.google.protobuf.Internal.ProtobufList<String> atList_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    static {
        // Freezing the default means every builder or parse that starts from it copies the list
        // and maps before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter calls copyOnWrite first, so the builder writes into its own instance and a
     * message already built from it is left unchanged.
     */
    public static final class ChatMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ChatMessage, ChatMessageBuilder> implements ExtraOrBuilder {
        /**
         * The byte argument is ignored; this constructor exists so NEW_BUILDER in dynamicMethod
         * can reach the private constructor.
         */
        public ChatMessageBuilder(byte b) {
            this();
        }

        private ChatMessageBuilder() {
            // The builder's first instance is the frozen default, which copyOnWrite replaces with
            // a copy before any setter writes.
            super(ChatMessage.getDefaultInstanceForType2());
        }

        public final ChatMessageBuilder setId(String str) {
            copyOnWrite();
            ChatMessage.setId(this.instance, str);
            return this;
        }

        public final ChatMessageBuilder setTime(long time) {
            copyOnWrite();
            ChatMessage.setTime(this.instance, time);
            return this;
        }

        public final ChatMessageBuilder setFrom(String str) {
            copyOnWrite();
            ChatMessage.setFrom(this.instance, str);
            return this;
        }

        public final ChatMessageBuilder setTo(String str) {
            copyOnWrite();
            ChatMessage.setTo(this.instance, str);
            return this;
        }

        public final ChatMessageBuilder setAtType(AtType atType) {
            copyOnWrite();
            ChatMessage.setAtType(this.instance, atType);
            return this;
        }

        /**
         * Appends to the current list rather than replacing it, so two calls with ["a"] and ["b"]
         * leave ["a","b"].
         */
        public final ChatMessageBuilder addAllAtList(Iterable<String> iterable) {
            copyOnWrite();
            ChatMessage.addAllAtList(this.instance, iterable);
            return this;
        }

        /**
         * Goes through getExtra, which makes the map writable first; a key already present takes
         * the new value.
         */
        public final ChatMessageBuilder putAllExtra(Map<String, String> map) {
            copyOnWrite();
            ChatMessage.getExtra(this.instance).putAll(map);
            return this;
        }

        /**
         * Gives a read-only view of the current instance's map without calling copyOnWrite, since
         * nothing is written.
         */
        public final Map<String, String> getInterExtra() {
            return Collections.unmodifiableMap(Collections.unmodifiableMap(this.instance.interExtra_));
        }

        /**
         * One put per call; a repeated key overwrites its earlier value.
         */
        public final ChatMessageBuilder putInterExtra(String str, String str2) {
            copyOnWrite();
            ChatMessage.getInterExtra(this.instance).put(str, str2);
            return this;
        }

        public final ChatMessageBuilder putAllInterExtra(Map<String, String> map) {
            copyOnWrite();
            ChatMessage.getInterExtra(this.instance).putAll(map);
            return this;
        }

        /**
         * Every payload setter writes the same data_ slot, so setting RAW after TEXT drops the
         * text payload.
         */
        public final ChatMessageBuilder setRaw(DataChunk dataChunk) {
            copyOnWrite();
            ChatMessage.setRaw(this.instance, dataChunk);
            return this;
        }

        public final ChatMessageBuilder setText(TextMessage textMessage) {
            copyOnWrite();
            ChatMessage.setText(this.instance, textMessage);
            return this;
        }

        public final ChatMessageBuilder setImage(ImageInfo imageInfo) {
            copyOnWrite();
            ChatMessage.setImage(this.instance, imageInfo);
            return this;
        }

        public final ChatMessageBuilder setAudio(AudioMessage audioMessage) {
            copyOnWrite();
            ChatMessage.setAudio(this.instance, audioMessage);
            return this;
        }

        public final ChatMessageBuilder setVideo(VideoMessage videoMessage) {
            copyOnWrite();
            ChatMessage.setVideo(this.instance, videoMessage);
            return this;
        }

        public final ChatMessageBuilder setFile(FileInfo fileInfo) {
            copyOnWrite();
            ChatMessage.setFile(this.instance, fileInfo);
            return this;
        }

        public final ChatMessageBuilder setLocation(LocationInfo locationInfo) {
            copyOnWrite();
            ChatMessage.setLocation(this.instance, locationInfo);
            return this;
        }
    }

    /**
     * Template entry that types key and value as strings; it parses each field-100 entry and also
     * serializes and sizes it.
     */
    public static final class ExtraDefaultHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry = com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * The numbers equal the payload field numbers 1 to 7 and the values stored in dataCase_; 0
     * means no payload.
     */
    public enum DataCase implements com.google.protobuf.Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        
        private final int value;

        private DataCase(int i) {
            this.value = i;
        }

        /**
         * Maps a stored case number back to its constant: 3 gives IMAGE, 0 gives DATA_NOT_SET, and
         * any number above 7 or below 0 gives null.
         */
        public static DataCase forNumber(int i) {
            if (i == 0) {
                return DATA_NOT_SET;
            }
            switch (i) {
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

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * No path in forNumber returns UNRECOGNIZED; it is the only constant whose number is -1.
     */
    public enum AtType implements com.google.protobuf.Internal.EnumLite {
        AtTypeDefault(0),
        AtTypeNotAll(1),
        AtTypeAll(2),
        UNRECOGNIZED(-1);

        /**
         * Lookup object the library can call to turn a wire number into an AtType; it delegates to
         * forNumber, so unknown numbers give null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<AtType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<AtType>() {
            public final AtType findValueByNumber(int i) {
                return AtType.forNumber(i);
            }
        };

        private final int value;

        private AtType(int i) {
            this.value = i;
        }

        /**
         * For example, 2 gives AtTypeAll, while 3 or -1 gives null.
         */
        public static AtType forNumber(int i) {
            switch (i) {
                case 0:
                    return AtTypeDefault;
                case 1:
                    return AtTypeNotAll;
                case 2:
                    return AtTypeAll;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Same string-to-string template as ExtraDefaultHolder, used for field 101.
     */
    public static final class InterExtraDefaultHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry = com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Both map fields point at the same frozen empty map, but no write reaches it because each
     * write path copies first.
     */
    private ChatMessage() {
        com.google.protobuf.MapFieldLite<String, String> emptyMap = com.google.protobuf.MapFieldLite.emptyMapField();
        this.extra_ = emptyMap;
        this.interExtra_ = emptyMap;
    }

    public static ChatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser built lazily in the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<ChatMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage();
            case NEW_BUILDER:
                return new ChatMessageBuilder((byte) 0);
            // Freezes the list and both maps in place and returns null; after this, the
            // copy-before-write checks create new containers instead of changing these.
            case MAKE_IMMUTABLE:
                this.atList_.makeImmutable();
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            // Breaks out of the switch so the method ends by returning DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            // Merges the stream into this instance: arg0 is the input, arg1 the extension
            // registry. Scalars and strings take the last value read, the list and maps grow, and
            // the loop stops at tag 0 or when skipField reports an end-group tag.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type; 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with type 2. If RAW is already the payload, the
                            // new chunk is merged into the old one; if another kind was set, the
                            // new chunk replaces it and the case moves to 1.
                            case 10: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 1) {
                                    builder = ((DataChunk) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(DataChunk.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((DataChunk) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 1;
                                break;
                            }
                            // Tag 18 is field 2; the TEXT payload merges into an existing TEXT
                            // payload and replaces any other kind.
                            case 18: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 2) {
                                    builder = ((TextMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(TextMessage.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((TextMessage) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 2;
                                break;
                            }
                            // Tag 26 is field 3, IMAGE; same merge-or-replace steps as the
                            // branches above.
                            case 26: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 3) {
                                    builder = ((ImageInfo) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(ImageInfo.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((ImageInfo) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 3;
                                break;
                            }
                            // Tag 34 is field 4, AUDIO; same merge-or-replace steps.
                            case 34: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 4) {
                                    builder = ((AudioMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(AudioMessage.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((AudioMessage) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 4;
                                break;
                            }
                            // Tag 42 is field 5, VIDEO; same merge-or-replace steps.
                            case 42: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 5) {
                                    builder = (VideoMessage.Builder) ((VideoMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(VideoMessage.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((VideoMessage) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 5;
                                break;
                            }
                            // Tag 50 is field 6, FILE; same merge-or-replace steps, using
                            // FileInfo.getParser.
                            case 50: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 6) {
                                    builder = ((FileInfo) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(FileInfo.getParser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((FileInfo) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 6;
                                break;
                            }
                            // Tag 58 is field 7, LOCATION; same merge-or-replace steps.
                            case 58: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder;
                                if (this.dataCase_ == 7) {
                                    builder = ((LocationInfo) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                Object parsed = input.readMessage(LocationInfo.parser(), registry);
                                this.data_ = parsed;
                                if (builder != null) {
                                    builder.mergeFrom((LocationInfo) parsed);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 7;
                                break;
                            }
                            // Tag 410 is field 51 with type 2; readStringRequireUtf8 throws on
                            // bytes that are not valid UTF-8, and a repeated field overwrites the
                            // earlier id.
                            case 410:
                                this.id_ = input.readStringRequireUtf8();
                                break;
                            // Tag 416 is field 52 with varint type 0.
                            case 416:
                                this.time_ = input.readInt64();
                                break;
                            // Tags 426 and 434 are fields 53 and 54, each a length-delimited
                            // string.
                            case 426:
                                this.fr_ = input.readStringRequireUtf8();
                                break;
                            case 434:
                                this.to_ = input.readStringRequireUtf8();
                                break;
                            // Tag 440 is field 55; the raw int32 is stored unchecked, so numbers
                            // AtType does not list survive.
                            case 440:
                                this.atType_ = input.readInt32();
                                break;
                            // Tag 450 is field 56; each occurrence appends one string, and the
                            // list is copied first if it is the frozen or shared empty one.
                            case 450: {
                                String value = input.readStringRequireUtf8();
                                com.google.protobuf.Internal.ProtobufList<String> list = this.atList_;
                                if (!list.isModifiable()) {
                                    this.atList_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(list);
                                }
                                this.atList_.add(value);
                                break;
                            }
                            // Tag 802 is field 100; each occurrence holds one key/value entry, so
                            // repeated keys keep the last value read.
                            case 802:
                                if (!this.extra_.isMutable()) {
                                    this.extra_ = this.extra_.mutableCopy();
                                }
                                ExtraDefaultHolder.defaultEntry.parseInto(this.extra_, input, registry);
                                break;
                            // Tag 810 is field 101, parsed the same way into interExtra_.
                            case 810:
                                if (!this.interExtra_.isMutable()) {
                                    this.interExtra_ = this.interExtra_.mutableCopy();
                                }
                                InterExtraDefaultHolder.defaultEntry.parseInto(this.interExtra_, input, registry);
                                break;
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
            // arg0 is the visitor and arg1 the other message. Each scalar is passed with a "set"
            // flag (non-empty string, non-zero number), and the visitor picks the result; with
            // MergeFromVisitor a set value in other replaces this one. The list and maps are
            // combined by the visitor.
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                ChatMessage other = (ChatMessage) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.atType_ = visitor.visitInt(this.atType_ != 0, this.atType_, other.atType_ != 0, other.atType_);
                this.atList_ = visitor.visitList(this.atList_, other.atList_);
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.interExtra_);
                boolean present = false;
                // Dispatch follows the other message's case; present says whether this message
                // holds the same kind, so a merge can combine two payloads of one kind and
                // otherwise takes the other's payload.
                switch (DataCase.forNumber(other.dataCase_)) {
                    case RAW:
                        if (this.dataCase_ == 1) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case TEXT:
                        if (this.dataCase_ == 2) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case IMAGE:
                        if (this.dataCase_ == 3) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case AUDIO:
                        if (this.dataCase_ == 4) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case VIDEO:
                        if (this.dataCase_ == 5) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case FILE:
                        if (this.dataCase_ == 6) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    case LOCATION:
                        if (this.dataCase_ == 7) {
                            present = true;
                        }
                        this.data_ = visitor.visitOneofMessage(present, this.data_, other.data_);
                        break;
                    // When the other has no payload, the visitor only learns whether this one has
                    // one, and data_ is left as it was.
                    case DATA_NOT_SET:
                        if (this.dataCase_ != 0) {
                            present = true;
                        }
                        visitor.visitOneofNotSet(present);
                        break;
                    default:
                        break;
                }
                // Only a merge updates the case: this takes the other's case so dataCase_ matches
                // the data_ just set, and keeps its own case when the other has none.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherCase = other.dataCase_;
                    if (otherCase != 0) {
                        this.dataCase_ = otherCase;
                    }
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Double-checked locking: the lock is taken only while PARSER is still null, and the
            // second check stops two threads from each building one.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Method kinds not listed above are rejected.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (this.dataCase_ == 1) {
            output.writeMessage(1, (DataChunk) this.data_);
        }
        if (this.dataCase_ == 2) {
            output.writeMessage(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            output.writeMessage(3, (ImageInfo) this.data_);
        }
        if (this.dataCase_ == 4) {
            output.writeMessage(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            output.writeMessage(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            output.writeMessage(6, (FileInfo) this.data_);
        }
        if (this.dataCase_ == 7) {
            output.writeMessage(7, (LocationInfo) this.data_);
        }
        if (!this.id_.isEmpty()) {
            output.writeString(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(52, time);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(54, this.to_);
        }
        // AtTypeDefault is 0, so a zero atType_ is left out, like the other zero or empty scalars.
        if (this.atType_ != AtType.AtTypeDefault.getNumber()) {
            output.writeInt32(55, this.atType_);
        }
        // Each element becomes its own field-56 record, in list order; an empty list writes
        // nothing.
        for (int i = 0; i < this.atList_.size(); i++) {
            output.writeString(56, this.atList_.get(i));
        }
        // Each map entry is written as a nested key/value message under field 100, in the map's
        // iteration order.
        for (Map.Entry entry : this.extra_.entrySet()) {
            ((com.google.protobuf.MapEntryLite) ExtraDefaultHolder.defaultEntry).serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry2 : this.interExtra_.entrySet()) {
            ((com.google.protobuf.MapEntryLite) InterExtraDefaultHolder.defaultEntry).serializeTo(output, 101, entry2.getKey(), entry2.getValue());
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // The payload, if any, starts the total; otherwise it starts at 0.
        if (this.dataCase_ == 1) {
            size = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, (DataChunk) this.data_);
        } else {
            size = 0;
        }
        if (this.dataCase_ == 2) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, (ImageInfo) this.data_);
        }
        if (this.dataCase_ == 4) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, (FileInfo) this.data_);
        }
        if (this.dataCase_ == 7) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(7, (LocationInfo) this.data_);
        }
        if (!this.id_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt64Size(52, time);
        }
        if (!this.fr_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(54, this.to_);
        }
        if (this.atType_ != AtType.AtTypeDefault.getNumber()) {
            // Sized as a varint like writeInt32 in writeTo, and skipped under the same zero test.
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(55, this.atType_);
        }
        // Counts each string's length prefix plus its UTF-8 bytes, so "bob" adds 1 + 3 = 4; the
        // tag bytes are added below.
        for (int i = 0; i < this.atList_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.atList_.get(i));
        }
        // Two tag bytes per repeated atList entry (field 56).
        size += this.atList_.size() * 2;
        // Each entry's size covers its field-100 tag, length prefix and nested key and value.
        for (Map.Entry entry : this.extra_.entrySet()) {
            size += ((com.google.protobuf.MapEntryLite) ExtraDefaultHolder.defaultEntry).computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry2 : this.interExtra_.entrySet()) {
            size += ((com.google.protobuf.MapEntryLite) InterExtraDefaultHolder.defaultEntry).computeMessageSize(101, entry2.getKey(), entry2.getValue());
        }
        // Caches the total for later calls and for the library's writing code.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * str.getClass() throws NullPointerException on null before the field is touched, so null
     * never becomes the stored id.
     */
    public static void setId(ChatMessage chatMessage, String str) {
        str.getClass();
        chatMessage.id_ = str;
    }

    /**
     * Any long is accepted; 0 is not written by writeTo.
     */
    public static void setTime(ChatMessage chatMessage, long time) {
        chatMessage.time_ = time;
    }

    /**
     * Stores the sender string in fr_; null is rejected the same way as in setId.
     */
    public static void setFrom(ChatMessage chatMessage, String str) {
        str.getClass();
        chatMessage.fr_ = str;
    }

    /**
     * Stores the recipient string in to_; null is rejected the same way.
     */
    public static void setTo(ChatMessage chatMessage, String str) {
        str.getClass();
        chatMessage.to_ = str;
    }

    /**
     * Stores the enum's number, so setting AtTypeAll stores 2; a null argument throws before
     * anything changes.
     */
    public static void setAtType(ChatMessage chatMessage, AtType atType) {
        atType.getClass();
        chatMessage.atType_ = atType.getNumber();
    }

    /**
     * Copies a frozen or shared list into a modifiable one before appending, since adding to the
     * frozen list would throw.
     */
    public static void addAllAtList(ChatMessage chatMessage, Iterable iterable) {
        com.google.protobuf.Internal.ProtobufList<String> list = chatMessage.atList_;
        if (!list.isModifiable()) {
            chatMessage.atList_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(list);
        }
        com.google.protobuf.AbstractMessageLite.addAll(iterable, chatMessage.atList_);
    }

    /**
     * Returns the live map after making it writable, so callers such as putAllExtra write straight
     * into the message.
     */
    public static Map getExtra(ChatMessage chatMessage) {
        if (!chatMessage.extra_.isMutable()) {
            chatMessage.extra_ = chatMessage.extra_.mutableCopy();
        }
        return chatMessage.extra_;
    }

    /**
     * Same copy-then-return steps as getExtra, for interExtra_.
     */
    public static Map getInterExtra(ChatMessage chatMessage) {
        if (!chatMessage.interExtra_.isMutable()) {
            chatMessage.interExtra_ = chatMessage.interExtra_.mutableCopy();
        }
        return chatMessage.interExtra_;
    }

    /**
     * Sets payload and case together so writeTo casts data_ to the right class; any earlier
     * payload of another kind is dropped.
     */
    public static void setRaw(ChatMessage chatMessage, DataChunk dataChunk) {
        dataChunk.getClass();
        chatMessage.data_ = dataChunk;
        chatMessage.dataCase_ = 1;
    }

    /**
     * Case 2; the earlier payload is replaced the same way.
     */
    public static void setText(ChatMessage chatMessage, TextMessage textMessage) {
        textMessage.getClass();
        chatMessage.data_ = textMessage;
        chatMessage.dataCase_ = 2;
    }

    /**
     * Case 3, IMAGE.
     */
    public static void setImage(ChatMessage chatMessage, ImageInfo imageInfo) {
        imageInfo.getClass();
        chatMessage.data_ = imageInfo;
        chatMessage.dataCase_ = 3;
    }

    /**
     * Case 4, AUDIO.
     */
    public static void setAudio(ChatMessage chatMessage, AudioMessage audioMessage) {
        audioMessage.getClass();
        chatMessage.data_ = audioMessage;
        chatMessage.dataCase_ = 4;
    }

    /**
     * Case 5, VIDEO.
     */
    public static void setVideo(ChatMessage chatMessage, VideoMessage videoMessage) {
        videoMessage.getClass();
        chatMessage.data_ = videoMessage;
        chatMessage.dataCase_ = 5;
    }

    /**
     * Case 6, FILE.
     */
    public static void setFile(ChatMessage chatMessage, FileInfo fileInfo) {
        fileInfo.getClass();
        chatMessage.data_ = fileInfo;
        chatMessage.dataCase_ = 6;
    }

    /**
     * Case 7, LOCATION.
     */
    public static void setLocation(ChatMessage chatMessage, LocationInfo locationInfo) {
        locationInfo.getClass();
        chatMessage.data_ = locationInfo;
        chatMessage.dataCase_ = 7;
    }

    /**
     * Starts a builder from the default and merges the given message into it, so the builder
     * begins with that message's values in its own copy.
     */
    public static ChatMessageBuilder newBuilder(ChatMessage chatMessage) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(chatMessage);
    }

    /**
     * Returns the same frozen default as getDefaultInstance; the builder's constructor uses it as
     * its starting instance.
     */
    public static ChatMessage getDefaultInstanceForType2() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Fresh builder whose instance starts as the frozen default.
     */
    public static ChatMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
