/*
 * Protobuf-lite message whose single field, number 2, maps string keys to int64 values. On the
 * wire each pair is its own length-delimited entry message, written, sized and parsed through the
 * shared prototype in Defaults. Parsing adds entries one tag at a time into lvs_, first replacing
 * the immutable empty map with a mutable copy. The Builder here has no setters, so entries arrive
 * through MERGE_FROM_STREAM or VISIT. As in FileInfo, one immutable default instance, a lazily
 * created parser and a cached size back the message.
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

public final class LongValueMap extends GeneratedMessageLite<LongValueMap, LongValueMap.Builder> implements LongValueMapOrBuilder {
    private static final LongValueMap DEFAULT_INSTANCE;
    /**
     * Length-delimited field 2, hence tag 2 << 3 | 2 = 18 when parsing.
     */
    public static final int LVS_FIELD_NUMBER = 2;
    private static volatile Parser<LongValueMap> PARSER;
    /**
     * Starts as the shared empty, immutable map field, which is why parsing copies it before the
     * first put.
     */
    private MapFieldLite<String, Long> lvs_ = MapFieldLite.emptyMapField();

    /**
     * Entry prototype with a string key defaulting to "" and an int64 value defaulting to 0; a
     * missing key or value in a parsed entry takes these defaults.
     */
    public static final class Defaults {
        static final MapEntryLite<String, Long> defaultEntry;

        static {
            WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
            WireFormat.FieldType valueType = WireFormat.FieldType.INT64;
            Long defaultValue = 0L;
            defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LongValueMap, Builder> implements LongValueMapOrBuilder {

        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(LongValueMap.getDefaultInstance());
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // One entry message per pair, in the map's iteration order, all under field 2.
        for (Map.Entry<String, Long> entry : this.lvs_.entrySet()) {
            MapEntryLite<String, Long> defaultEntry = Defaults.defaultEntry;
            defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; otherwise the cached total is returned.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        for (Map.Entry<String, Long> entry : this.lvs_.entrySet()) {
            MapEntryLite<String, Long> defaultEntry = Defaults.defaultEntry;
            // Includes tag and length prefix: key "a" with value 1 gives an entry body of 3 + 2 =
            // 5 bytes, plus 2 for tag and length, so 7.
            size += defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    private LongValueMap() {
    }

    public static Parser<LongValueMap> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static LongValueMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Made immutable once, which also freezes its map through MAKE_IMMUTABLE.
        LongValueMap longValueMap = new LongValueMap();
        DEFAULT_INSTANCE = longValueMap;
        longValueMap.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LongValueMap();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // The visitor receives both maps and decides the resulting one.
                this.lvs_ = ((GeneratedMessageLite.Visitor) arg0).visitMap(this.lvs_, ((LongValueMap) arg1).lvs_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads entries until tag 0 or an unknown field that cannot be skipped
                while (!done) {
                    try {
                        int exceptionTag = input.readTag();
                        if (exceptionTag != 0) {
                            if (exceptionTag == 18) {
                                // A shared map must be copied before entries are added
                                if (!this.lvs_.isMutable()) {
                                    this.lvs_ = this.lvs_.mutableCopy();
                                }
                                // Reads one entry and puts its pair into lvs_; a key already
                                // present is overwritten by the later entry.
                                Defaults.defaultEntry.parseInto(this.lvs_, input, extensionRegistry);
                                continue;
                            } else if (input.skipField(exceptionTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Falls through to the final return, which yields DEFAULT_INSTANCE after merging.
                break;
            case MAKE_IMMUTABLE:
                // Freezes the map so later puts fail; the mutableCopy step above handles this
                // during parsing.
                this.lvs_.makeImmutable();
                return null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first callers take the class lock, and exactly
                // one parser is stored.
                if (PARSER == null) {
                    synchronized (LongValueMap.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
