/*
 * Protobuf-lite message with a nested DeviceInfo, two UTF-8 strings and a byte payload, under
 * field numbers 1 to 4. The runtime calls dynamicMethod to get the frozen default instance, merge
 * another message through a visitor, parse a CodedInputStream into this instance, or get one
 * lazily built shared parser. writeTo and getSerializedSize test the same presence conditions: a
 * null detail, an empty string or an empty payload is left out of both.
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

public final class BasicInfo extends GeneratedMessageLite<BasicInfo, BasicInfo.Builder> implements MessageLiteOrBuilder {
    public static final BasicInfo defaultInstance;

    static {
        defaultInstance = new BasicInfo();
        defaultInstance.makeImmutable();
    }

    public DeviceInfo detail_;
    public String name_ = "";
    public String title_ = "";
    public ByteString payload_ = ByteString.EMPTY;

    public BasicInfo() {

    }

    // Operations are selected by the ordinal of the runtime's method enum.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                BasicInfo basicInfo = (BasicInfo) arg1;
                // Merges the other message in field by field; each string and bytes field reaches
                // the visitor with a presence flag for each side, and for the strings a flag is
                // true only when the string is non-empty.
                this.detail_ = visitor.visitMessage(this.detail_, basicInfo.detail_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !basicInfo.name_.isEmpty(), basicInfo.name_);
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, basicInfo.title_.isEmpty() ^ true, basicInfo.title_);
                this.payload_ = visitor.visitByteString(this.payload_ != ByteString.EMPTY, this.payload_, basicInfo.payload_ != ByteString.EMPTY, basicInfo.payload_);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop through done; a
                        // tag is the field number shifted left three bits plus the wire type, so
                        // 10, 18, 26 and 34 are fields 1 to 4 as length-delimited values (18 = 2
                        // << 3 | 2).
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                DeviceInfo.Builder builder = null;
                                // When field 1 was already read, the new occurrence is merged into
                                // a builder of the old value, so repeated nested messages combine
                                // instead of the later one replacing the earlier.
                                if (this.detail_ != null) {
                                    builder = this.detail_.toBuilder();
                                }
                                this.detail_ = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.detail_);
                                    this.detail_ = builder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 18) {
                                // A repeated string simply overwrites, so the last occurrence
                                // wins; readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException.
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 26) {
                                this.title_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 34) {
                                this.payload_ = input.readBytes();
                                continue;
                            }
                            // Tags for other fields are skipped and not kept; skipField returns
                            // false for an end-group tag, which also stops parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as unchecked exceptions; a plain IOException is first
                        // wrapped in InvalidProtocolBufferException so the cause always has that
                        // type.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // Parsed values live on this instance; after the break the method returns the
                // default instance, not this.
                break;
            case 3:
                return null;
            case 4:
                return new BasicInfo();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked locking on the volatile field builds the parser once, even when
                // several threads ask at the same time.
                if (parser == null) {
                    synchronized (BasicInfo.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<BasicInfo> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<BasicInfo, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(defaultInstance);
        }
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields go out in ascending field-number order, and only those getSerializedSize counts,
        // so the reported size matches the written bytes.
        if (this.detail_ != null) {
            DeviceInfo basicInfo = this.detail_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.detail_;
            codedOutputStream.writeMessage(1, basicInfo);
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, this.name_);
        }
        if (!this.title_.isEmpty()) {
            codedOutputStream.writeString(3, this.title_);
        }
        if (!this.payload_.isEmpty()) {
            codedOutputStream.writeBytes(4, this.payload_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // The inherited memoizedSerializedSize is -1 until the first call; nothing here resets it
        // when a public field changes afterwards, so fields should be settled before sizing.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0 + (this.detail_ != null ? CodedOutputStream.computeMessageSize(1, this.detail_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.detail_) : 0);
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
        }
        if (!this.title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.title_);
        }
        if (!this.payload_.isEmpty()) {
            // A bytes field costs tag, length varint and data: a 3-byte payload adds 1 byte of tag
            // for field 4, 1 byte of length and 3 of data, 5 in all.
            ByteString bytes = this.payload_;
            int tagSize = CodedOutputStream.computeTagSize(4);
            int length = bytes.size();
            size += length + CodedOutputStream.computeUInt32SizeNoTag(length) + tagSize;
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
