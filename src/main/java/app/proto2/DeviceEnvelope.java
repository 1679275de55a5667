/*
 * Protobuf-lite message that wraps a single optional DeviceInfo as field 1. The runtime calls
 * dynamicMethod by ordinal to get the shared default, visit the field against another instance,
 * parse it from a CodedInputStream, or make instances, builders and the lazily built parser. The
 * nested message is sized and written only when it is non-null, so an empty envelope serializes to
 * zero bytes.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class DeviceEnvelope extends
        GeneratedMessageLite<DeviceEnvelope, DeviceEnvelope.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Null means absent. Repeated field-1 records in one stream are merged into a single value.
     */
    public DeviceInfo device_;

    public DeviceEnvelope() {
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Operations are identified by their position in MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Only the nested message is visited. Nulls on either side are handled inside the
            // visitor.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DeviceEnvelope other = (DeviceEnvelope) arg1;
                device_ = visitor.visitMessage(
                        device_, other.device_);
                return this;
            }
            // Loops over tags until the stream ends. Tag 10 is 1<<3|2, field 1 with a length
            // prefix, and any other tag is skipped.
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag yields 0 at end of input, which ends parsing.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                DeviceInfo.Builder subBuilder = null;
                                // Keeps the earlier DeviceInfo in a builder, so a later record
                                // only overrides the fields it carries.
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
                            default: {
                                // Unknown fields are dropped rather than rejected. A false result
                                // means an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked because the method declares no checked
                        // exceptions. An IOException is wrapped as InvalidProtocolBufferException
                        // first.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            // Ordinal 3 yields null, 4 a new mutable envelope and 5 a builder. Ordinal 6 breaks to
            // the default-instance return below.
            case 3:
                return null;
            case 4:
                return new DeviceEnvelope();
            case 5:
                return new Builder();
            case 6: {
                break;
            }
            case 7: {
                // Creates the parser at most once under the class lock. The volatile read avoids
                // locking after that.
                if (PARSER == null) {
                    synchronized (DeviceEnvelope.class) {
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
     * Builds from the frozen default. It has no setters, so the device is set only through
     * inherited merge or parse.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<DeviceEnvelope, DeviceEnvelope.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final DeviceEnvelope DEFAULT_INSTANCE;

    static {
        // Frozen right after creation, so the shared default cannot be changed through its fields
        // by the runtime.
        DeviceEnvelope defaultInstance = new DeviceEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<DeviceEnvelope> PARSER;

    @Override
    public final int getSerializedSize() {
        // Cached after the first call. A value of -1 marks it as not yet computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // An envelope with a device costs the tag byte, a varint length and the nested size. A
        // 4-byte DeviceInfo gives 1 + 1 + 4 = 6.
        if (device_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Must match getSerializedSize: both skip the field when device_ is null.
        if (device_ != null) {
            output.writeMessage(1, device_ == null ? DeviceInfo.DEFAULT_INSTANCE : device_);
        }
    }
}
