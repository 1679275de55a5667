/*
 * Holds an ordered list of strings in repeated field 1, and converts it to and from the protobuf
 * binary format. It has no setters, so the list fills only through parsing or the visitor merge in
 * dynamicMethod. A parse switches the shared empty list to a mutable copy before the first add.
 * The static block freezes one default instance, which the Builder, the lazily built parser and
 * both getters share.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class IndicatorList extends com.google.protobuf.GeneratedMessageLite<IndicatorList, IndicatorList.Builder> implements IndicatorListOrBuilder {
    private static final IndicatorList DEFAULT_INSTANCE;
    public static final int INDICATORS_FIELD_NUMBER = 1;
    private static volatile Parser<IndicatorList> PARSER;
    /**
     * Starts as the library's shared empty list, which rejects changes, hence the copy in the
     * parse case.
     */
    public com.google.protobuf.Internal.ProtobufList<String> indicators_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<IndicatorList, Builder> implements IndicatorListOrBuilder {

        private Builder() {
            super(IndicatorList.getDefaultInstance());
        }
    }

    public static Parser<IndicatorList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        IndicatorList indicatorList = new IndicatorList();
        DEFAULT_INSTANCE = indicatorList;
        indicatorList.makeImmutable();
    }

    private IndicatorList() {}

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object source, Object other) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 4:
                return new IndicatorList();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the list so a finished message cannot be changed through it.
                this.indicators_.makeImmutable();
                return null;
            case 5:
                return new Builder();
            case 1:
                // Both lists go to the visitor whole; no presence flags are needed as with scalar
                // fields.
                this.indicators_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) source).visitList(this.indicators_, ((IndicatorList) other).indicators_);
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) source;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            // Unknown tags are skipped; a false return from skipField ends
                            // parsing.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Tag 10 is field 1 length-delimited (1<<3|2); each one appends a
                            // string, so order and duplicates are kept.
                            String indicator = input.readStringRequireUtf8();
                            com.google.protobuf.Internal.ProtobufList<String> current = this.indicators_;
                            // Copies before adding, since the default empty list or a list frozen
                            // by ordinal 3 rejects changes.
                            if (!current.isModifiable()) {
                                this.indicators_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(current);
                            }
                            this.indicators_.add(indicator);
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // Double-checked so that only one parser is ever assigned, even under concurrent
                // first calls.
                if (PARSER == null) {
                    synchronized (IndicatorList.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static IndicatorList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IndicatorList getDefault() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int index = 0; index < this.indicators_.size(); index++) {
            // Counts each string's length prefix and its UTF-8 bytes, without the tag.
            size += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.indicators_.get(index));
        }
        // Adds one tag byte per element, since tag 10 fits in a single varint byte. Example:
        // ["ab", "c"] gives 3 + 2 = 5 plus 2 tag bytes, 7.
        this.memoizedSerializedSize = (this.indicators_.size() * 1) + size + 0;
        return this.memoizedSerializedSize;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        for (int index = 0; index < this.indicators_.size(); index++) {
            // Writes each element as its own field-1 entry in list order, matching the sizes
            // counted above. Empty strings are written too, unlike the scalar fields of a message.
            output.writeString(1, this.indicators_.get(index));
        }
    }
}
