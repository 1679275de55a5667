/*
 * Holds a single text string and encodes it in protocol buffer wire format as field 1. Instances
 * start from the shared immutable default, either through the Builder, whose setText copies before
 * writing and then calls the static setter, or through the shared parser. The protobuf lite
 * runtime drives creation, merging, parsing and freezing through dynamicMethod. getSerializedSize
 * and writeTo both leave an empty string off the wire, so empty text reads back as the default.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.Builder> implements TextMessageOrBuilder {
    private static final TextMessage DEFAULT_INSTANCE = new TextMessage();
    /**
     * Created on the first GET_PARSER call under the class lock; volatile so other threads see it
     * fully built.
     */
    private static volatile Parser<TextMessage> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 1;
    public String text_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<TextMessage, Builder> implements TextMessageOrBuilder {
        private Builder() {
            super(TextMessage.DEFAULT_INSTANCE);
        }

        public final Builder setText(String text) {
            // Copies first, so a message already returned by build() is not changed by this call.
            copyOnWrite();
            TextMessage.setText(this.instance, text);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static void setText(TextMessage textMessage, String text) {
        // Null is rejected so text_ stays non-null for the isEmpty checks in VISIT,
        // getSerializedSize and writeTo.
        if (text != null) {
            textMessage.text_ = text;
            return;
        }
        throw new NullPointerException();
    }

    private TextMessage() {
    }

    public static TextMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TextMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Returns the shared default instance.
    public static TextMessage newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                // A non-null result means initialized, since the message has no required fields.
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new TextMessage();
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Empty text counts as unset, since the field has no separate presence flag.
                boolean hasText = !this.text_.isEmpty();
                String text = this.text_;
                TextMessage textMessage = (TextMessage) second;
                boolean otherHasText = !textMessage.text_.isEmpty();
                this.text_ = ((GeneratedMessageLite.Visitor) first).visitString(hasText, text, otherHasText, textMessage.text_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1 as length-delimited (1 << 3 | 2); a later
                            // occurrence replaces the earlier text, and invalid UTF-8 throws.
                            if (readTag == 10) {
                                this.text_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            // Unknown fields are dropped; tag 0 or an end-group tag stops reading.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions wrapping
                        // InvalidProtocolBufferException, and text read before the error stays
                        // set.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (TextMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
        int i = this.memoizedSerializedSize;
        // -1 means not yet computed; after the first call the cached size is returned.
        if (i != -1) {
            return i;
        }
        int size = 0;
        if (!this.text_.isEmpty()) {
            // Example: "hi" takes 1 tag byte, 1 length byte and 2 bytes of UTF-8, so 4; text over
            // 127 bytes needs a 2-byte length.
            size = 0 + CodedOutputStream.computeStringSize(1, this.text_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The skip here matches getSerializedSize, so the two methods must change together.
        if (!this.text_.isEmpty()) {
            codedOutputStream.writeString(1, this.text_);
        }
    }
}
