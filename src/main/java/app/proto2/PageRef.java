/*
 * Implements by hand a two-field protobuf-lite message: an optional DeviceInfo in field 1 and a
 * UTF-8 name in field 2. dynamicMethod serves the runtime's requests for instances, builders,
 * field visits, stream parsing and the cached parser. getSerializedSize and writeTo share the same
 * presence rules: a null meta_ and an empty name are both left out.
 */
package app.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class PageRef extends GeneratedMessageLite<PageRef, PageRef.PageRefBuilder>
        implements MessageLiteOrBuilder {
    /**
     * This default instance is made immutable at class load. Builders copy from it before any
     * change, and the parser uses it as its prototype.
     */
    public static final PageRef DEFAULT_INSTANCE;
    /**
     * Lazily created parser. Two null checks around the lock avoid synchronizing once the field is
     * set.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public String name_ = "";
    public DeviceInfo meta_;

    static {
        DEFAULT_INSTANCE = new PageRef();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class PageRefBuilder extends GeneratedMessageLite.Builder<PageRef, PageRefBuilder> implements MessageLiteOrBuilder {
        public PageRefBuilder() {
            super(PageRef.DEFAULT_INSTANCE);
        }
    }

    // Dispatches protobuf-lite operations by the ordinal of the requested method.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PageRef other = (PageRef) arg1;
                // The embedded message and the name are visited against another PageRef. The name
                // counts as present only when it is non-empty.
                this.meta_ = visitor.visitMessage(this.meta_, other.meta_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Tags: 10 = field 1 (meta), 18 = field 2 (name)
                while (true) {
                    try {
                        // Tag 10 is (1 << 3) | 2 and tag 18 is (2 << 3) | 2, both
                        // length-delimited. Zero means no more input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            break;
                        } else if (tag == 10) {
                            // When field 1 repeats, the new value is merged into the existing
                            // DeviceInfo instead of overwriting it.
                            GeneratedMessageLite.Builder metaBuilder = this.meta_ != null ? this.meta_.toBuilder() : null;
                            DeviceInfo deviceInfo = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                            this.meta_ = deviceInfo;
                            if (metaBuilder != null) {
                                metaBuilder.mergeFrom(deviceInfo);
                                this.meta_ = (DeviceInfo) metaBuilder.buildPartial();
                            }
                        } else if (tag != 18) {
                            if (!input.skipField(tag)) {
                                break;
                            }
                        } else {
                            this.name_ = input.readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked. An IOException's message is carried into
                        // a new InvalidProtocolBufferException.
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
                return new PageRef();
            case 5:
                return new PageRefBuilder();
            case 6:
                // Falls out of the switch to the trailing return of DEFAULT_INSTANCE.
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (PageRef.class) {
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
        // A value of -1 marks the size as not yet computed. Otherwise the stored value is returned
        // directly.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // For example, a name of "ab" alone gives 1 tag byte + 1 length byte + 2 = 4.
        int size = this.meta_ != null ? CodedOutputStream.computeMessageSize(1, this.meta_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.meta_) + 0 : 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes happen in field order, under the same conditions used to compute the size.
        if (this.meta_ != null) {
            output.writeMessage(1, this.meta_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.meta_);
        }
        if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
        }
    }
}
