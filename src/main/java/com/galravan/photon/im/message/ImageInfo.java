/*
 * Holds an image record of two strings and a float ratio, and converts it to and from the protobuf
 * binary format. Changes go through the nested Builder, which copies its instance and then calls
 * the static setters. Building, merging, parsing and parser lookup all go through dynamicMethod.
 * getSerializedSize and writeTo emit only fields that are non-empty or non-zero. One immutable
 * default instance, made in the static block, seeds each Builder and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class ImageInfo extends com.google.protobuf.GeneratedMessageLite<ImageInfo, ImageInfo.Builder> implements ImageInfoOrBuilder {
    private static final ImageInfo DEFAULT_INSTANCE;
    /**
     * Created lazily on first request in dynamicMethod; volatile so the double-checked lock there
     * publishes it fully to other threads.
     */
    private static volatile Parser<ImageInfo> PARSER;
    /**
     * Field numbers as they appear on the wire; each tag read in dynamicMethod is the number
     * shifted left three bits plus the wire type.
     */
    public static final int THUMBURL_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 1;
    public static final int WHRATIO_FIELD_NUMBER = 3;
    public String url_ = "";
    public String thumbUrl_ = "";
    /**
     * Written as four raw bytes; 0.0F, and -0.0F which compares equal to it, count as unset and
     * are not written.
     */
    public float whRatio_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ImageInfo, Builder> implements ImageInfoOrBuilder {

        private Builder() {
            super(ImageInfo.getDefaultInstance());
        }

        public final Builder setWhRatio(float value) {
            // Copies the instance first, so a message already returned by build is left unchanged.
            copyOnWrite();
            ImageInfo.setWhRatio(this.instance, value);
            return this;
        }

        public final Builder setUrl(String value) {
            copyOnWrite();
            ImageInfo.setUrl(this.instance, value);
            return this;
        }

        public final Builder setThumbUrl(String value) {
            copyOnWrite();
            ImageInfo.setThumbUrl(this.instance, value);
            return this;
        }
    }

    public static Parser<ImageInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setUrl(ImageInfo imageInfo, String value) {
        // Throws NullPointerException on a null value, so the field never holds null, which the
        // isEmpty checks elsewhere rely on.
        value.getClass();
        imageInfo.url_ = value;
    }

    public static void setThumbUrl(ImageInfo imageInfo, String value) {
        value.getClass();
        imageInfo.thumbUrl_ = value;
    }

    public static void setWhRatio(ImageInfo imageInfo, float value) {
        imageInfo.whRatio_ = value;
    }

    public static ImageInfo getDefault() {
        return DEFAULT_INSTANCE;
    }

    static {
        ImageInfo imageInfo = new ImageInfo();
        DEFAULT_INSTANCE = imageInfo;
        // Frozen once so the same object can be shared by every builder and the parser.
        imageInfo.makeImmutable();
    }

    private ImageInfo() {}

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object source, Object other) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            // Ordinal 4 gives a fresh empty message, 0 and 6 both end by returning the default
            // instance, and 3 has nothing to freeze since no field is a list.
            case 4:
                return new ImageInfo();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1:
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) source;
                ImageInfo otherInfo = (ImageInfo) other;
                // Presence for the visitor is judged as non-empty or non-zero, so an empty string
                // or 0.0F on either side counts as unset.
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !otherInfo.url_.isEmpty(), otherInfo.url_);
                this.thumbUrl_ = visitor.visitString(!this.thumbUrl_.isEmpty(), this.thumbUrl_, !otherInfo.thumbUrl_.isEmpty(), otherInfo.thumbUrl_);
                float thisRatio = this.whRatio_;
                boolean hasRatio = thisRatio != 0.0F;
                float otherRatio = otherInfo.whRatio_;
                this.whRatio_ = visitor.visitFloat(hasRatio, thisRatio, otherRatio != 0.0F, otherRatio);
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) source;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 means end of input; 10 is field 1 length-delimited (1<<3|2), 18 is
                        // field 2 the same way, and 29 is field 3 as fixed32 (3<<3|5). A repeated
                        // field overwrites the earlier value.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.url_ = input.readStringRequireUtf8();
                        } else {
                            if (tag == 18) {
                                this.thumbUrl_ = input.readStringRequireUtf8();
                            } else if (tag == 29) {
                                this.whRatio_ = input.readFloat();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave the loop wrapped in RuntimeException; an I/O error is
                        // first rewrapped as InvalidProtocolBufferException with its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // The unlocked check skips the lock once the parser exists; the locked re-check
                // keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (ImageInfo.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after a parse or by ordinal 6.
        return DEFAULT_INSTANCE;
    }

    public static ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; any other value is returned as it stands.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.url_.isEmpty()) {
            // Example: url "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, this.url_);
        }
        if (!this.thumbUrl_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.thumbUrl_);
        }
        if (this.whRatio_ != 0.0F) {
            // A fixed32 float costs 1 tag byte plus 4 data bytes, 5 in all.
            size += com.google.protobuf.CodedOutputStream.computeTagSize(3) + 4;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (!this.url_.isEmpty()) {
            output.writeString(1, this.url_);
        }
        if (!this.thumbUrl_.isEmpty()) {
            output.writeString(2, this.thumbUrl_);
        }
        float ratio = this.whRatio_;
        if (ratio != 0.0F) {
            output.getClass();
            // Writes the float's raw bit pattern as a 32-bit little-endian value; NaN is not equal
            // to 0, so it is written with its bits kept.
            output.writeFixed32(3, Float.floatToRawIntBits(ratio));
        }
    }
}
