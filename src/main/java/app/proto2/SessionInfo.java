/*
 * Protobuf-lite message with an optional nested DeviceInfo as field 1 and two UTF-8 strings as
 * fields 2 and 3. The runtime calls dynamicMethod by ordinal to get the shared default, visit
 * fields against another instance, parse from a CodedInputStream, or create instances, builders
 * and the lazily built parser. Sizing and writing skip a null device and empty strings, so an
 * all-default message encodes to nothing. The frozen static default seeds each Builder.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class SessionInfo extends
        GeneratedMessageLite<SessionInfo, SessionInfo.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Null means absent. A repeated field-1 record in the same input merges into the value already
     * held.
     */
    public DeviceInfo device_;
    /**
     * An empty token or locale is treated as unset: it is neither written nor counted in the size.
     */
    public String token_ = "";
    public String locale_ = "";

    public SessionInfo() {
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Operations are identified by their position in MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Strings are visited with a presence flag that counts empty as unset. Returning this
            // keeps the results in this instance.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SessionInfo other = (SessionInfo) arg1;
                device_ = visitor.visitMessage(
                        device_, other.device_);
                token_ = visitor.visitString(
                        !token_.isEmpty(), token_,
                        !other.token_.isEmpty(), other.token_);
                locale_ = visitor.visitString(
                        !locale_.isEmpty(), locale_,
                        !other.locale_.isEmpty(), other.locale_);
                return this;
            }
            // Reads tags until end of input. 10 = 1<<3|2 is the length-delimited field 1, and 18
            // and 26 are fields 2 and 3.
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 once the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                DeviceInfo.Builder subBuilder = null;
                                // An earlier DeviceInfo is turned into a builder and the new
                                // record merged over it. Fields present in both take the later
                                // value.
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
                                // Invalid UTF-8 raises InvalidProtocolBufferException.
                                token_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                locale_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped rather than failing. skipField returns
                                // false on an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Turned into unchecked exceptions because dynamicMethod declares none.
                        // IOExceptions are wrapped as InvalidProtocolBufferException first.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            // Ordinal 3 returns null, 4 a new mutable message and 5 a builder. Ordinal 6 breaks to
            // the default-instance return at the end.
            case 3:
                return null;
            case 4:
                return new SessionInfo();
            case 5:
                return new Builder();
            case 6: {
                break;
            }
            case 7: {
                // One parser per class, built under the class lock. The volatile field skips the
                // lock once the parser is set.
                if (PARSER == null) {
                    synchronized (SessionInfo.class) {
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
     * Built from the immutable default. It has no setters of its own, so fields are filled only by
     * inherited merge or parse calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<SessionInfo, SessionInfo.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final SessionInfo DEFAULT_INSTANCE;

    static {
        // Frozen after creation. The parser and every Builder share this default.
        SessionInfo defaultInstance = new SessionInfo();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<SessionInfo> PARSER;

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not computed. The first computed size is cached and reused.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (device_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
        // A token of 5 ASCII characters costs 1 tag byte + 1 length byte + 5 = 7 bytes.
        if (!token_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, token_);
        }
        if (!locale_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, locale_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Same order and conditions as getSerializedSize, so the bytes written match the cached
        // size.
        if (device_ != null) {
            output.writeMessage(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
        if (!token_.isEmpty()) {
            output.writeString(2, token_);
        }
        if (!locale_.isEmpty()) {
            output.writeString(3, locale_);
        }
    }
}
