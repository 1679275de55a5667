/*
 * Defines a protobuf-lite authentication message with six scalar fields (five strings and an int
 * version) and a string-to-string extra map, along with its own wire encoding. A frozen default
 * instance, built in the static block, is the template for the builder and for the lazily created
 * parser. The protobuf-lite runtime calls dynamicMethod to parse, merge, freeze and create
 * instances. The builder copies on write and then changes its instance through the static setters.
 * getSerializedSize and writeTo treat empty strings and a zero version as unset and skip the same
 * fields, so the computed size matches the bytes written.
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

public final class AuthRequest extends GeneratedMessageLite<AuthRequest, AuthRequest.AuthRequestBuilder> implements AuthRequestOrBuilder {
    public static final int APPID_FIELD_NUMBER = 1;
    public static final int CLIENTTYPE_FIELD_NUMBER = 5;
    public static final int DEVICEID_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 100;
    private static final AuthRequest DEFAULT_INSTANCE;
    private static volatile Parser<AuthRequest> PARSER = null;
    public static final int TOKEN_FIELD_NUMBER = 2;
    public static final int USERID_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 6;
    private int bitField0_;
    private String appId = "";
    private String clientType = "";
    private String deviceId = "";
    /**
     * Starts as the shared empty map field. Every write path, getMutableExtraMap and the parse
     * loop alike, first swaps in a mutable copy.
     */
    private MapFieldLite<String, String> extra = MapFieldLite.emptyMapField();
    private String token = "";
    private String userId = "";
    /**
     * Zero means unset: it is not written, and in a merge a zero in the other message leaves this
     * value in place.
     */
    private int version;

    static {
        // Freezing at class load runs MAKE_IMMUTABLE, which locks the empty extra map, so anything
        // that writes must copy first.
        AuthRequest authRequest = new AuthRequest();
        DEFAULT_INSTANCE = authRequest;
        authRequest.makeImmutable();
    }

    private AuthRequest() {
    }

    /**
     * Template entry typed string-to-string with empty defaults. Parsing, sizing and writing all
     * encode map entries through it as nested messages.
     */
    public static final class ExtraDefaultHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * The protobuf-lite runtime dispatches construction, merging, parsing and parser lookup
     * through this one method. Cases that break fall through and return DEFAULT_INSTANCE.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AuthRequest();
            case IS_INITIALIZED:
                // A non-null return is read as initialized, so every AuthRequest counts as
                // initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the map needs freezing, because the other fields are strings and an int.
                this.extra.makeImmutable();
                return null;
            case NEW_BUILDER:
                // The byte argument only selects the public constructor and is ignored.
                return new AuthRequestBuilder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AuthRequest other = (AuthRequest) arg1;
                // For each string, non-emptiness is the has-flag passed to the visitor. With the
                // merge visitor a non-empty value from other replaces this one, e.g. this "a" and
                // other "" keeps "a".
                this.appId = visitor.visitString(!this.appId.isEmpty(), this.appId, !other.appId.isEmpty(), other.appId);
                this.token = visitor.visitString(!this.token.isEmpty(), this.token, !other.token.isEmpty(), other.token);
                this.userId = visitor.visitString(!this.userId.isEmpty(), this.userId, !other.userId.isEmpty(), other.userId);
                this.deviceId = visitor.visitString(!this.deviceId.isEmpty(), this.deviceId, !other.deviceId.isEmpty(), other.deviceId);
                this.clientType = visitor.visitString(!this.clientType.isEmpty(), this.clientType, !other.clientType.isEmpty(), other.clientType);
                int thisVersion = this.version;
                boolean firstBool = thisVersion != 0;
                int otherVersion = other.version;
                this.version = visitor.visitInt(firstBool, thisVersion, otherVersion != 0, otherVersion);
                // The whole maps go to the visitor; a merge adds other's entries to this map.
                this.extra = visitor.visitMap(this.extra, other.extra);
                // Bits are ORed only for the merge visitor; any other visitor leaves this field
                // unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // Each tag is the field number shifted left by 3, ORed with the wire type,
                        // e.g. appId is 1<<3|2 = 10, version is 6<<3|0 = 48 and extra is 100<<3|2
                        // = 802. A tag of 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Invalid UTF-8 makes readStringRequireUtf8 throw
                            // InvalidProtocolBufferException, which is wrapped below.
                            this.appId = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.token = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.userId = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.deviceId = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.clientType = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            // A field that appears more than once keeps the last value read, for
                            // the strings too.
                            this.version = input.readInt32();
                        } else if (tag == 802) {
                            // While extra.isMutable() is false, the map is replaced by mutableCopy() first,
                            // so parsed entries never land in a map another instance may hold.
                            if (!this.extra.isMutable()) {
                                this.extra = this.extra.mutableCopy();
                            }
                            // Each occurrence of tag 802 carries one key/value entry, and a
                            // repeated key overwrites the earlier entry.
                            ExtraDefaultHolder.defaultEntry.parseInto(this.extra, input, extensionRegistry);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape as unchecked exceptions because dynamicMethod
                        // declares no checked exceptions.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // Other I/O errors become an InvalidProtocolBufferException that keeps
                        // only the message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates one parser, bound to the
                // default instance, on first request.
                if (PARSER == null) {
                    synchronized (AuthRequest.class) {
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

    public static AuthRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AuthRequest> parser() {
        // Goes through GET_PARSER, so every caller shares the same lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Holds its own instance of the message and changes it only through AuthRequest's static
     * setters, each call preceded by copyOnWrite.
     */
    public static final class AuthRequestBuilder extends GeneratedMessageLite.Builder<AuthRequest, AuthRequestBuilder> implements AuthRequestOrBuilder {
        public AuthRequestBuilder(byte b) {
            this();
        }

        private AuthRequestBuilder() {
            super(AuthRequest.getDefaultInstance());
        }

        public final AuthRequestBuilder setAppId(String value) {
            // copyOnWrite copies the instance if build() has already handed it out, so a built
            // message does not change afterwards.
            copyOnWrite();
            AuthRequest.setAppId(this.instance, value);
            return this;
        }

        public final AuthRequestBuilder setToken(String value) {
            copyOnWrite();
            AuthRequest.setToken(this.instance, value);
            return this;
        }

        public final AuthRequestBuilder setUserId(String value) {
            copyOnWrite();
            AuthRequest.setUserId(this.instance, value);
            return this;
        }

        public final AuthRequestBuilder setDeviceId(String value) {
            copyOnWrite();
            AuthRequest.setDeviceId(this.instance, value);
            return this;
        }

        public final AuthRequestBuilder setClientType(String value) {
            copyOnWrite();
            AuthRequest.setClientType(this.instance, value);
            return this;
        }

        /**
         * Takes no argument because the static setter writes a fixed version.
         */
        public final AuthRequestBuilder setDefaultVersion() {
            copyOnWrite();
            AuthRequest.setDefaultVersion(this.instance);
            return this;
        }

        public final AuthRequestBuilder putExtra(String key, String value) {
            // A null value throws NullPointerException here, before any copy is made.
            value.getClass();
            copyOnWrite();
            AuthRequest.getMutableExtraMap(this.instance).put(key, value);
            return this;
        }

        public final AuthRequestBuilder putAllExtra(Map<String, String> value) {
            copyOnWrite();
            // Adds every entry of the given map and overwrites keys that already exist.
            AuthRequest.getMutableExtraMap(this.instance).putAll(value);
            return this;
        }
    }

    public static AuthRequestBuilder newBuilder() {
        // Starts from the empty default instance, so every field stays unset until it is set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    // Sets the protocol version to 2.
    public static void setDefaultVersion(AuthRequest instance) {
        instance.version = 2;
    }

    public static void setAppId(AuthRequest instance, String value) {
        // getClass() on a null value throws NullPointerException before the field changes; every
        // string setter uses this guard.
        value.getClass();
        instance.appId = value;
    }

    public static void setToken(AuthRequest instance, String value) {
        value.getClass();
        instance.token = value;
    }

    public static void setUserId(AuthRequest instance, String value) {
        value.getClass();
        instance.userId = value;
    }

    public static void setDeviceId(AuthRequest instance, String value) {
        value.getClass();
        instance.deviceId = value;
    }

    public static void setClientType(AuthRequest instance, String value) {
        value.getClass();
        instance.clientType = value;
    }

    public static Map<String, String> getMutableExtraMap(AuthRequest instance) {
        MapFieldLite<String, String> mapField = instance.extra;
        if (!mapField.isMutable()) {
            // A frozen map is replaced by a mutable copy that this instance keeps, so later calls
            // reuse that copy.
            instance.extra = mapField.mutableCopy();
        }
        return instance.extra;
    }

    @Override
    public final int getSerializedSize() {
        int size;
        // -1 means not yet computed; after the first call the cached size is returned without
        // reading the fields again.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if (this.appId.isEmpty()) {
            size = 0;
        } else {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, e.g. appId
            // "abc" takes 1 + 1 + 3 = 5 bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, this.appId);
        }
        if (!this.token.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.token);
        }
        if (!this.userId.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.userId);
        }
        if (!this.deviceId.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.deviceId);
        }
        if (!this.clientType.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.clientType);
        }
        int version = this.version;
        if (version != 0) {
            // int32 is written as a varint: version 2 takes 1 tag byte + 1 = 2 bytes, while a
            // negative value takes 10 bytes.
            size += CodedOutputStream.computeInt32Size(6, version);
        }
        for (Map.Entry<String, String> entry : this.extra.entrySet()) {
            // Each entry is sized as a nested message under field 100, whose tag needs 2 bytes
            // because 802 is greater than 127.
            size += ExtraDefaultHolder.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in field-number order and skips them under the same conditions as
     * getSerializedSize. Both methods must change together, or the reported size will not match
     * the bytes written.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!this.appId.isEmpty()) {
            output.writeString(1, this.appId);
        }
        if (!this.token.isEmpty()) {
            output.writeString(2, this.token);
        }
        if (!this.userId.isEmpty()) {
            output.writeString(3, this.userId);
        }
        if (!this.deviceId.isEmpty()) {
            output.writeString(4, this.deviceId);
        }
        if (!this.clientType.isEmpty()) {
            output.writeString(5, this.clientType);
        }
        int version = this.version;
        if (version != 0) {
            output.writeInt32(6, version);
        }
        for (Map.Entry<String, String> entry : this.extra.entrySet()) {
            // Writes entries in the map's iteration order, one field-100 record each.
            ExtraDefaultHolder.defaultEntry.serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
    }
}
