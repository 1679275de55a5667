/*
 * Protobuf-lite message type with no fields: parsing reads and discards every field, writeTo emits
 * nothing, and the serialized size is always 0. A single immutable default instance, built in the
 * static initializer, is the base for each builder and for the lazily created parser. The
 * protobuf-lite runtime reaches creation, building, merging, parsing and parser lookup through
 * dynamicMethod, which dispatches on the requested operation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder> implements EmptyMessageOrBuilder {
    private static final EmptyMessage DEFAULT_INSTANCE;
    /**
     * Created lazily by GET_PARSER; volatile so the double-checked lock in dynamicMethod publishes
     * a fully built parser to other threads.
     */
    private static volatile Parser<EmptyMessage> PARSER = null;

    private EmptyMessage() {
    }

    public static Parser<EmptyMessage> parser() {
        // Goes through the default instance so the parser comes from the same lazy GET_PARSER
        // path.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        DEFAULT_INSTANCE = emptyMessage;
        // Frozen before any use, since builders and the parser both start from this shared
        // instance.
        emptyMessage.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage, Builder> implements EmptyMessageOrBuilder {
        private Builder() {
            super(EmptyMessage.getDefaultInstance());
        }

        /**
         * The NEW_BUILDER case creates builders through this constructor; the byte argument is
         * never read.
         */
        public Builder(byte ignored) {
            this();
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // With no fields there is nothing to visit, so the instance is returned unchanged.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Every tag is skipped because no field numbers are known; tag 0 marks end of
                // input, and skipField returns false on an end-group tag, either of which stops
                // the loop.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures leave as RuntimeException; an IOException is first
                        // wrapped in InvalidProtocolBufferException, so the cause has the same
                        // type either way.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // after parsing, the default instance is returned
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (EmptyMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; with no fields the result is 0, cached after the first
        // call.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }
}
