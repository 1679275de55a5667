/*
 * Defines a protobuf-lite video message holding a url string, a long videoTime, a float whRatio
 * and a coverUrl string, along with its own wire encoding. A frozen default instance, created in
 * the static block near the end of the class, seeds the builder and the lazily created parser. The
 * protobuf-lite runtime calls dynamicMethod to parse, merge and create instances. The builder
 * copies on write and then changes its instance through static setters. getSerializedSize and
 * writeTo treat empty strings and zero numbers as unset and must skip the same fields.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class VideoMessage extends GeneratedMessageLite<VideoMessage, VideoMessage.VideoMessageBuilder> implements VideoMessageOrBuilder {
    public static final int COVERURL_FIELD_NUMBER = 4;
    private static final VideoMessage DEFAULT_INSTANCE;
    private static volatile Parser<VideoMessage> PARSER = null;
    public static final int URL_FIELD_NUMBER = 1;
    public static final int VIDEOTIME_FIELD_NUMBER = 2;
    public static final int WHRATIO_FIELD_NUMBER = 3;
    public String coverUrl_ = "";
    public long videoTime_;
    public String url_ = "";
    public float whRatio_;

    private VideoMessage() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Serves as the exit flag of the parse loop and, in VISIT, as the has-flag for other's
        // whRatio.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VideoMessage();
            case IS_INITIALIZED:
                // A non-null return is read as initialized, so every VideoMessage counts as
                // initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is nothing to freeze, because every field is a string or a primitive.
                return null;
            case NEW_BUILDER:
                return new VideoMessageBuilder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                VideoMessage other = (VideoMessage) arg1;
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                long thisVideoTime = this.videoTime_;
                // Zero counts as unset, so with the merge visitor a non-zero videoTime from other
                // replaces this one.
                boolean firstBool = thisVideoTime != 0;
                long otherVideoTime = other.videoTime_;
                this.videoTime_ = visitor.visitLong(firstBool, thisVideoTime, otherVideoTime != 0, otherVideoTime);
                float thisWhRatio = this.whRatio_;
                boolean firstBool2 = thisWhRatio != 0.0f;
                float otherWhRatio = other.whRatio_;
                // done is still false at this point, so it becomes true only when other's whRatio
                // is non-zero. -0.0f compares equal to 0.0f and so counts as unset.
                if (otherWhRatio != 0.0f) {
                    done = true;
                }
                this.whRatio_ = visitor.visitFloat(firstBool2, thisWhRatio, done, otherWhRatio);
                this.coverUrl_ = visitor.visitString(!this.coverUrl_.isEmpty(), this.coverUrl_, !other.coverUrl_.isEmpty(), other.coverUrl_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                while (!done) {
                    try {
                        // Tags: url is 1<<3|2 = 10, videoTime is 2<<3|0 = 16 (varint), whRatio is
                        // 3<<3|5 = 29 (fixed 32-bit) and coverUrl is 4<<3|2 = 34. A tag of 0 ends
                        // the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.url_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.videoTime_ = input.readInt64();
                        } else if (tag == 29) {
                            // A field that appears more than once keeps the last value read.
                            this.whRatio_ = input.readFloat();
                        } else if (tag == 34) {
                            this.coverUrl_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser once, on first
                // request.
                if (PARSER == null) {
                    synchronized (VideoMessage.class) {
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

    public static VideoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns the same instance as getDefaultInstance; the builder's constructor uses this one.
     */
    public static VideoMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The shared default instance is created once at class load and frozen before any builder
        // or parser uses it.
        VideoMessage videoMessage = new VideoMessage();
        DEFAULT_INSTANCE = videoMessage;
        videoMessage.makeImmutable();
    }

    /**
     * Holds its own instance of the message and writes to it through VideoMessage's static setters
     * after copyOnWrite.
     */
    public static final class VideoMessageBuilder extends GeneratedMessageLite.Builder<VideoMessage, VideoMessageBuilder> implements VideoMessageOrBuilder {
        public VideoMessageBuilder(byte b) {
            this();
        }

        private VideoMessageBuilder() {
            super(VideoMessage.defaultInstance());
        }

        public final VideoMessageBuilder setUrl(String value) {
            // copyOnWrite copies the instance if build() has already handed it out, so built
            // messages stay unchanged.
            copyOnWrite();
            VideoMessage.setUrl(this.instance, value);
            return this;
        }

        public final VideoMessageBuilder setVideoTime(long value) {
            copyOnWrite();
            VideoMessage.setVideoTime(this.instance, value);
            return this;
        }

        public final VideoMessageBuilder setWhRatio(float value) {
            copyOnWrite();
            VideoMessage.setWhRatio(this.instance, value);
            return this;
        }

        public final VideoMessageBuilder setCoverUrl(String value) {
            copyOnWrite();
            VideoMessage.setCoverUrl(this.instance, value);
            return this;
        }
    }

    public static VideoMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static void setUrl(VideoMessage instance, String value) {
        // A null url throws NullPointerException here; the numeric setters need no such check.
        value.getClass();
        instance.url_ = value;
    }

    public static void setVideoTime(VideoMessage instance, long value) {
        instance.videoTime_ = value;
    }

    public static void setWhRatio(VideoMessage instance, float value) {
        instance.whRatio_ = value;
    }

    public static void setCoverUrl(VideoMessage instance, String value) {
        value.getClass();
        instance.coverUrl_ = value;
    }

    @Override
    public final int getSerializedSize() {
        int size;
        // -1 means not computed yet; after the first call the cached value is returned.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if (this.url_.isEmpty()) {
            size = 0;
        } else {
            size = 0 + CodedOutputStream.computeStringSize(1, this.url_);
        }
        long videoTime = this.videoTime_;
        if (videoTime != 0) {
            // int64 is written as a varint, e.g. videoTime 300 takes 1 tag byte + 2 = 3 bytes,
            // while a negative value takes 10.
            size += CodedOutputStream.computeInt64Size(2, videoTime);
        }
        // A NaN ratio passes this test and is counted, while -0.0f does not pass it.
        if (this.whRatio_ != 0.0f) {
            // tag plus a fixed 4-byte float
            size += CodedOutputStream.computeTagSize(3) + 4;
        }
        if (!this.coverUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.coverUrl_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Skips exactly the fields that getSerializedSize skips; the two methods must stay in step.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!this.url_.isEmpty()) {
            output.writeString(1, this.url_);
        }
        long videoTime = this.videoTime_;
        if (videoTime != 0) {
            output.writeInt64(2, videoTime);
        }
        float whRatio = this.whRatio_;
        if (whRatio != 0.0f) {
            // The raw IEEE bits are written as fixed32, the same bytes writeFloat would produce,
            // so NaN payloads are kept as they are.
            output.writeFixed32(3, Float.floatToRawIntBits(whRatio));
        }
        if (!this.coverUrl_.isEmpty()) {
            output.writeString(4, this.coverUrl_);
        }
    }
}
