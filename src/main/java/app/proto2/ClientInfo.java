/*
 * Protobuf-lite message with an optional nested DeviceInfo as field 1, two UTF-8 strings as fields
 * 2 and 3, and raw bytes as field 4. The runtime drives it through dynamicMethod, which picks an
 * operation by ordinal: it returns the shared default, visits fields against another instance,
 * parses a CodedInputStream, or creates instances, builders and a lazily built parser.
 * getSerializedSize and writeTo apply the same skip rules, so a null message, empty string or
 * empty bytes takes no space on the wire. A frozen static default seeds every Builder.
 */
package app.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class ClientInfo extends
        GeneratedMessageLite<ClientInfo, ClientInfo.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Null means field 1 is absent. A second field-1 record in the same stream is merged into this
     * value rather than replacing it.
     */
    public DeviceInfo device_;
    public String appName_ = "";
    public String appVersion_ = "";
    /**
     * Starts as the shared empty ByteString. Size and write skip it while it is empty.
     */
    public ByteString extra_ =
            ByteString.EMPTY;

    public ClientInfo() {
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Operations are identified by their position in MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Each scalar goes to the visitor with a presence flag that counts an empty string or
            // empty bytes as unset. Returning this keeps the visited values in the current
            // instance.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ClientInfo other = (ClientInfo) arg1;
                device_ = visitor.visitMessage(
                        device_, other.device_);

                appName_ = visitor.visitString(
                        !appName_.isEmpty(), appName_,
                        !other.appName_.isEmpty(), other.appName_);
                appVersion_ = visitor.visitString(
                        !appVersion_.isEmpty(), appVersion_,
                        !other.appVersion_.isEmpty(), other.appVersion_);
                extra_ = visitor.visitByteString(
                        extra_ != ByteString.EMPTY, extra_,
                        other.extra_ != ByteString.EMPTY,
                        other.extra_);
                return this;
            }
            // Reads tags until the stream ends. A tag is the field number shifted left three bits
            // plus the wire type, so 10 = 1<<3|2 is field 1 length-delimited, and 18, 26 and 34
            // are fields 2, 3 and 4.
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at end of input, which stops the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                DeviceInfo.Builder subBuilder = null;
                                // When field 1 was already read, a builder of the old value is
                                // made first. Fields in the later record then overwrite it while
                                // the other fields are kept.
                                if (device_ != null) {
                                    subBuilder = device_.toBuilder();
                                }
                                device_ = input.readMessage(
                                        DeviceInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(device_);
                                    device_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                // Bytes that are not valid UTF-8 raise
                                // InvalidProtocolBufferException instead of being decoded.
                                appName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                appVersion_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                extra_ = input.readBytes();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped, so extra data from a sender still
                                // parses. skipField returns false on an end-group tag, which also
                                // ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // unchecked. A plain IOException is first turned into
                        // InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            // Ordinal 3 returns null, 4 a new mutable message and 5 a fresh builder. Ordinal 6
            // breaks out and reaches the final return of the default instance.
            case 3:
                return null;
            case 4:
                return new ClientInfo();
            case 5:
                return new Builder();
            case 6: {
                break;
            }
            case 7: {
                // Double-checked locking builds one parser for the class. The volatile field lets
                // other threads see the finished parser.
                if (PARSER == null) {
                    synchronized (ClientInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
     * Starts from the immutable default and adds no setters of its own, so its fields change only
     * through inherited merge and parse calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ClientInfo, ClientInfo.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    public static final ClientInfo DEFAULT_INSTANCE;

    static {
        // The default is made immutable once the class loads, and the parser and every Builder
        // share it.
        ClientInfo defaultInstance = new ClientInfo();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ClientInfo> PARSER;

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet. The first result is stored in
        // memoizedSerializedSize and returned on later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (device_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
        if (!appName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, appName_);
        }
        if (!appVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, appVersion_);
        }
        // For 3 bytes of extra_, the field-4 tag takes 1 byte and the length 3 takes 1 varint
        // byte, so the total is 1 + 1 + 3 = 5.
        if (!extra_.isEmpty()) {
            // tag, length prefix and the raw bytes
            int tagSize = CodedOutputStream.computeTagSize(4);
            int length = extra_.size();
            size += CodedOutputStream.computeUInt32SizeNoTag(length) + length + tagSize;
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes in ascending field order under the same conditions used in getSerializedSize, so
        // the byte count written matches the cached size.
        if (device_ != null) {
            output.writeMessage(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
        if (!appName_.isEmpty()) {
            output.writeString(2, appName_);
        }
        if (!appVersion_.isEmpty()) {
            output.writeString(3, appVersion_);
        }
        if (!extra_.isEmpty()) {
            output.writeBytes(4, extra_);
        }
    }
}
