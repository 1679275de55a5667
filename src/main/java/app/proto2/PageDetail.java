/*
 * Encodes and decodes by hand a protobuf-lite message made of an optional DeviceInfo in field 1
 * and three strings in fields 2 to 4. The runtime reaches creation, visiting, parsing and parser
 * lookup through dynamicMethod's ordinal switch. Serialization runs through getSerializedSize,
 * which caches its result, and writeTo. Empty strings and a null meta_ are omitted from the
 * encoding.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class PageDetail extends GeneratedMessageLite<PageDetail, PageDetail.PageDetailBuilder>
        implements MessageLiteOrBuilder {
    /**
     * This frozen default is the starting point for every PageDetailBuilder and for the shared
     * parser.
     */
    public static final PageDetail DEFAULT_INSTANCE;
    /**
     * Built on first request. The volatile read together with the synchronized recheck ensures
     * only one parser is published.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public String name_ = "";
    public String summary_ = "";
    public String title_ = "";
    public DeviceInfo meta_;

    static {
        DEFAULT_INSTANCE = new PageDetail();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class PageDetailBuilder extends GeneratedMessageLite.Builder<PageDetail, PageDetailBuilder> implements MessageLiteOrBuilder {
        public PageDetailBuilder() {
            super(PageDetail.DEFAULT_INSTANCE);
        }
    }

    // Dispatches protobuf-lite operations by the ordinal of the requested method.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Visit pass against another PageDetail. A string is reported as present only when it
            // is non-empty, so "" behaves like an unset field.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PageDetail other = (PageDetail) arg1;
                this.meta_ = visitor.visitMessage(this.meta_, other.meta_);
                boolean hasName = !this.name_.isEmpty();
                String name = this.name_;
                boolean otherHasName = !other.name_.isEmpty();
                this.name_ = visitor.visitString(hasName, name, otherHasName, other.name_);
                boolean hasTitle = !this.title_.isEmpty();
                String title = this.title_;
                boolean otherHasTitle = !other.title_.isEmpty();
                this.title_ = visitor.visitString(hasTitle, title, otherHasTitle, other.title_);
                boolean hasSummary = !this.summary_.isEmpty();
                String summary = this.summary_;
                boolean otherHasSummary = !other.summary_.isEmpty();
                this.summary_ = visitor.visitString(hasSummary, summary, otherHasSummary, other.summary_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Tags: 10 = field 1 (meta), 18 = field 2 (name), 26 = field 3 (title), 34 = field 4 (summary)
                while (true) {
                    try {
                        // Field 1 carries wire type 2, so its tag is (1 << 3) | 2 = 10. Field 4
                        // gives (4 << 3) | 2 = 34, which is why the final else branch reads
                        // summary.
                        int tag = input.readTag();
                        if (tag == 0) {
                            break;
                        } else if (tag == 10) {
                            // If meta_ is already set, the new DeviceInfo is merged into it
                            // through a builder rather than replacing it, which follows protobuf's
                            // rule for repeated embedded messages.
                            GeneratedMessageLite.Builder metaBuilder = this.meta_ != null ? this.meta_.toBuilder() : null;
                            DeviceInfo deviceInfo = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                            this.meta_ = deviceInfo;
                            if (metaBuilder != null) {
                                metaBuilder.mergeFrom(deviceInfo);
                                this.meta_ = (DeviceInfo) metaBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag != 34) {
                            // Any other tag is skipped. A false result means an end-group tag was
                            // read and parsing stops.
                            if (!input.skipField(tag)) {
                                break;
                            }
                        } else {
                            this.summary_ = input.readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure kinds leave as RuntimeException, and the cause is always an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case 3:
                return null;
            case 4:
                return new PageDetail();
            case 5:
                return new PageDetailBuilder();
            case 6:
                // The switch breaks here, so this ordinal yields DEFAULT_INSTANCE from the final
                // return.
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (PageDetail.class) {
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

    @Override
    public final int getSerializedSize() {
        // The memo holds -1 until the first computation and is returned unchanged afterwards.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // For example, a title of "hello" adds computeStringSize(3, "hello") = 1 + 1 + 5 = 7
        // bytes.
        int size = this.meta_ != null ? CodedOutputStream.computeMessageSize(1, this.meta_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.meta_) + 0 : 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
        }
        if (!this.title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.title_);
        }
        if (!this.summary_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.summary_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The order and the empty checks must match getSerializedSize, or the length the runtime
        // reserves would differ from the bytes written.
        if (this.meta_ != null) {
            output.writeMessage(1, this.meta_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.meta_);
        }
        if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
        }
        if (!this.title_.isEmpty()) {
            output.writeString(3, this.title_);
        }
        if (!this.summary_.isEmpty()) {
            output.writeString(4, this.summary_);
        }
    }
}
