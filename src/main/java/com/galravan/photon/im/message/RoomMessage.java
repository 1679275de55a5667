package com.galravan.photon.im.message;

import com.google.protobuf.c0_2;

import java.io.IOException;

/**
 * Message with an id, a room id and a time. Empty strings and a zero time are not written.
 */
public final class RoomMessage extends com.google.protobuf.p_2<RoomMessage, RoomMessage.Builder> implements RoomMessageOrBuilder {
    private static final RoomMessage DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile c0_2<RoomMessage> PARSER;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    private String id_ = "";
    private String roomId_ = "";
    /**
     * 0 means unset. It is skipped on write and passed to the merge visitor as absent.
     */
    private long time_;

    public static final class Builder extends com.google.protobuf.p_2.a_2<RoomMessage, Builder> implements RoomMessageOrBuilder {

        private Builder() {
            super(RoomMessage.getDefaultInstance());
        }

        public final Builder setTime(long value) {
            // copyOnWrite runs before every change so the builder never edits an instance it does
            // not own, such as the shared default.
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

    public static c0_2<RoomMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setId(RoomMessage roomMessage, String value) {
        // Throws NullPointerException on null before the field is touched. An empty string reads
        // as unset.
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
        // Created once and frozen. Builders and the parser start from it, so it must never be
        // mutated.
        RoomMessage roomMessage = new RoomMessage();
        DEFAULT_INSTANCE = roomMessage;
        roomMessage.makeImmutable();
    }

    private RoomMessage() {}

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.p_2.i_2 method, Object source, Object other) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 4:
                return new RoomMessage();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1:
                com.google.protobuf.p_2.j visitor = (com.google.protobuf.p_2.j) source;
                RoomMessage otherMessage = (RoomMessage) other;
                // Proto3 strings carry no presence bit, so being non-empty stands in for "set".
                this.id_ = visitor.k(this.id_, otherMessage.id_, !this.id_.isEmpty(), !otherMessage.id_.isEmpty());
                this.roomId_ = visitor.k(this.roomId_, otherMessage.roomId_, !this.roomId_.isEmpty(), !otherMessage.roomId_.isEmpty());
                long thisTime = this.time_;
                // Only exactly 0 counts as unset. Negative times are written and merged like any
                // other value.
                boolean hasTime = thisTime != 0;
                long otherTime = otherMessage.time_;
                this.time_ = visitor.l(thisTime, otherTime, hasTime, otherTime != 0);
                return this;
            case 2:
                com.google.protobuf.h_2 input = (com.google.protobuf.h_2) source;
                boolean done = false;
                while (!done) {
                    try {
                        // 10 and 18 are fields 1 and 2, length-delimited; 24 is field 3 as a
                        // varint, wire type 0.
                        int tag = input.q();
                        // Tag 0 is never a valid field tag, so it ends the loop.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.id_ = input.p();
                        } else {
                            if (tag == 18) {
                                this.roomId_ = input.p();
                            } else if (tag == 24) {
                                this.time_ = input.n();
                            } else if (!input.t(tag)) {
                                done = true;
                            }
                        }
                    } catch (com.google.protobuf.s_2 e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other IOExceptions are wrapped in the same type as the case above, so
                        // callers see one cause type.
                        throw new RuntimeException(new com.google.protobuf.s_2(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // Double-checked locking. PARSER is volatile, so other threads see it fully built.
                if (PARSER == null) {
                    synchronized (RoomMessage.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.p_2.b<>(DEFAULT_INSTANCE);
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
        int memoized = this.memoizedSerializedSize;
        // -1 means not yet computed. Once cached, the value is reused, so fields must not change
        // afterwards.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.id_.isEmpty()) {
            size = 0 + com.google.protobuf.i_2.h(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            size += com.google.protobuf.i_2.h(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            // A varint grows with its value, so unlike a fixed32 field its size varies from
            // message to message.
            size += com.google.protobuf.i_2.f(3, time);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(com.google.protobuf.i_2 output) throws IOException {
        // Skip conditions must match getSerializedSize, or the size no longer matches the bytes
        // written.
        if (!this.id_.isEmpty()) {
            output.A(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            output.A(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            output.E(3, time);
        }
    }
}
