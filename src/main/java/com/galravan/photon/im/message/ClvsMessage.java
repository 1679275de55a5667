/*
 * Holds a map from string keys to 64-bit integer values and encodes it in protocol buffer wire
 * format, each entry as its own length-delimited field 1 record. The protobuf lite runtime drives
 * creation, merging, parsing and freezing through dynamicMethod, while getSerializedSize and
 * writeTo walk the map with the DefaultEntryHolder codec. The map starts as the shared empty map
 * field and is copied to a mutable one when parsing adds the first entry; MAKE_IMMUTABLE freezes
 * it again. The Builder has no setters, so content comes from parsing or merging.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

public final class ClvsMessage extends GeneratedMessageLite<ClvsMessage, ClvsMessage.Builder> implements ClvsMessageOrBuilder {
    public static final int CLVS_FIELD_NUMBER = 1;
    private static final ClvsMessage DEFAULT_INSTANCE = new ClvsMessage();
    private static volatile Parser<ClvsMessage> PARSER = null;
    /**
     * Starts as the shared empty map field, which must not be written to; MERGE_FROM_STREAM swaps
     * in a mutable copy before adding entries.
     */
    private MapFieldLite<String, Long> clvs_ = MapFieldLite.emptyMapField();

    public static final class Builder extends GeneratedMessageLite.Builder<ClvsMessage, Builder> implements ClvsMessageOrBuilder {
        private Builder() {
            super(ClvsMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ClvsMessage() {
    }

    public static Parser<ClvsMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ClvsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new ClvsMessage();
            case MAKE_IMMUTABLE:
                // The map is frozen along with the message, so a built or parsed message cannot
                // gain entries afterward.
                this.clvs_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                MapFieldLite<String, Long> mapFieldLite = this.clvs_;
                ClvsMessage clvsMessage = (ClvsMessage) second;
                // The visitor decides how the two maps combine, for example merging the other
                // message's entries into this one or comparing them.
                this.clvs_ = ((GeneratedMessageLite.Visitor) first).visitMap(mapFieldLite, clvsMessage.clvs_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) second;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1 as length-delimited (1 << 3 | 2); each occurrence
                            // carries one key and value pair.
                            if (readTag == 10) {
                                MapFieldLite<String, Long> currentClvs = this.clvs_;
                                // The copy is made only while the map is still frozen, so a long
                                // input copies it once rather than once per entry.
                                if (!currentClvs.isMutable()) {
                                    this.clvs_ = currentClvs.mutableCopy();
                                }
                                // A key seen again replaces its earlier value, and an entry
                                // missing its key or value takes "" or 0.
                                ClvsMessage.DefaultEntryHolder.entry.parseInto(this.clvs_, codedInputStream, extensionRegistryLite);
                                continue;
                            }
                            // Unknown tags are skipped; tag 0 or an end-group tag ends the loop.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures leave as unchecked exceptions, and entries already read
                        // stay in the map.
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
                    synchronized (ClvsMessage.class) {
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
        int computeMessageSize;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        for (Map.Entry<String, Long> entry : this.clvs_.entrySet()) {
            // Each entry is sized as a nested record: key "a" with value 5 takes 3 bytes for the
            // key and 2 for the value, plus 1 tag byte and 1 length byte, giving 7; an empty map
            // gives 0.
            computeMessageSize = ClvsMessage.DefaultEntryHolder.entry.computeMessageSize(1, entry.getKey(), entry.getValue());
            size = computeMessageSize + size;
        }
        // The size is cached, so later calls return it without walking the map again.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        for (Map.Entry<String, Long> entry : this.clvs_.entrySet()) {
            // Entries are written in the map's iteration order, each as its own field 1 record.
            ClvsMessage.DefaultEntryHolder.entry.serializeTo(codedOutputStream, 1, entry.getKey(), entry.getValue());
        }
    }

    // Codec for clvs map entries: string keys, int64 values.
    public static final class DefaultEntryHolder {
        /**
         * These defaults are what a decoded entry holds when its key or value field is absent.
         */
        static final MapEntryLite<String, Long> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
    }
}
