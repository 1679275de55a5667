/*
 * Implements a protobuf-lite message whose only field is a repeated string, tags_, as field 1.
 * Parsing appends each occurrence of tag 10 in stream order. writeTo emits one length-delimited
 * entry per element, and getSerializedSize derives the matching byte count. tags_ starts as the
 * library's shared empty list and is swapped for a mutable copy before the first append, and the
 * case 3 branch freezes it again. A frozen DEFAULT_INSTANCE backs getDefaultInstance, Builder and
 * PARSER.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class TagsSetting extends com.google.protobuf.GeneratedMessageLite<TagsSetting, TagsSetting.Builder> implements TagsSettingOrBuilder {
    private static volatile Parser<TagsSetting> PARSER;
    public static final int TAGS_FIELD_NUMBER = 1;
    private static final TagsSetting DEFAULT_INSTANCE = new TagsSetting();
    /**
     * This list cannot be modified, so code that adds to it must first replace it through
     * mutableCopy, as the parse loop does.
     */
    private com.google.protobuf.Internal.ProtobufList<String> tags_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    private TagsSetting() {
    }

    public static Parser<TagsSetting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static TagsSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        // cases are the ordinals of the requested operation
        switch (method.ordinal()) {
            case 4:
                return new TagsSetting();
            case 0:
                return DEFAULT_INSTANCE;
            // After this freeze, adds to the list would fail, which is why the parse loop checks
            // isModifiable and copies the list before appending.
            case 3:
                // V marks the list as mutable
                this.tags_.makeImmutable();
                return null;
            case 5:
                return new Builder((byte) 0);
            case 1:
                // Hands both lists to the visitor and stores whatever list it returns, so tags_
                // may be a different list object afterwards.
                this.tags_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) arg0).visitList(this.tags_, ((TagsSetting) arg1).tags_);
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2.
                            // readStringRequireUtf8 rejects invalid UTF-8, and the catch below
                            // wraps that rejection as a RuntimeException.
                            if (tag == 10) {
                                String s = input.readStringRequireUtf8();
                                // The copy is made only while the list is unmodifiable, so one
                                // copy serves all later adds. Duplicates and empty strings are
                                // kept as read.
                                if (!this.tags_.isModifiable()) {
                                    this.tags_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.tags_);
                                }
                                this.tags_.add(s);
                                continue;
                            }
                            // Unknown fields are skipped and not kept. A false result from an
                            // end-group tag, like tag 0, stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Every parse failure leaves as a RuntimeException, with I/O errors first
                        // turned into InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // The lock is taken only until PARSER exists, and the inner null test stops two
                // threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (TagsSetting.class) {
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

    @Override
    public final int getSerializedSize() {
        // A value other than -1 is the size cached by an earlier call.
        int result = this.memoizedSerializedSize;
        if (result != -1) {
            return result;
        }
        int result2 = 0;
        for (int i = 0; i < this.tags_.size(); i++) {
            result2 += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.tags_.get(i));
        }
        // Each element adds one tag byte, because tag 10 fits in a single varint byte, on top of
        // the length varint and string bytes counted in the loop. For example, ["ab", "c"] gives 3
        // + 2 from the loop plus 2 tag bytes = 7, and an empty list gives 0.
        result2 = (this.tags_.size() * 1) + result2 + 0;
        this.memoizedSerializedSize = result2;
        return result2;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Writes elements in list order, each with its own tag, which matches the per-element tag
        // byte counted in getSerializedSize.
        for (int i = 0; i < this.tags_.size(); i++) {
            output.writeString(1, this.tags_.get(i));
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<TagsSetting, Builder> implements TagsSettingOrBuilder {
        /**
         * Used by the builder branch of dynamicMethod; the byte is ignored.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(TagsSetting.getDefaultInstance());
        }
    }

    static {
        // Freezes the shared default instance, including its empty tags_ list, before the class is
        // usable.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
