/*
 * Defines a protobuf-lite message with a single int32 field, level, numbered 1 and omitted from
 * output when it is zero. dynamicMethod handles parsing, merging and parser creation for the
 * runtime, while writeTo and getSerializedSize emit and size that one field. level_ changes only
 * through parsing or a visit, and a frozen default instance from the static block backs the
 * builder and parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class LevelInfo extends GeneratedMessageLite<LevelInfo, LevelInfo.Builder> implements LevelInfoOrBuilder {
    private static final LevelInfo DEFAULT_INSTANCE;
    public static final int LEVEL_FIELD_NUMBER = 1;
    private static volatile Parser<LevelInfo> PARSER;
    /**
     * Zero counts as unset and is neither written nor counted in the size.
     */
    private int level_;

    public static final class Builder extends GeneratedMessageLite.Builder<LevelInfo, Builder> implements LevelInfoOrBuilder {
        private Builder() {
            super(LevelInfo.getDefaultInstance());
        }

        public Builder(byte ignored) {
            this();
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LevelInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LevelInfo other = (LevelInfo) arg1;
                // With the merge visitor, a non-zero level on other replaces this one, and a zero
                // leaves it unchanged.
                this.level_ = visitor.visitInt(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                // Reads until end of input (tag 0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 with varint wire type (1<<3|0); any other tag is
                            // skipped, and skipField returning false on an end-group tag ends the
                            // loop.
                            if (tag == 8) {
                                this.level_ = input.readInt32();
                            } else if (!input.skipField(tag)) {
                                done = true;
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
                // Double-checked locking on the volatile PARSER creates a single shared parser.
                if (PARSER == null) {
                    synchronized (LevelInfo.class) {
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

    private LevelInfo() {
    }

    public static Parser<LevelInfo> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (this.level_ != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, this.level_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static LevelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same zero test as getSerializedSize so that the written bytes match the
        // computed size.
        if (this.level_ != 0) {
            output.writeInt32(1, this.level_);
        }
    }

    static {
        // Freezes the default instance that getDefaultInstance, the Builder and the parser all
        // start from.
        LevelInfo levelInfo = new LevelInfo();
        DEFAULT_INSTANCE = levelInfo;
        levelInfo.makeImmutable();
    }
}
