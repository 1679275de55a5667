/*
 * Defines a protobuf-lite message with no fields. Parsing skips every field it reads, writing
 * emits nothing, and the serialized size is 0. A frozen default instance, built in the static
 * block, seeds the Builder and the lazily created parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage3 extends GeneratedMessageLite<EmptyMessage3, EmptyMessage3.Builder> implements EmptyMessageOrBuilder3 {
    private static final EmptyMessage3 DEFAULT_INSTANCE;
    private static volatile Parser<EmptyMessage3> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage3, Builder> implements EmptyMessageOrBuilder3 {
        private Builder() {
            // The builder wraps the frozen default instance, and since there are no fields there
            // is nothing to set.
            super(EmptyMessage3.getDefaultInstance());
        }

        public Builder(byte ignored) {
            this();
        }
    }

    private EmptyMessage3() {
    }

    public static Parser<EmptyMessage3> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EmptyMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage3();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                // Skips every field until end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input, and skipField returns false on an
                        // end-group tag; either one stops the loop.
                        if (tag == 0 || !input.skipField(tag)) {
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
                    synchronized (EmptyMessage3.class) {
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

    /**
     * Nothing is written, consistent with a size of 0.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    @Override
    public final int getSerializedSize() {
        // The cached value is only ever set to 0 here, so -1 means not yet computed.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    static {
        EmptyMessage3 emptyMessage3 = new EmptyMessage3();
        DEFAULT_INSTANCE = emptyMessage3;
        emptyMessage3.makeImmutable();
    }
}
