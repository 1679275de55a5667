/*
 * Protobuf-lite message with two UTF-8 strings, id and roomId (fields 1 and 2), and an int64 time
 * (field 3). Builders set the strings through copyOnWrite and the static setters, parsing reads
 * all three fields from the stream, and getSerializedSize and writeTo skip any field left empty or
 * zero. VISIT combines field by field with another instance, treating empty strings and zero time
 * as unset. A frozen default instance from the static initializer is the starting point for
 * builders and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class RoomEvent extends GeneratedMessageLite<RoomEvent, RoomEvent.Builder> implements RoomEventOrBuilder {
    private static final RoomEvent DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<RoomEvent> PARSER = null;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Empty string doubles as unset; the setters reject null, so isEmpty can be called without a
     * null check.
     */
    private String id_ = "";
    private String roomId_ = "";
    /**
     * Zero means unset; with no setter, it is only filled by parsing or VISIT.
     */
    private long time_;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written only when it differs from its default, using the same tests as
        // getSerializedSize so the cached size matches.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            output.writeString(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(3, time);
        }
    }

    public static Builder newBuilder() {
        // Starting from the default instance gives a builder whose strings are empty and whose
        // time is zero.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<RoomEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomEvent, Builder> implements RoomEventOrBuilder {
        private Builder() {
            super(RoomEvent.getDefaultInstance());
        }

        public Builder(byte ignored) {
            this();
        }

        public final Builder setId(String value) {
            // copyOnWrite gives the builder its own mutable instance before the write, so the
            // shared default instance is not changed.
            copyOnWrite();
            // A null value throws NullPointerException inside the static setter.
            RoomEvent.setId(instance, value);
            return this;
        }

        public final Builder setRoomId(String value) {
            copyOnWrite();
            RoomEvent.setRoomId(instance, value);
            return this;
        }
    }

    static {
        RoomEvent roomEvent = new RoomEvent();
        DEFAULT_INSTANCE = roomEvent;
        roomEvent.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Declared up front but set only inside the VISIT case.
        GeneratedMessageLite.Visitor visitor;
        boolean otherHasId;
        boolean otherHasRoomId;
        boolean thisHasTime;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomEvent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                visitor = (GeneratedMessageLite.Visitor) arg0;
                RoomEvent roomEvent = (RoomEvent) arg1;
                boolean thisHasId = !this.id_.isEmpty();
                String thisId = this.id_;
                // Presence is inferred from a nonempty string, so an empty id on the other message
                // is reported as absent.
                if (roomEvent.id_.isEmpty()) {
                    otherHasId = false;
                } else {
                    otherHasId = true;
                }
                // The visitor's result replaces the field; this message's old value and presence
                // were captured before the call.
                this.id_ = visitor.visitString(thisHasId, thisId, otherHasId, roomEvent.id_);
                boolean thisHasRoomId = !this.roomId_.isEmpty();
                String thisRoomId = this.roomId_;
                if (roomEvent.roomId_.isEmpty()) {
                    otherHasRoomId = false;
                } else {
                    otherHasRoomId = true;
                }
                this.roomId_ = visitor.visitString(thisHasRoomId, thisRoomId, otherHasRoomId, roomEvent.roomId_);
                long thisTime = this.time_;
                if (thisTime != 0) {
                    thisHasTime = true;
                } else {
                    thisHasTime = false;
                }
                long otherTime = roomEvent.time_;
                // Time follows the same rule: zero is passed to the visitor as absent.
                this.time_ = visitor.visitLong(thisHasTime, thisTime, otherTime != 0, otherTime);
                // Unlike the parse path, VISIT leaves the switch and returns this instance.
                break;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags combine field number and wire type: 10 and 18 are fields 1 and
                            // 2 as length-delimited (n << 3 | 2), and 24 is field 3 as varint (3
                            // << 3 | 0).
                            if (tag == 10) {
                                // Invalid UTF-8 raises InvalidProtocolBufferException, which the
                                // catch below rethrows wrapped.
                                this.id_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 24) {
                                this.time_ = input.readInt64();
                                continue;
                            }
                            // Unknown fields are discarded; skipField returns false on an
                            // end-group tag, which ends the loop just as tag 0 does.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // Parse errors leave unchecked: an IOException becomes an
                        // InvalidProtocolBufferException inside the RuntimeException.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // after parsing, the default instance is returned
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class, with PARSER volatile, lets all threads
                // share one parser without locking after it exists.
                if (PARSER == null) {
                    synchronized (RoomEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return this;
    }

    public static void setId(RoomEvent roomEvent, String value) {
        // Null is rejected before the field changes; an empty string is allowed and then reads as
        // unset.
        Objects.requireNonNull(value);
        roomEvent.id_ = value;
    }

    public static void setRoomId(RoomEvent roomEvent, String value) {
        Objects.requireNonNull(value);
        roomEvent.roomId_ = value;
    }

    private RoomEvent() {
    }

    public static RoomEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        int size = 0;
        // -1 means not yet computed; once cached, the size is returned without checking the fields
        // again.
        if (cached != -1) {
            return cached;
        }
        if (!this.id_.isEmpty()) {
            // Example: id "abc" costs one tag byte, one length byte and three data bytes, so 5.
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            // Time is a varint; a negative time always takes ten bytes plus the tag byte, so 11.
            size += CodedOutputStream.computeInt64Size(3, time);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
