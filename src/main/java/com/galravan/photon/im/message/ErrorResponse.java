/*
 * Holds an int32 ec, two UTF-8 strings em and ap, and a string-to-string map named extra as a
 * protobuf-lite message in fields 1 to 4. Decoding, merging, freezing, builder creation and parser
 * creation all dispatch through dynamicMethod. getSerializedSize and writeTo encode only
 * non-default fields, in field-number order, with each map entry as its own field-4 record. The
 * map starts as a shared, non-mutable empty map and is copied when the first entry is parsed. The
 * Builder here declares no setters of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;

import java.io.IOException;
import java.util.Map;

public final class ErrorResponse extends GeneratedMessageLite<ErrorResponse, ErrorResponse.Builder> implements ErrorResponseOrBuilder {
    public static final int AP_FIELD_NUMBER = 3;
    private static final ErrorResponse DEFAULT_INSTANCE = new ErrorResponse();
    public static final int EC_FIELD_NUMBER = 1;
    public static final int EM_FIELD_NUMBER = 2;
    public static final int EXTRA_FIELD_NUMBER = 4;
    private static volatile Parser<ErrorResponse> PARSER;
    private String ap_ = "";
    private int bitField0_;
    private int ec_;
    private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    private String em_ = "";

    public static final class ExtraEntryDefaults {
        /**
         * Template that encodes and decodes one map entry; key and value are both strings, each
         * defaulting to the empty string.
         */
        static final MapEntryLite<String, String> extraEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ErrorResponse, Builder> implements ErrorResponseOrBuilder {
        private Builder() {
            super(ErrorResponse.getDefaultInstance());
        }
    }

    private ErrorResponse() {
    }

    public static Parser<ErrorResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The cases are the ordinals of GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 4:
                return new ErrorResponse();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes extra_ so the map cannot change once the message itself is frozen.
                this.extra_.makeImmutable();
                return null;
            case 5:
                return new Builder();
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ErrorResponse other = (ErrorResponse) arg1;
                this.ec_ = visitor.visitInt(this.ec_ != 0, this.ec_, other.ec_ != 0, other.ec_);
                // Strings count as present only when non-empty, matching how writeTo omits empty
                // ones.
                this.em_ = visitor.visitString(!this.em_.isEmpty(), this.em_, !other.em_.isEmpty(), other.em_);
                this.ap_ = visitor.visitString(!this.ap_.isEmpty(), this.ap_, !other.ap_.isEmpty(), other.ap_);
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number times eight plus the wire type. 8 is field 1
                        // as a varint; 18, 26 and 34 are fields 2, 3 and 4 as length-delimited
                        // data.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.ec_ = input.readInt32();
                        } else if (tag == 18) {
                            // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with an
                            // InvalidProtocolBufferException, which is wrapped below.
                            this.em_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.ap_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            // The starting map is a shared empty one that is not mutable, so the
                            // first entry copies it; later entries reuse that copy.
                            if (!this.extra_.isMutable()) {
                                this.extra_ = this.extra_.mutableCopy();
                            }
                            ExtraEntryDefaults.extraEntry.parseInto(this.extra_, input, extensionRegistry);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both kinds of failure surface as a RuntimeException wrapping InvalidProtocolBufferException. I/O
                        // errors keep only their message.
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
                // Creates a single parser lazily with double-checked locking over the volatile
                // PARSER field. The recheck inside the lock keeps two threads from each creating
                // one.
                Parser<ErrorResponse> tmpParser = PARSER;
                if (tmpParser == null) {
                    synchronized (ErrorResponse.class) {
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
        // -1 means the size is not yet computed; after the first call, the stored size is
        // returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.ec_ != 0) {
            // Example: ec_ 3, em_ "ab", ap_ empty and no extra entries give 2 + 4 = 6 bytes. That
            // is a tag and varint for field 1, then a tag, a length byte and two bytes for field
            // 2.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.ec_);
        }
        if (!this.em_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.em_);
        }
        if (!this.ap_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.ap_);
        }
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            // Each entry is sized as a nested message under field 4, including its tag and length
            // prefix, so n entries add n separate records.
            size += ExtraEntryDefaults.extraEntry.computeMessageSize(4, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (this.ec_ != 0) {
            output.writeInt32(1, this.ec_);
        }
        if (!this.em_.isEmpty()) {
            output.writeString(2, this.em_);
        }
        if (!this.ap_.isEmpty()) {
            output.writeString(3, this.ap_);
        }
        // Entries go out in the map's iteration order, one field-4 record each, matching the sizes
        // summed in getSerializedSize.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraEntryDefaults.extraEntry.serializeTo(output, 4, entry.getKey(), entry.getValue());
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
