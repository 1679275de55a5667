/*
 * Defines an immutable protobuf-lite message with these parts: an id, an optional nested
 * DataChunk, a 64-bit time, fr and to strings, and two string-to-string maps under field numbers
 * 100 and 101. Callers build instances through Builder, whose setters first copy the wrapped
 * instance and then call the static setters in this class. The lite runtime drives parsing,
 * merging, freezing and parser creation through dynamicMethod. writeTo and getSerializedSize emit
 * and size fields in number order, skipping empty strings, a zero time and absent data. A frozen
 * default instance, created in the static block, seeds builders and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.google.protobuf.MapEntryLite;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class ChatMessage5 extends GeneratedMessageLite<ChatMessage5, ChatMessage5.Builder> implements ChatMessageOrBuilder4 {
    public static final int DATA_FIELD_NUMBER = 2;
    private static final ChatMessage5 DEFAULT_INSTANCE;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FR_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    private static volatile Parser<ChatMessage5> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 3;
    public static final int TO_FIELD_NUMBER = 5;
    /**
     * Only touched during a merge visit, where the other message's bits are ORed in.
     */
    private int bitField0_;
    /**
     * Null means absent: getData then returns the DataChunk default, and field 2 is skipped on
     * write only while this is null, so an explicitly set default chunk is still written as an
     * empty nested message.
     */
    private DataChunk data_;
    /**
     * Starts as the library's shared empty map, which may be frozen, so every writer in this class
     * replaces it with a mutable copy before inserting.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    /**
     * Starts as the very same object as extra_; once either map is written it gets its own mutable
     * copy, so entries put here do not appear in extra_.
     */
    MapFieldLite<String, String> interExtra_ = extra_;
    /**
     * An empty string counts as unset, so the field is left out of the wire form; the same holds
     * for fr_ and to_, and for time_ when it is 0.
     */
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    public long time_;

    /**
     * Each setter calls copyOnWrite before changing anything, so a message already returned by
     * build() is not altered. It then delegates to the static setter, which throws
     * NullPointerException for a null value.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ChatMessage5, Builder> implements ChatMessageOrBuilder4 {
        private Builder() {
            super(ChatMessage5.getDefaultInstanceRef());
        }

        /**
         * Zero is accepted, but it equals the unset value, so field 3 is then omitted from the
         * output.
         */
        public final Builder setTime(long value) {
            copyOnWrite();
            ChatMessage5.setTime(this.instance, value);
            return this;
        }

        public final Builder setData(DataChunk dataChunk) {
            copyOnWrite();
            ChatMessage5.setData(this.instance, dataChunk);
            return this;
        }

        public final Builder setId(String id) {
            copyOnWrite();
            ChatMessage5.setId(this.instance, id);
            return this;
        }

        // Writes into the inter-extra map.
        public final Builder putExtra(String key, String value) {
            copyOnWrite();
            ChatMessage5.getMutableInterExtraMap(this.instance).put(key, value);
            return this;
        }

        // Writes into the inter-extra map.
        public final Builder putAllExtra(Map<String, String> values) {
            copyOnWrite();
            ChatMessage5.getMutableInterExtraMap(this.instance).putAll(values);
            return this;
        }

        /**
         * Returns a read-only view of the current instance's map, and any attempt to modify it
         * throws UnsupportedOperationException.
         */
        public final Map<String, String> getInterExtraMap() {
            return Collections.unmodifiableMap(Collections.unmodifiableMap(this.instance.interExtra_));
        }

        public final Builder setFr(String fr) {
            copyOnWrite();
            ChatMessage5.setFr(this.instance, fr);
            return this;
        }

        public final Builder setTo(String to) {
            copyOnWrite();
            ChatMessage5.setTo(this.instance, to);
            return this;
        }

        /**
         * The argument is unused; this only delegates to the private constructor, so the builder
         * still starts from the default instance.
         */
        public Builder(byte ignored) {
            this();
        }
    }

    /**
     * Entry prototype with empty-string key and value defaults, used to parse, write and size each
     * entry of field 101.
     */
    public static final class InterExtraHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Entry prototype with empty-string key and value defaults, used to parse, write and size each
     * entry of field 100.
     */
    public static final class ExtraHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    private ChatMessage5() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null, unlike reading data_ directly.
     */
    public final DataChunk getData() {
        return this.data_ == null ? DataChunk.getDefaultInstance() : this.data_;
    }

    /**
     * The runtime calls this for every lifecycle operation. A stream merge leaves the switch and
     * returns DEFAULT_INSTANCE, while the parsed values stay in this.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage5();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ChatMessage5 other = (ChatMessage5) arg1;
                // Each value is passed with a flag saying whether it is set, meaning non-empty or
                // non-zero. With the merge visitor, a set value on other replaces this one, so
                // merging a message with an empty id keeps the current id.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.data_ = visitor.visitMessage(this.data_, other.data_);
                boolean hasTime = this.time_ != 0;
                long time = this.time_;
                boolean otherHasTime = other.time_ != 0;
                this.time_ = visitor.visitLong(hasTime, time, otherHasTime, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.interExtra_);
                // Presence bits are combined only for a merge, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads until end of input (tag 0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type. So 10, 18, 34 and 42 are
                        // fields 1, 2, 4 and 5 length-delimited, 24 is field 3 as a varint, 802 is
                        // 100<<3|2 and 810 is 101<<3|2.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag != 10) {
                                if (tag == 18) {
                                    // When data is already present, the newly read chunk is merged
                                    // into a builder of the old one, so repeated occurrences of
                                    // field 2 combine instead of replacing each other.
                                    DataChunk.Builder dataBuilder = this.data_ != null ? this.data_.toBuilder() : null;
                                    this.data_ = input.readMessage(DataChunk.parser(), extensionRegistry);
                                    if (dataBuilder != null) {
                                        dataBuilder.mergeFrom(this.data_);
                                        this.data_ = dataBuilder.buildPartial();
                                    }
                                } else if (tag != 24) {
                                    if (tag != 34) {
                                        if (tag != 42) {
                                            if (tag == 802) {
                                                // Copies first because the map may still be the
                                                // shared, frozen empty map.
                                                if (!this.extra_.isMutable()) {
                                                    this.extra_ = this.extra_.mutableCopy();
                                                }
                                                ExtraHolder.defaultEntry.parseInto(this.extra_, input, extensionRegistry);
                                            } else if (tag != 810) {
                                                // skipField returns false on an end-group tag, which
                                                // ends the loop just as tag 0 does.
                                                if (!input.skipField(tag)) {
                                                    done = true;
                                                }
                                            } else {
                                                if (!this.interExtra_.isMutable()) {
                                                    this.interExtra_ = this.interExtra_.mutableCopy();
                                                }
                                                InterExtraHolder.defaultEntry.parseInto(this.interExtra_, input, extensionRegistry);
                                            }
                                        } else {
                                            // readStringRequireUtf8 throws
                                            // InvalidProtocolBufferException for malformed UTF-8,
                                            // and the catch below wraps it; the same applies to
                                            // fields 4 and 1.
                                            this.to_ = input.readStringRequireUtf8();
                                        }
                                    } else {
                                        this.fr_ = input.readStringRequireUtf8();
                                    }
                                } else {
                                    // Read as a varint, matching writeInt64 in writeTo.
                                    this.time_ = input.readInt64();
                                }
                            } else {
                                this.id_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on a volatile field, so concurrent first calls create
                // only one parser.
                if (PARSER == null) {
                    synchronized (ChatMessage5.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending number order, each skipped at its default; the conditions
        // must stay identical to getSerializedSize, or the stream and the precomputed length
        // disagree.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        if (this.data_ != null) {
            output.writeMessage(2, getData());
        }
        if (this.time_ != 0) {
            output.writeInt64(3, this.time_);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(4, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(5, this.to_);
        }
        // Each map entry is written as its own nested entry message tagged with the map's field
        // number, in the map's iteration order.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraHolder.defaultEntry.serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            InterExtraHolder.defaultEntry.serializeTo(output, 101, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Merges from into a fresh builder, so fields unset in from stay at their defaults.
     */
    public static Builder newBuilderFrom(ChatMessage5 from) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(from);
    }

    /**
     * Static setters such as this one change the given message in place; Builder calls them only
     * after copyOnWrite.
     */
    public static void setFr(ChatMessage5 payload, String value) {
        if (value != null) {
            payload.fr_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setTo(ChatMessage5 payload, String value) {
        if (value != null) {
            payload.to_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setTime(ChatMessage5 payload, long value) {
        payload.time_ = value;
    }

    /**
     * Replaces a frozen or shared map with a mutable copy before returning it, so writes never
     * reach the default instance's empty map.
     */
    public static Map getMutableInterExtraMap(ChatMessage5 payload) {
        if (!payload.interExtra_.isMutable()) {
            payload.interExtra_ = payload.interExtra_.mutableCopy();
        }
        return payload.interExtra_;
    }

    public static void setData(ChatMessage5 payload, DataChunk dataChunk) {
        if (dataChunk != null) {
            payload.data_ = dataChunk;
            return;
        }
        throw new NullPointerException();
    }

    public static void setId(ChatMessage5 payload, String value) {
        if (value != null) {
            payload.id_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static Parser<ChatMessage5> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns the same object as getDefaultInstance; the Builder constructor uses it as its
     * starting point.
     */
    public static ChatMessage5 getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed. For
     * example, id "ab" adds 1 tag byte, 1 length byte and 2 data bytes, which is 4, and time 1
     * adds 1 tag byte and 1 value byte, for a total of 6.
     */
    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if (this.id_.isEmpty()) {
            size = 0;
        } else {
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (this.data_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getData());
        }
        if (this.time_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.time_);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.to_);
        }
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            size += ExtraHolder.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            size += InterExtraHolder.defaultEntry.computeMessageSize(101, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    static {
        // Freezing the default instance also freezes its map fields, which is why writers make
        // mutable copies first.
        ChatMessage5 chatMessage5 = new ChatMessage5();
        DEFAULT_INSTANCE = chatMessage5;
        chatMessage5.makeImmutable();
    }
}
