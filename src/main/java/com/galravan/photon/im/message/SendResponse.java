/*
 * Protocol Buffers lite message with six fields (two strings, three int32s and one int64), encoded
 * by hand in the same pattern as ChatMessage3. dynamicMethod, routed by MethodCases, creates
 * instances and builders, merges through a visitor, parses a stream, and serves the shared default
 * and the lazy parser. writeTo and getSerializedSize emit fields in number order and skip
 * defaults. Every field is private and Builder has no setters, so values arrive only by parsing or
 * merging.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SendResponse extends GeneratedMessageLite<SendResponse, SendResponse.Builder> implements SendResponseOrBuilder {
    /**
     * Tags parsed below are field number << 3 | wire type, e.g. TIME 3 as a varint gives 24 and EM
     * 5 as a string gives 42.
     */
    public static final int DATATYPE_FIELD_NUMBER = 6;
    public static final int EC_FIELD_NUMBER = 4;
    public static final int EM_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 1;
    private static final SendResponse DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked lock in dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<SendResponse> PARSER = null;
    public static final int RETTYPE_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Numbers default to 0 and strings to empty, the values that writeTo and the merge treat as
     * absent.
     */
    private int dataType_;
    private int ec_;
    private String id_ = "";
    private int retType_;
    private long time_;
    private String em_ = "";

    static {
        SendResponse defaultInstance = new SendResponse();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private SendResponse() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals left at 0 in BY_ORDINAL reach the default branch and throw
        // UnsupportedOperationException.
        switch (MethodCases.BY_ORDINAL[method.ordinal()]) {
            case 1:
                return new SendResponse();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SendResponse other = (SendResponse) arg1;
                // Presence is judged by non-default value, so a zero ec_ or an empty em_ counts as
                // unset for the visitor.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.retType_ = visitor.visitInt(this.retType_ != 0, this.retType_, other.retType_ != 0, other.retType_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
                this.ec_ = visitor.visitInt(this.ec_ != 0, this.ec_, other.ec_ != 0, other.ec_);
                this.em_ = visitor.visitString(!this.em_.isEmpty(), this.em_, !other.em_.isEmpty(), other.em_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Stops on tag 0 at end of input, or when skipField returns false.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            // retType_, ec_ and dataType_ are read as int32 varints; a later copy
                            // of a tag overwrites the earlier one.
                            this.retType_ = input.readInt32();
                        } else if (tag == 24) {
                            this.time_ = input.readInt64();
                        } else if (tag == 32) {
                            this.ec_ = input.readInt32();
                        } else if (tag == 42) {
                            this.em_ = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            this.dataType_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException; a plain IOException is first wrapped
                        // as an InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // Parsed values stay in this instance; the trailing return gives DEFAULT_INSTANCE.
                break;
            }
            case 7:
                break;
            case 8:
                // The inner check makes sure only one parser is built when threads race.
                if (PARSER == null) {
                    synchronized (SendResponse.class) {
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
         * One slot per MethodToInvoke ordinal, holding a dynamicMethod case number or 0.
         */
        static final int[] BY_ORDINAL = new int[GeneratedMessageLite.MethodToInvoke.values().length];

        static {
            try {
                // Same ordinal-to-case table as ChatMessage3's, e.g. ordinal 5 maps to case 4,
                // which returns a new Builder.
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
        // Fields go out in ascending number and only when non-default.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        int retType = this.retType_;
        if (retType != 0) {
            output.writeInt32(2, retType);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(3, time);
        }
        int ec = this.ec_;
        // An ec_ of 0 is not written, so a reader sees a zero code and an absent one the same way.
        if (ec != 0) {
            output.writeInt32(4, ec);
        }
        if (!this.em_.isEmpty()) {
            output.writeString(5, this.em_);
        }
        int dataType = this.dataType_;
        if (dataType != 0) {
            output.writeInt32(6, dataType);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; later calls return the stored size.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // e.g. retType 1 in field 2 adds 1 tag byte + 1 value byte = 2, and em_ "no" adds 1 + 1 +
        // 2 = 4.
        int size = 0;
        if (!this.id_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        int retType = this.retType_;
        if (retType != 0) {
            size += CodedOutputStream.computeInt32Size(2, retType);
        }
        long time = this.time_;
        if (time != 0) {
            size += CodedOutputStream.computeInt64Size(3, time);
        }
        int ec = this.ec_;
        if (ec != 0) {
            size += CodedOutputStream.computeInt32Size(4, ec);
        }
        if (!this.em_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.em_);
        }
        int dataType = this.dataType_;
        if (dataType != 0) {
            size += CodedOutputStream.computeInt32Size(6, dataType);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Adds no setters; only the methods inherited from GeneratedMessageLite.Builder can change its
     * copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SendResponse, SendResponse.Builder> implements SendResponseOrBuilder {
        /**
         * The byte argument is ignored and only reaches the private constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder() {
            // Starts from the shared default, copied before any change.
            super(SendResponse.getDefaultInstance());
        }
    }

    /**
     * Returns the same lazy parser that dynamicMethod builds.
     */
    public static Parser<SendResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Frozen in the static block; Builder and the parser start from it.
     */
    public static SendResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
