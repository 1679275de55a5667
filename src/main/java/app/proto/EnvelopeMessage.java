/*
 * Holds a protobuf-lite message with a name (field 1), a kind (field 2), an int64 timestamp (field
 * 3) and a nested ItemRecord (field 4), and implements its wire format by hand. dynamicMethod
 * picks a case through RecordSwitchMap and handles instance creation, merging, stream parsing and
 * parser lookup. getSerializedSize and writeTo walk the same fields in the same order and skip any
 * field at its default (empty string, zero or null), so the two must change together.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

public final class EnvelopeMessage extends
        com.google.protobuf.GeneratedMessageLite<EnvelopeMessage, EnvelopeBuilder2>
        implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Created lazily by case 8 of dynamicMethod. It is volatile so that the double-checked lock
     * publishes a fully built parser to threads that skip the lock.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public static final EnvelopeMessage DEFAULT_INSTANCE;

    static {
        // Built and frozen during class initialization; cases 2 and 8 and the fallthrough return
        // all hand out this one shared instance.
        DEFAULT_INSTANCE = new EnvelopeMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public String kind_ = "";
    public String name_ = "";
    public ItemRecord item_;
    public long timestamp_;

    /**
     * Returns the parser that dynamicMethod case 8 creates on first request and caches in PARSER.
     */
    public static com.google.protobuf.Parser<EnvelopeMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @java.lang.Override
    public final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // The enum ordinal is remapped through RecordSwitchMap, so ordinal 4 lands on case 1 and
        // ordinal 7 on case 8. An ordinal whose slot was left 0 falls to default and throws.
        switch (RecordSwitchMap.methodOrdinals[method.ordinal()]) {
            case 1: {
                return new EnvelopeMessage();
            }
            case 2: {
                return DEFAULT_INSTANCE;
            }
            case 3: {
                // There is nothing to freeze, because this message has no map or list fields,
                // unlike PageMessage and ItemRecord.
                return null;
            }
            case 4: {
                return new EnvelopeBuilder2();
            }
            case 5: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                EnvelopeMessage other = (EnvelopeMessage) arg1;

                // Each field passes a presence flag taken from its non-default test, so an empty
                // string or a zero timestamp is reported as absent on either side.
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                kind_ = visitor.visitString(!kind_.isEmpty(), kind_,
                        !other.kind_.isEmpty(), other.kind_);
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                // The nested message passes no flag; null stands for absent.
                item_ = visitor.visitMessage(item_, other.item_);
                return this;
            }
            case 6: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until readTag returns 0 at the end of input or skipField meets an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag is the field number shifted left by 3, plus the wire type. 10 is
                        // field 1 with type 2 (length-delimited), 18 is field 2, 24 is field 3 as
                        // a varint (type 0), and 34 is field 4.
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
                                // Throws InvalidProtocolBufferException if the bytes are not valid
                                // UTF-8; that exception is wrapped by the catch below.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                kind_ = s;
                                break;
                            }
                            case 24: {

                                timestamp_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                // merge into an already present item instead of replacing it
                                ItemBuilder subBuilder = null;
                                if (item_ != null) {
                                    subBuilder = item_.toBuilder();
                                }
                                // The parsed item is always a fresh object. When an item was
                                // already set, its fields are laid down first and the new item's
                                // set fields overlay them, so a field 4 that appears twice in the
                                // stream combines both occurrences.
                                item_ = input.readMessage(ItemRecord.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(item_);
                                    item_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions, since dynamicMethod declares
                        // no checked ones.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        // Plain I/O failures are first recast as InvalidProtocolBufferException
                        // with the same message, then wrapped.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
            }
            // Case 6 has no break after its loop, so parsing falls through to here and the method
            // returns DEFAULT_INSTANCE rather than this.
            case 7:
                break;
            case 8: {
                // Double-checked locking: the unsynchronized read skips the lock once PARSER is
                // set, and the second check stops two racing threads from each building a parser.
                if (PARSER == null) {
                    synchronized (EnvelopeMessage.class) {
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
     * Gets the serialized size required to write all fields of this message,
     * stored in memoized form
     */
    @Override
    public final int getSerializedSize() {
        // A value of -1 marks a size not yet computed. Nothing here resets the cache, so fields
        // must not change after the first call.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }

        int i = 0;

        if (!name_.isEmpty()) {
            // Each compute call counts the tag, the length prefix and the payload. For example,
            // field 1 with name "ab" takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            i = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, name_);
        }

        if (!kind_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(2, kind_);
        }

        if (timestamp_ != 0L) {
            // An int64 is sized as a varint, so a negative timestamp takes the full 10 bytes plus
            // 1 tag byte.
            i += com.google.protobuf.CodedOutputStream.computeInt64Size(3, timestamp_);
        }

        if (item_ != null) {
            // Adds the nested item's own serialized size plus its length prefix and tag.
            i += com.google.protobuf.CodedOutputStream.computeMessageSize(4, item_ == null ? ItemRecord.DEFAULT_INSTANCE : item_);
        }

        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Writes this message to the given output.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {

        // Fields go out in ascending field number under the same default checks as
        // getSerializedSize, so the byte count written matches the memoized size.
        if (!name_.isEmpty()) {
            output.writeString(1, name_);
        }

        if (!kind_.isEmpty()) {
            output.writeString(2, kind_);
        }

        if (timestamp_ != 0L) {
            output.writeInt64(3, timestamp_);
        }

        if (item_ != null) {
            output.writeMessage(4, item_ == null ? ItemRecord.DEFAULT_INSTANCE : item_);
        }
    }

}
