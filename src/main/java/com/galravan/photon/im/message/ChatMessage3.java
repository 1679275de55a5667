/*
 * Protocol Buffers lite message with eight fields (five strings, two int64s and one int32) that it
 * reads from and writes to the wire format by hand. The runtime drives the class through
 * dynamicMethod, and MethodCases routes each call by the ordinal of the requested operation:
 * create an instance or a builder, merge through a visitor, parse a stream, or hand out the shared
 * default instance and the lazily created parser. writeTo and getSerializedSize walk the fields in
 * field-number order and skip any field that holds its default, so the two must change together
 * when a field is added. Builder changes values through the static setters after copyOnWrite.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ChatMessage3 extends GeneratedMessageLite<ChatMessage3, ChatMessage3.Builder> implements ChatMessageOrBuilder2 {
    /**
     * Field numbers used on the wire; each matches the number passed in writeTo and
     * getSerializedSize and the upper bits of the tags parsed in dynamicMethod, e.g. DATATYPE 7 as
     * a varint gives tag 7 << 3 | 0 = 56.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * Shared all-default instance, frozen in the static block; newBuilder, the parser and default
     * lookups all start from it.
     */
    private static final ChatMessage3 DEFAULT_INSTANCE;
    /**
     * Created on first request in dynamicMethod; volatile so the double-checked lock publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<ChatMessage3> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * dataType_ and originMsgTime_ are private and have no setter in this class, so only parsing
     * and merging assign them.
     */
    private int dataType_;
    private long originMsgTime_;
    /**
     * Strings start as empty rather than null because writeTo, getSerializedSize and the merge use
     * isEmpty() as their test for an unset field; the setters refuse null to keep that true.
     */
    public String id_ = "";
    public long time_;
    public String fr_ = "";
    public String to_ = "";
    public String msgId_ = "";
    public String notice_ = "";

    static {
        ChatMessage3 defaultInstance = new ChatMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private ChatMessage3() {
    }

    /**
     * The builder starts from the default instance, so any field left unset stays empty or zero
     * and is left out on the wire.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChatMessage3 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Static setters write straight into the given message; Builder calls them only on its own
     * copy, after copyOnWrite.
     */
    public static void setTime(ChatMessage3 message, long time) {
        message.time_ = time;
    }

    public static void setFr(ChatMessage3 message, String fr) {
        // Null is refused up front because the isEmpty checks and the string writers need a
        // non-null value.
        if (fr == null) {
            throw new NullPointerException();
        }
        message.fr_ = fr;
    }

    public static void setTo(ChatMessage3 message, String to) {
        if (to == null) {
            throw new NullPointerException();
        }
        message.to_ = to;
    }

    public static void setMsgId(ChatMessage3 message, String msgId) {
        if (msgId == null) {
            throw new NullPointerException();
        }
        message.msgId_ = msgId;
    }

    public static void setId(ChatMessage3 message, String id) {
        if (id == null) {
            throw new NullPointerException();
        }
        message.id_ = id;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals not assigned in MethodCases stay 0 in BY_ORDINAL and fall to the default
        // branch, which throws UnsupportedOperationException.
        switch (MethodCases.BY_ORDINAL[method.ordinal()]) {
            case 1:
                return new ChatMessage3();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5: {
                // Each visit call gets, for each side, whether it holds a non-default value, so an
                // empty string or a zero counts as unset and cannot be told apart from a missing
                // field; the visitor picks the result, e.g. a merging visitor takes other.id_ only
                // when it is non-empty.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ChatMessage3 other = (ChatMessage3) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
                this.originMsgTime_ = visitor.visitLong(this.originMsgTime_ != 0L, this.originMsgTime_, other.originMsgTime_ != 0L, other.originMsgTime_);
                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                // Reads tags until end of input (tag 0) or until skipField returns false, either
                // of which ends the message.
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is field number << 3 | wire type: 10 = 1 << 3 | 2 is field 1 as
                        // a length-delimited string, and 16 = 2 << 3 | 0 is field 2 as a varint.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins; readStringRequireUtf8 throws on invalid UTF-8, which the catch
                            // below rethrows.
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
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave dynamicMethod as unchecked exceptions; a plain
                        // IOException is first wrapped as an InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // The parsed values stay in this instance; for this case and the next, the
                // trailing return yields DEFAULT_INSTANCE.
                break;
            }
            case 7:
                break;
            case 8:
                // The second null check inside the lock stops two threads that both saw null from
                // each building a parser.
                if (PARSER == null) {
                    synchronized (ChatMessage3.class) {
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

    /** Maps each MethodToInvoke ordinal to the matching case in dynamicMethod. */
    static final class MethodCases {

        /**
         * Sized by the runtime's MethodToInvoke count, so every ordinal is a valid index; entries
         * hold dynamicMethod's case numbers 1 to 8.
         */
        static final int[] BY_ORDINAL = new int[GeneratedMessageLite.MethodToInvoke.values().length];

        static {
            try {
                // Each slot links one ordinal to one case, e.g. ordinal 4 to case 1, which returns
                // a new empty ChatMessage3.
                BY_ORDINAL[4] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[0] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[3] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[5] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[1] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[2] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[6] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                BY_ORDINAL[7] = 8;
            } catch (NoSuchFieldError e) {
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number and only when non-default, so an
        // all-default message writes zero bytes.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        long time = this.time_;
        // int64 is a varint, so a time of 0 is skipped while any non-zero time is written; a
        // negative value takes 10 bytes.
        if (time != 0) {
            output.writeInt64(2, time);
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
        long originMsgTime = this.originMsgTime_;
        if (originMsgTime != 0) {
            output.writeInt64(8, originMsgTime);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; after the first call the stored size is returned
        // without re-walking the fields.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Each term is the tag size plus the encoded value, e.g. id_ "ab" costs 1 tag byte + 1
        // length byte + 2 = 4 bytes.
        int size = 0;
        if (!this.id_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            size += CodedOutputStream.computeInt64Size(2, time);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.to_);
        }
        if (!this.msgId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.msgId_);
        }
        if (!this.notice_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, this.notice_);
        }
        int dataType = this.dataType_;
        if (dataType != 0) {
            // dataType 7 in field 7 costs 1 tag byte + 1 varint byte = 2, while a negative int32
            // is sign-extended and its value takes 10 bytes.
            size += CodedOutputStream.computeInt32Size(7, dataType);
        }
        long originMsgTime = this.originMsgTime_;
        if (originMsgTime != 0) {
            size += CodedOutputStream.computeInt64Size(8, originMsgTime);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Mutable front for ChatMessage3: each setter returns the builder for chaining, and notice_,
     * dataType_ and originMsgTime_ have no setter here.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ChatMessage3, ChatMessage3.Builder> implements ChatMessageOrBuilder2 {
        /**
         * The byte argument is ignored; it only gives a public route to the private no-arg
         * constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder() {
            // Wraps the shared default, which copyOnWrite replaces with a private copy before the
            // first change.
            super(ChatMessage3.defaultInstance());
        }

        public final Builder setTime(long time) {
            // copyOnWrite runs before the write so that neither the shared default nor a message
            // already returned by build() is changed.
            copyOnWrite();
            ChatMessage3.setTime(instance, time);
            return this;
        }

        public final Builder setId(String id) {
            copyOnWrite();
            ChatMessage3.setId(instance, id);
            return this;
        }

        public final Builder setFr(String fr) {
            copyOnWrite();
            ChatMessage3.setFr(instance, fr);
            return this;
        }

        public final Builder setTo(String to) {
            copyOnWrite();
            ChatMessage3.setTo(instance, to);
            return this;
        }

        public final Builder setMsgId(String msgId) {
            copyOnWrite();
            ChatMessage3.setMsgId(instance, msgId);
            return this;
        }
    }

    /**
     * Returns the same lazily created parser as dynamicMethod's parser case, obtained through
     * getParserForType.
     */
    public static Parser<ChatMessage3> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
