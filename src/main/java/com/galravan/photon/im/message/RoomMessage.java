/*
 * Holds a room message record of an id, a room id and a 64-bit time, and converts it to and from
 * the protobuf binary format. The nested Builder copies its instance and then calls the static
 * setters. dynamicMethod makes instances, merges through a visitor, parses from a stream and hands
 * out a lazily built parser. getSerializedSize and writeTo skip any field that is empty or zero.
 * One frozen default instance from the static block seeds each Builder and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class RoomMessage extends com.google.protobuf.GeneratedMessageLite<RoomMessage, RoomMessage.Builder> implements RoomMessageOrBuilder {
    private static final RoomMessage DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<RoomMessage> PARSER;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Private, so changes come only through the static setters and this class's own code.
     */
    private String id_ = "";
    private String roomId_ = "";
    /**
     * Encoded as a varint; 0 counts as unset and is left out, and any negative value takes ten
     * bytes on the wire.
     */
    private long time_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RoomMessage, Builder> implements RoomMessageOrBuilder {

        private Builder() {
            super(RoomMessage.getDefaultInstance());
        }

        public final Builder setTime(long value) {
            // Copies the instance first, so a message already returned by build is left unchanged.
            copyOnWrite();
            RoomMessage.setTime(this.instance, value);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            RoomMessage.setId(this.instance, value);
            return this;
        }

        public final Builder setRoomId(String value) {
            copyOnWrite();
            RoomMessage.setRoomId(this.instance, value);
            return this;
        }
    }

    public static Parser<RoomMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setId(RoomMessage roomMessage, String value) {
        // Throws NullPointerException on a null value, keeping the isEmpty checks in sizing and
        // writing valid.
        value.getClass();
        roomMessage.id_ = value;
    }

    public static void setRoomId(RoomMessage roomMessage, String value) {
        value.getClass();
        roomMessage.roomId_ = value;
    }

    public static void setTime(RoomMessage roomMessage, long value) {
        roomMessage.time_ = value;
    }

    static {
        RoomMessage roomMessage = new RoomMessage();
        DEFAULT_INSTANCE = roomMessage;
        // Frozen once so the same object can be shared by builders and the parser.
        roomMessage.makeImmutable();
    }

    private RoomMessage() {}

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object source, Object other) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            // Ordinal 4 gives a fresh empty message, 0 and 6 both end by returning the default
            // instance, and 3 has no list to freeze.
            case 4:
                return new RoomMessage();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1:
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) source;
                RoomMessage otherMessage = (RoomMessage) other;
                // Presence for the visitor is non-empty or non-zero, so an empty id or a time of 0
                // on either side counts as unset.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !otherMessage.id_.isEmpty(), otherMessage.id_);
                this.roomId_ = visitor.visitString(!this.roomId_.isEmpty(), this.roomId_, !otherMessage.roomId_.isEmpty(), otherMessage.roomId_);
                long thisTime = this.time_;
                boolean hasTime = thisTime != 0;
                long otherTime = otherMessage.time_;
                this.time_ = visitor.visitLong(hasTime, thisTime, otherTime != 0, otherTime);
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) source;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags 10 and 18 are fields 1 and 2 length-delimited (n<<3|2); 24 is field
                        // 3 as a varint (3<<3|0). A repeated field overwrites the earlier value.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.id_ = input.readStringRequireUtf8();
                        } else {
                            if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                // Field 3 in any other wire type has a different tag, so it is
                                // skipped below, not read.
                                this.time_ = input.readInt64();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave the loop wrapped in RuntimeException; an I/O error is
                        // first rewrapped as InvalidProtocolBufferException.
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
                // Double-checked so only one parser is assigned, even under concurrent first
                // calls.
                if (PARSER == null) {
                    synchronized (RoomMessage.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static RoomMessage getDefaultInstance() {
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
        if (!this.id_.isEmpty()) {
            // Example: id "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            // Example: a time of 1 costs 1 tag byte plus 1 varint byte, 2 in all; any negative
            // time costs 1 plus 10.
            size += com.google.protobuf.CodedOutputStream.computeInt64Size(3, time);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            output.writeString(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            // Fields are written in the same order and with the same skip rules used to count
            // them, so the written length matches getSerializedSize.
            output.writeInt64(3, time);
        }
    }
}
