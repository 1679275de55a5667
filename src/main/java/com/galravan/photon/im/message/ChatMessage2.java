/*
 * Holds one chat message as a protobuf-lite message with five string fields, two int64 fields and
 * one int32 field. A Builder copies the shared immutable default instance on its first write, then
 * sets fields through the class's static setters. The protobuf runtime reaches the class through
 * dynamicMethod, which creates instances and builders, merges two messages, parses from a
 * CodedInputStream and hands out the parser, which is created lazily. writeTo and
 * getSerializedSize walk the fields in the same order and skip any field at its default value, so
 * a change to one must be matched in the other.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class ChatMessage2 extends GeneratedMessageLite<ChatMessage2, ChatMessage2.Builder> implements ChatMessageOrBuilder {
    /**
     * Each field number here matches the number passed to writeTo and the tag matched in the parse
     * loop, where a tag is the field number shifted left three bits plus the wire type.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    /**
     * Shared default with every field empty or zero; the static block freezes it and every builder
     * starts from it.
     */
    private static final ChatMessage2 DEFAULT_INSTANCE = new ChatMessage2();
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * Created on first request in dynamicMethod; volatile so the double-checked lock publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<ChatMessage2> PARSER;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    private int dataType_;
    /**
     * Strings start as "" rather than null, so the isEmpty() checks in writeTo, getSerializedSize
     * and the visitor never meet null.
     */
    public String fr_ = "";
    public String id_ = "";
    public String msgId_ = "";
    private long originMsgTime_;
    public String notice_ = "";
    public long time_;
    public String to_ = "";

    /**
     * Each setter returns the builder itself, so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ChatMessage2, Builder> implements ChatMessageOrBuilder {
        /**
         * The byte argument is ignored; this public constructor lets dynamicMethod create a
         * builder while the no-argument constructor stays private.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(ChatMessage2.defaultInstance());
        }

        public
       final Builder setTime(long value) {
            // copyOnWrite() runs first so that the static setter writes into the builder's own
            // mutable copy rather than into the shared default or an already built message.
            copyOnWrite();
            ChatMessage2.setTime(this.instance, value);
            return this;
        }

        public
       final Builder setOriginMsgTime(long value) {
            copyOnWrite();
            ChatMessage2.setOriginMsgTime(this.instance, value);
            return this;
        }

        public
       final Builder setId(String value) {
            copyOnWrite();
            ChatMessage2.setId(this.instance, value);
            return this;
        }

        public
       final Builder setFr(String value) {
            copyOnWrite();
            ChatMessage2.setFr(this.instance, value);
            return this;
        }

        public
       final Builder setTo(String value) {
            copyOnWrite();
            ChatMessage2.setTo(this.instance, value);
            return this;
        }

        public
       final Builder setMsgId(String value) {
            copyOnWrite();
            ChatMessage2.setMsgId(this.instance, value);
            return this;
        }
    }

    /**
     * The static setters assign fields directly and make no copy; the Builder calls them only
     * after copyOnWrite().
     */
    public static void setTime(ChatMessage2 instance, long value) {
        instance.time_ = value;
    }

    public static void setOriginMsgTime(ChatMessage2 instance, long value) {
        instance.originMsgTime_ = value;
    }

    public static void setTo(ChatMessage2 instance, String value) {
        // getClass() throws NullPointerException on a null value, so null is rejected before the
        // field is changed.
        value.getClass();
        instance.to_ = value;
    }

    public static void setMsgId(ChatMessage2 instance, String value) {
        value.getClass();
        instance.msgId_ = value;
    }

    public static void setId(ChatMessage2 instance, String value) {
        value.getClass();
        instance.id_ = value;
    }

    public static void setFr(ChatMessage2 instance, String value) {
        value.getClass();
        instance.fr_ = value;
    }

    public static Builder newBuilder() {
        // The builder starts from the empty defaults; its first setter call makes the mutable
        // copy.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private ChatMessage2() {
    }

    public static ChatMessage2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Dispatches on the ordinal of the requested operation; cases that break out of the switch
     * fall to the final return of DEFAULT_INSTANCE.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // case labels are the ordinals of GeneratedMessageLite.MethodToInvoke
        switch (method.ordinal()) {
            case 4:
                return new ChatMessage2();
            // Case 0 answers with the non-null default instance; case 3 returns null and touches
            // no field.
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder((byte) 0);
            // Merges arg1 into this instance field by field; each presence flag is derived from a
            // non-default value, so the visitor sees an empty string or a zero as unset.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ChatMessage2 other = (ChatMessage2) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
                this.originMsgTime_ = visitor.visitLong(this.originMsgTime_ != 0, this.originMsgTime_, other.originMsgTime_ != 0, other.originMsgTime_);
                return this;
            }
            // Later occurrences of a field overwrite earlier ones, because each branch assigns the
            // value read.
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag() returns 0 at end of input. For example, 10 is field 1
                        // length-delimited (1<<3|2), 16 is field 2 as a varint (2<<3|0), and so on
                        // up to 64 for field 8.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails on bytes that are not valid UTF-8, and
                            // that failure leaves through the RuntimeException below.
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.time_ = input.readInt64();
                        } else if (tag == 26) {
                            this.fr_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.to_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.msgId_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.notice_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.dataType_ = input.readInt32();
                        } else if (tag == 64) {
                            this.originMsgTime_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave as an unchecked RuntimeException that wraps the
                        // protobuf exception; a plain IOException is first turned into an
                        // InvalidProtocolBufferException that keeps only its message.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
            case 6:
                break;
            case 7:
                // Double-checked locking creates one parser for the class, and that parser builds
                // new instances from DEFAULT_INSTANCE.
                if (PARSER == null) {
                    synchronized (ChatMessage2.class) {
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

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE already exists when this
        // block freezes it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Default values are not written. For example, id "ab" with every other field at its
        // default produces tag byte 10, length byte 2 and the two characters, four bytes in all.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        long value = this.time_;
        if (value != 0) {
            output.writeInt64(2, value);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(4, this.to_);
        }
        if (!this.msgId_.isEmpty()) {
            output.writeString(5, this.msgId_);
        }
        if (!this.notice_.isEmpty()) {
            output.writeString(6, this.notice_);
        }
        int dataType = this.dataType_;
        if (dataType != 0) {
            output.writeInt32(7, dataType);
        }
        value = this.originMsgTime_;
        if (value != 0) {
            output.writeInt64(8, value);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; once computed, the value is stored in
        // memoizedSerializedSize and returned on later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.id_.isEmpty()) {
            // Each compute*Size call counts the tag, any length prefix and the payload, matching
            // the branches of writeTo one for one.
            size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, this.id_);
        }
        long value = this.time_;
        if (value != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt64Size(2, value);
        }
        if (!this.fr_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.to_);
        }
        if (!this.msgId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(5, this.msgId_);
        }
        if (!this.notice_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(6, this.notice_);
        }
        int dataType = this.dataType_;
        if (dataType != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, dataType);
        }
        value = this.originMsgTime_;
        if (value != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt64Size(8, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
