/*
 * Protobuf-lite message holding a nested DeviceInfo under field 1 and four UTF-8 strings under
 * fields 2 to 5. dynamicMethod is the runtime's single entry point: it hands out the frozen
 * default instance, merges another message through a visitor, reads tags from a CodedInputStream
 * into this instance, creates builders and new instances, and lazily builds one shared parser.
 * Encoding treats empty strings and a null nested message as absent, and writeTo and
 * getSerializedSize test the same conditions in the same order, so sizes and bytes agree.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class ExtendedInfo extends GeneratedMessageLite<ExtendedInfo, ExtendedInfo.Builder> implements MessageLiteOrBuilder {
    public static final ExtendedInfo defaultInstance;

    static {
        defaultInstance = new ExtendedInfo();
        defaultInstance.makeImmutable();
    }

    public DeviceInfo detail_;
    public String name_ = "";
    public String title_ = "";
    public String url_ = "";
    public String summary_ = "";

    public ExtendedInfo() {

    }

    // Operations are selected by the ordinal of the runtime's method enum.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ExtendedInfo extendedInfo = (ExtendedInfo) arg1;
                // visitMessage receives both nested values, either possibly null, and decides how
                // they combine; the strings carry non-empty flags, so an empty string on either
                // side counts as unset.
                this.detail_ = visitor.visitMessage(this.detail_, extendedInfo.detail_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !extendedInfo.name_.isEmpty(), extendedInfo.name_);
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !extendedInfo.title_.isEmpty(), extendedInfo.title_);
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !extendedInfo.url_.isEmpty(), extendedInfo.url_);
                this.summary_ = visitor.visitString(!this.summary_.isEmpty(), this.summary_, extendedInfo.summary_.isEmpty() ^ true, extendedInfo.summary_);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks end of input; tag 42 is field 5 with wire type 2 (5 <<
                        // 3 | 2), and the earlier tags follow the same rule for fields 1 to 4.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                DeviceInfo.Builder builder = null;
                                // Merging into a builder of the existing value makes a second
                                // field-1 occurrence update the nested message rather than discard
                                // what was read before.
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
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 26) {
                                this.title_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 34) {
                                // url and summary are read like name and title: UTF-8 checked,
                                // last occurrence winning.
                                this.url_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 42) {
                                this.summary_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Tags for other fields are skipped and not kept; parsing stops when
                            // skipField returns false, which it does for an end-group tag.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Errors escape as RuntimeException around an
                        // InvalidProtocolBufferException, so callers of dynamicMethod face no
                        // checked exception.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // Like case 6, this reaches the final return of the default instance; the parsed
                // data stays in this object.
                break;
            case 3:
                return null;
            case 4:
                return new ExtendedInfo();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Only the first caller to find parser null builds it under the class lock; the
                // volatile field lets other threads see the finished object.
                if (parser == null) {
                    synchronized (ExtendedInfo.class) {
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

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ExtendedInfo> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<ExtendedInfo, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(defaultInstance);
        }
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Field 1 is written only when detail_ is non-null; an empty nested message still costs 2
        // bytes, one for the tag and one for a zero length.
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
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(4, this.url_);
        }
        if (!this.summary_.isEmpty()) {
            codedOutputStream.writeString(5, this.summary_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; after the first call the stored value is returned even if
        // public fields were reassigned since.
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
        // Each string costs tag, length varint and UTF-8 bytes: a url of 20 ASCII characters adds
        // 1 + 1 + 20 = 22 bytes.
        if (!this.url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.url_);
        }
        if (!this.summary_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.summary_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
