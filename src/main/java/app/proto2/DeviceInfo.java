/*
 * Protobuf-lite message holding device details: three int32 fields (1, 5, 6), three UTF-8 strings
 * (2, 3, 4) and an int64 as field 7. dynamicMethod dispatches by ordinal to return the default,
 * visit fields, parse from a CodedInputStream, or create instances, builders and a shared parser.
 * The other messages here parse their nested device through parser(). A Builder sets a few fields
 * by copying the frozen default before each write. Zero numbers and empty strings are treated as
 * unset and take no bytes when serialized.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DeviceInfo extends
        GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements
        MessageLiteOrBuilder {

    /**
     * A zero value in kind_, level_, code_ or timestamp_ is the same as unset and is left out of
     * the output.
     */
    public int kind_;
    public String os_ = "";
    public String release_ = "";
    public String model_ = "";
    public int level_;
    public int code_;
    public long timestamp_;

    public DeviceInfo() {
    }

    /**
     * Goes through the default instance, so every caller gets the one lazily created parser from
     * the parser case below.
     */
    public static Parser<DeviceInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Operations are identified by their position in MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Each field goes to the visitor with a presence flag: non-zero for numbers, non-empty
            // for strings. Defaults therefore count as not set.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DeviceInfo other = (DeviceInfo) arg1;
                kind_ = visitor.visitInt(kind_ != 0, kind_,
                        other.kind_ != 0, other.kind_);

                os_ = visitor.visitString(!os_.isEmpty(), os_,
                        !other.os_.isEmpty(), other.os_);

                release_ = visitor.visitString(
                        !release_.isEmpty(), release_,
                        !other.release_.isEmpty(), other.release_);

                model_ = visitor.visitString(
                        !model_.isEmpty(), model_,
                        !other.model_.isEmpty(), other.model_);

                level_ = visitor.visitInt(level_ != 0, level_,
                        other.level_ != 0, other.level_);

                code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);

                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);

                return this;
            }
            // Reads tags until end of input. Varint fields use wire type 0, so 8 = 1<<3 is field 1
            // and 40, 48 and 56 are fields 5, 6 and 7. Strings use type 2, giving 18, 26 and 34
            // for fields 2 to 4.
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // A zero tag marks end of input.
                            case 0:
                                done = true;
                                break;

                            case 8: {
                                kind_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Fails with InvalidProtocolBufferException if the bytes are not
                                // valid UTF-8.
                                os_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                release_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                model_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 40: {
                                level_ = input.readInt32();
                                break;
                            }
                            case 48: {
                                code_ = input.readInt32();
                                break;
                            }
                            case 56: {
                                // Read as a signed 64-bit varint to match writeInt64 in writeTo.
                                timestamp_ = input.readInt64();
                                break;
                            }

                            default: {
                                // Unknown tags are skipped so unknown fields do not fail the
                                // parse. A false return, from an end-group tag, ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked since the method declares no checked exceptions. An
                        // IOException becomes InvalidProtocolBufferException with its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            }
            // Ordinal 3 returns null, 4 a new mutable DeviceInfo and 5 a builder. Ordinal 6 falls
            // to the final return of the default.
            case 3:
                return null;
            case 4:
                return new DeviceInfo();
            case 5:
                return new Builder();
            case 6: {
                break;
            }
            case 7: {
                // Double-checked creation under the class lock. The volatile field publishes the
                // parser to other threads.
                if (PARSER == null) {
                    synchronized (DeviceInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
     * Starts from the immutable default. Each setter calls copyOnWrite before changing instance,
     * so the shared default is never written.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<DeviceInfo, DeviceInfo.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Stores a fixed string in os_, so field 2 is then written.
         */
        public void setOsAndroid() {
            copyOnWrite();
            instance.os_ = "Android";
        }

        /**
         * Rejects null with NullPointerException. An empty string is accepted but counts as unset
         * when serialized.
         */
        public void setRelease(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.release_ = value;
        }

        /**
         * Any int is accepted. 0 makes field 6 disappear from the output.
         */
        public void setCode(int value) {
            copyOnWrite();
            instance.code_ = value;
        }

        /**
         * Always stores 1 in kind_. That non-zero value is written as field 1.
         */
        public void setKind() {
            copyOnWrite();
            instance.kind_ = 1;
        }

        /**
         * Any long is accepted. 0L leaves field 7 out of the output.
         */
        public void setTimestamp(long value) {
            copyOnWrite();
            instance.timestamp_ = value;
        }

    }

    public static final DeviceInfo DEFAULT_INSTANCE;

    static {
        // The default is frozen at class load and shared by parser() and every Builder.
        DEFAULT_INSTANCE = new DeviceInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo> PARSER;

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not computed. After the first call the cached value is returned.
        if (size != -1) return size;

        size = 0;
        // Each int32 costs a tag byte plus its varint. kind_ = 1 takes 1 + 1 = 2 bytes, while a
        // negative int32 is sign-extended to a ten-byte varint, so level_ = -1 takes 1 + 10 = 11.
        if (kind_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, kind_);
        }
        if (!os_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, os_);
        }
        if (!release_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, release_);
        }
        if (!model_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, model_);
        }
        if (level_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, level_);
        }
        if (code_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, code_);
        }
        if (timestamp_ != 0L) {
            // timestamp_ is a signed varint, so larger values take more bytes, up to ten.
            size += CodedOutputStream.computeInt64Size(7, timestamp_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes in field order with the same checks as getSerializedSize, keeping the output
        // length equal to the cached size.
        if (kind_ != 0) {
            output.writeInt32(1, kind_);
        }
        if (!os_.isEmpty()) {
            output.writeString(2, os_);
        }
        if (!release_.isEmpty()) {
            output.writeString(3, release_);
        }
        if (!model_.isEmpty()) {
            output.writeString(4, model_);
        }
        if (level_ != 0) {
            output.writeInt32(5, level_);
        }
        if (code_ != 0) {
            output.writeInt32(6, code_);
        }
        if (timestamp_ != 0L) {
            output.writeInt64(7, timestamp_);
        }
    }

}
