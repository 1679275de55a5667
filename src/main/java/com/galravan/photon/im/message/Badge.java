/*
 * Holds one int32 value, currentBadge_, as a protobuf-lite message with its own wire encoding and
 * decoding. A Builder changes its own instance through the static setter. Parsing, merging,
 * builder creation and parser creation all go through dynamicMethod. getSerializedSize and writeTo
 * must agree on which bytes are emitted. The value 0 is never written, so an empty stream parses
 * back to a message holding 0. The shared DEFAULT_INSTANCE is frozen in the static block and backs
 * the parser and new builders.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Badge extends GeneratedMessageLite<Badge, Badge.Builder> implements BadgeOrBuilder {
    public static final int CURRENTBADGE_FIELD_NUMBER = 1;
    private static final Badge DEFAULT_INSTANCE = new Badge();
    /**
     * Created lazily in dynamicMethod. It is volatile so that a thread seeing it non-null also
     * sees a fully built parser.
     */
    private static volatile Parser<Badge> PARSER;
    private int currentBadge_;

    public static final class Builder extends GeneratedMessageLite.Builder<Badge, Builder> implements BadgeOrBuilder {
        private Builder() {
            super(Badge.getDefaultInstance());
        }

        public final Builder setCurrentBadge(int value) {
            // copyOnWrite must come first so the write lands on the builder's own instance and not
            // on a message it has already built.
            copyOnWrite();
            Badge.setCurrentBadge(instance, value);
            return this;
        }
    }

    private Badge() {
    }

    public static Badge getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Badge> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Writes straight into the given instance with no copy; the Builder reaches it only after
     * copyOnWrite.
     */
    public static void setCurrentBadge(Badge instance, int value) {
        instance.currentBadge_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The cases are the ordinals of GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 4:
                return new Badge();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Badge other = (Badge) arg1;
                // The visitor gets each value with a presence flag that is true only when the
                // value is nonzero, so 0 counts as unset.
                this.currentBadge_ = visitor.visitInt(this.currentBadge_ != 0, this.currentBadge_, other.currentBadge_ != 0, other.currentBadge_);
                return this;
            }
            case 2: {
                boolean done = false;
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three plus the wire type, so 8
                        // is field 1 as a varint. readTag gives 0 at the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.currentBadge_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both kinds of failure surface as a RuntimeException wrapping InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                break;
            }
            case 6:
                break;
            case 7:
                // The unlocked read avoids the lock once the parser exists. The second read inside
                // the lock stops two threads from each building one.
                Parser<Badge> tmpParser = PARSER;
                if (tmpParser == null) {
                    synchronized (Badge.class) {
                        tmpParser = PARSER;
                        if (tmpParser == null) {
                            tmpParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpParser;
                        }
                    }
                }
                return tmpParser;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed. Once a size is stored, it is returned without reading
        // currentBadge_ again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.currentBadge_ != 0) {
            // For example, 5 costs 2 bytes: one tag byte and one varint byte. A negative value is
            // sign-extended to a 10-byte varint, giving 11 bytes in all.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.currentBadge_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Skips 0 exactly as getSerializedSize does, so the bytes written match the computed size.
        if (this.currentBadge_ != 0) {
            output.writeInt32(1, this.currentBadge_);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
