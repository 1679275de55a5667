/*
 * Holds an audio message payload, a URL string and a long audio time, and encodes it in protocol
 * buffer wire format as field 1 and field 2. New instances come from the shared immutable default,
 * either through the Builder or through the shared parser. The Builder's setters copy before they
 * write and then call the static setters. dynamicMethod is the single entry point the protobuf
 * lite runtime calls to create, merge, parse and freeze instances. getSerializedSize and writeTo
 * follow the same rule: an empty URL or a zero time is left off the wire, so such a value reads
 * back as the default.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AudioMessage extends GeneratedMessageLite<AudioMessage, AudioMessage.Builder> implements ProtoMessageOrBuilder {
    public static final int AUDIOTIME_FIELD_NUMBER = 2;
    /**
     * Shared frozen instance; the static block makes it immutable, and builders, the parser and
     * default lookups all start from it.
     */
    private static final AudioMessage DEFAULT_INSTANCE = new AudioMessage();
    /**
     * Built lazily under the class lock in GET_PARSER; volatile so a thread that sees it non-null
     * also sees it fully built.
     */
    private static volatile Parser<AudioMessage> PARSER = null;
    public static final int URL_FIELD_NUMBER = 1;
    public long audioTime_;
    public String url_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<AudioMessage, Builder> implements ProtoMessageOrBuilder {
        private Builder() {
            super(AudioMessage.newDefaultInstance());
        }

        public final Builder setUrl(String url) {
            // copyOnWrite comes first so a message already returned by build() is not changed by
            // later setter calls.
            copyOnWrite();
            AudioMessage.setUrl(this.instance, url);
            return this;
        }

        public final Builder setAudioTime(long audioTime) {
            copyOnWrite();
            AudioMessage.setAudioTime(this.instance, audioTime);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static void setAudioTime(AudioMessage audioMessage, long audioTime) {
        audioMessage.audioTime_ = audioTime;
    }

    public static void setUrl(AudioMessage audioMessage, String url) {
        // Null is rejected with NullPointerException so url_ stays non-null, which the isEmpty
        // checks in VISIT, getSerializedSize and writeTo depend on.
        if (url != null) {
            audioMessage.url_ = url;
            return;
        }
        throw new NullPointerException();
    }

    private AudioMessage() {
    }

    public static AudioMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AudioMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Returns the shared default instance.
    public static AudioMessage newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since no field here is
                // required.
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new AudioMessage();
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Presence is judged by content, not by a separate flag: an empty URL and a zero
                // time count as unset, so the visitor can keep this side's value or take the
                // other's.
                boolean hasUrl = !this.url_.isEmpty();
                String url = this.url_;
                AudioMessage audioMessage = (AudioMessage) second;
                boolean otherHasUrl = !audioMessage.url_.isEmpty();
                this.url_ = ((GeneratedMessageLite.Visitor) first).visitString(hasUrl, url, otherHasUrl, audioMessage.url_);
                long audioTime = this.audioTime_;
                boolean hasAudioTime = audioTime != 0;
                long otherAudioTime = audioMessage.audioTime_;
                this.audioTime_ = ((GeneratedMessageLite.Visitor) first).visitLong(hasAudioTime, audioTime, otherAudioTime != 0, otherAudioTime);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 marks the end of input; tag 10 is field 1 as length-delimited (1
                        // << 3 | 2) and tag 16 is field 2 as a varint (2 << 3 | 0).
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                // Bytes that are not valid UTF-8 make this throw; a later
                                // occurrence of the field replaces the earlier URL.
                                this.url_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 16) {
                                this.audioTime_ = codedInputStream.readInt64();
                                continue;
                            }
                            // Unknown fields are skipped and dropped; skipField returns false on
                            // an end-group tag, which also stops the loop.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions wrapping
                        // InvalidProtocolBufferException, and any fields read before the error
                        // stay set.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (AudioMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
        // -1 means not yet computed; once stored, the size is returned as is on later calls.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if (!this.url_.isEmpty()) {
            // Example: url "abc" takes 1 tag byte, 1 length byte and 3 bytes, so 5; an audioTime
            // of 300 adds 1 tag byte and a 2-byte varint, so 3, for 8 in all, while a negative
            // time takes a 10-byte varint plus the tag.
            size = 0 + CodedOutputStream.computeStringSize(1, this.url_);
        }
        long audioTime = this.audioTime_;
        if (audioTime != 0) {
            size += CodedOutputStream.computeInt64Size(2, audioTime);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order with the same skips as getSerializedSize, so
        // the two methods must change together.
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(1, this.url_);
        }
        long audioTime = this.audioTime_;
        if (audioTime != 0) {
            codedOutputStream.writeInt64(2, audioTime);
        }
    }
}
