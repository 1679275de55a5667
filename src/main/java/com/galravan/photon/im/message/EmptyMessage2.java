/*
 * Represents a protobuf-lite message with no fields: it serializes to nothing, and parsing reads
 * and discards every field until the input ends. Builders start from the immutable default
 * instance and have no setters, and dynamicMethod answers the runtime's requests for instances,
 * builders, merging and the parser, which is created lazily.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class EmptyMessage2 extends GeneratedMessageLite<EmptyMessage2, EmptyMessage2.Builder> implements EmptyMessageOrBuilder2 {
    private static final EmptyMessage2 DEFAULT_INSTANCE = new EmptyMessage2();
    private static volatile Parser<EmptyMessage2> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage2, Builder> implements EmptyMessageOrBuilder2 {
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(EmptyMessage2.getDefaultInstance());
        }
    }

    private EmptyMessage2() {
    }

    public static Parser<EmptyMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EmptyMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Declared before the switch, where only the parse case reads it.
        boolean done = false;
        // case labels are the ordinals of GeneratedMessageLite.MethodToInvoke
        switch (method.ordinal()) {
            case 4:
                return new EmptyMessage2();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder((byte) 0);
            // There are no fields to merge, so the visitor and arg1 are ignored.
            case 1:
                return this;
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Every tag is skipped; the loop stops at end of input (tag 0) or when
                        // skipField returns false at an end-group tag.
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // An IOException becomes an InvalidProtocolBufferException that keeps only
                        // its message, wrapped like parse errors in a RuntimeException.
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
                // Double-checked locking on the volatile field creates a single parser based on
                // DEFAULT_INSTANCE.
                if (PARSER == null) {
                    synchronized (EmptyMessage2.class) {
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
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Writes nothing, which matches the size of 0 reported below.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) {
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // The constant 0 replaces the -1 not-yet-computed marker, so later calls return the cached
        // value.
        this.memoizedSerializedSize = 0;
        return 0;
    }

}
