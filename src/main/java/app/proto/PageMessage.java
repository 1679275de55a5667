/*
 * Holds a protobuf-lite page message with a title string at field 1 and a string-to-int32 map at
 * field 2, with its wire format written by hand. dynamicMethod, routed through PageSwitchMap,
 * creates instances, freezes the map, merges and parses. getSerializedSize and writeTo emit the
 * same fields in the same order under the same default checks. Every map entry is sized, written
 * and parsed through PageEntryDefaults.entryDefaults, and the map starts as a shared empty
 * instance that parsing copies before its first put.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import java.io.IOException;
import java.util.Map;

public final class PageMessage
        extends com.google.protobuf.GeneratedMessageLite<PageMessage, PageBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
    public static final PageMessage DEFAULT_INSTANCE;
    /**
     * Set in the constructor, so every instance, DEFAULT_INSTANCE included, starts with the shared
     * empty map rather than null.
     */
    public com.google.protobuf.MapFieldLite<String, Integer> attributes;

    static {
        // Runs before the PARSER declaration below; that field has no initializer, so its later
        // position resets nothing.
        DEFAULT_INSTANCE = new PageMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public String title_ = "";
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    /**
     * getSerializedSize, writeTo and the parse case all use attributes without a null check, so
     * this assignment must stay.
     */
    public PageMessage() {
        this.attributes = com.google.protobuf.MapFieldLite.emptyMapField();
    }


    /**
     * Gets the serialized size required to write all fields of this message,
     * stored in memoized form
     */
    @Override
    public final int getSerializedSize() {
        // A value of -1 marks an uncomputed size. The cache is not cleared here, so the message
        // must not change once its size has been taken.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }

        int i = 0;

        if (!title_.isEmpty()) {
            // For example, a title of "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
            // all.
            i = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, title_);
        }

        // Each entry counts as its own field 2 message; an empty map adds 0.
        for (Map.Entry<String, Integer> entry : attributes.entrySet()) {
            i += PageEntryDefaults.entryDefaults.computeMessageSize(2, entry.getKey(), entry.getValue());
        }

        this.memoizedSerializedSize = i;
        return i;
    }


    /**
     * Writes this message to the given output.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Field order and default checks match getSerializedSize, which keeps the written length
        // equal to the memoized size.
        if (!title_.isEmpty()) {
            output.writeString(1, title_);
        }
        // Entries are written in the map's iteration order, one field 2 record each.
        for (Map.Entry<String, Integer> entry : this.attributes.entrySet()) {
            PageEntryDefaults.entryDefaults.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }

    }

    @Override
    public final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // PageSwitchMap turns ordinal 4 into case 1 and ordinal 7 into case 8; a slot left at 0
        // reaches default and throws.
        switch (PageSwitchMap.methodOrdinals[method.ordinal()]) {
            case 1: {
                return new PageMessage();
            }
            case 2: {
                return DEFAULT_INSTANCE;
            }
            case 3: {
                // Freezes the map in place, so later puts on it throw
                // UnsupportedOperationException.
                this.attributes.makeImmutable();
                return null;
            }
            case 4: {
                return new PageBuilder();
            }
            case 5: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PageMessage other = (PageMessage) arg1;
                title_ = visitor.visitString(!title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                // The title's presence flag is its non-empty test; the map passes no flag and is
                // combined by the visitor.
                this.attributes = visitor.visitMap(attributes, other.attributes);

                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at the end of input or skipField meets an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 10 is field 1 and tag 18 is field 2, each (field << 3) | 2 for a
                        // length-delimited value. Other tags are skipped and their data dropped.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                java.lang.String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                            case 18: {
                                // the shared empty map is immutable, so copy it before parsing into it
                                if (!this.attributes.isMutable()) {
                                    this.attributes = this.attributes.mutableCopy();
                                }
                                // Each tag 18 record holds one entry, which is put into the map,
                                // so a repeated key keeps the later value.
                                PageEntryDefaults.entryDefaults.parseInto(this.attributes,
                                        input, extensionRegistry);
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Wrapped as unchecked because dynamicMethod declares no checked
                        // exceptions; plain I/O errors are first recast as
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
            }
            // Case 6 falls through to here, so a parse returns DEFAULT_INSTANCE instead of this.
            case 7:
                break;
            case 8: {
                // Double-checked locking on the volatile PARSER builds at most one parser even
                // when threads race.
                if (PARSER == null) {
                    synchronized (PageMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser cached by dynamicMethod case 8, creating it on first use.
     */
    public static com.google.protobuf.Parser<PageMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
