/*
 * A protobuf-lite message with no declared fields: parsing keeps every field it meets in
 * unknownFields, and the size and the written bytes come from those alone, so a parse and write
 * gives the same fields back in the order they were read. dynamicMethod answers the generic
 * operations GeneratedMessageLite asks of it, and one frozen default instance serves as the
 * parser's and builders' starting point.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Payload of a Packet whose data case is 7: an acknowledgement. The program reads none of its fields, so every field of the input is kept as an unknown
 * field and written out again unchanged.
 */
public final class Ack extends GeneratedMessageLite<Ack, Ack.Builder> {
    private static final Ack DEFAULT_INSTANCE;
    /**
     * Created on first request under the class lock.
     */
    private static volatile Parser<Ack> PARSER = null;

    private Ack() {
    }

    public static Parser<Ack> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Ack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezing the shared default keeps any code from changing the instance every builder and
        // parser copies from.
        Ack message = new Ack();
        DEFAULT_INSTANCE = message;
        message.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Ack, Builder> {
        private Builder() {
            super(Ack.getDefaultInstance());
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Ack();
            // A non-null answer means initialized; with no required fields the message always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There are no repeated or map fields of its own to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The unknown fields are merged by GeneratedMessageLite.visit itself.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag gives 0 at the end of input, and parseUnknownField gives false
                        // on an end-group tag; either ends the loop. For bytes 08 01, tag 8 with
                        // varint 1 is stored, then tag 0 stops.
                        int tag = input.readTag();
                        if (tag == 0 || !parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying the message read so
                        // far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Ack.class) {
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
        // -1 marks a size not yet computed; once computed, later calls reuse it.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Only the kept unknown fields are written, so the output carries exactly the fields that
        // were read.
        this.unknownFields.writeTo(output);
    }
}
