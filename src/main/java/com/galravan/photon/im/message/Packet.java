/*
 * Defines a protocol-buffers-lite message that holds at most one payload, chosen from 28 message
 * types, plus two scalar fields, a string and a 64-bit integer, which are numbered 101 and 102.
 * The int dataCase_ records which payload field number is set, and data_ holds the payload object.
 * Every getter, setter, writer, size counter, merger and parser keys off that number, so the two
 * fields must always change together. Packets are built through PacketBuilder and parsed through
 * parseFromBytes. Both paths go through dynamicMethod, which the library base class calls to
 * create instances, merge them, read them from a stream and supply the parser.
 */
package com.galravan.photon.im.message;

import java.io.IOException;

/**
 * Top-level packet carrying exactly one payload in the {@code data} oneof, plus the {@code lt} and {@code lv} fields.
 */
public final class Packet extends com.google.protobuf.GeneratedMessageLite<Packet, Packet.PacketBuilder> implements ProfileOrBuilder {
    /**
     * Field numbers on the wire. The payload fields use 1 to 20 and 50 to 57, and the two scalars
     * use 101 and 102. Each constant must match the number used in writeTo, getSerializedSize, the
     * DataCase enum and the tag arithmetic in MERGE_FROM_STREAM.
     */
    public static final int AUTH_FIELD_NUMBER = 1;
    public static final int BADGE_FIELD_NUMBER = 15;

    /**
     * Field number of the payload now held, or 0 when none is set. It is public and unguarded, so
     * anything that assigns it directly must also put an object of the matching type into data_.
     * Otherwise the casts in writeTo and getSerializedSize throw ClassCastException.
     */
    public int dataCase_ = 0;
    /**
     * Payload object for the case in dataCase_. Its type depends on the case: for example, 1 holds
     * AuthRequest, 10 holds ImMessage and 57 holds ReportConfig. It is null on a fresh packet
     * whose case is 0.
     */
    public Object data_;

    /**
     * Returns the ChatMessage5 payload only when case 9 is set. Any other case, including 0, gives
     * the shared empty default instance rather than null, so callers cannot tell "not set" from
     * "set but empty" without checking the case.
     */
    public final ChatMessage5 getCustomMsg() {
        if (dataCase_ == 9) {
            return (ChatMessage5) data_;
        }
        return ChatMessage5.getDefaultInstance();
    }

    /**
     * Replaces whatever payload was set with a ReceiptMessage under field 16. The old payload is
     * simply dropped, which keeps the one-payload rule. It mutates the given packet in place, so
     * outside the builder it should only be used on an instance that is not yet shared.
     */
    public static void setDelMsg(Packet packet, ReceiptMessage value) {
        // Calling getClass on a null argument throws NullPointerException here, before any field
        // changes. A null payload therefore never leaves the packet in a half-updated state.
        value.getClass();
        packet.data_ = value;
        // The case is written after data_. Both writes must happen, or getters and writeTo would
        // cast data_ to the wrong type.
        packet.dataCase_ = 16;
    }

    /**
     * Same pattern as setDelMsg, with a GroupMsgRequest stored under field 17.
     */
    public static void setDelGroupMsg(Packet packet, GroupMsgRequest value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 17;
    }

    /**
     * Stores a RoomMessage under field 19. Any prior payload, for example a ChatMessage4 under 18,
     * is replaced, not kept alongside it.
     */
    public static void setJoinRoom(Packet packet, RoomMessage value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 19;
    }

    /**
     * Stores a RoomEvent under field 20, which is the highest number in the first block of payload
     * fields.
     */
    public static void setQuitRoom(Packet packet, RoomEvent value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 20;
    }

    /**
     * No static setter in this class covers cases 2 to 8 or 50 to 57. Those payloads arrive
     * through parsing, merging or direct writes to the public fields.
     */
    public static final int AUTHRET_FIELD_NUMBER = 2;
    public static final int DISCONNECT_FIELD_NUMBER = 4;
    public static final int PSH_FIELD_NUMBER = 5;
    public static final int SYNC_FIELD_NUMBER = 6;
    public static final int ACK_FIELD_NUMBER = 7;
    public static final int FIN_FIELD_NUMBER = 8;
    public static final int MSG_FIELD_NUMBER = 10;
    public static final int RET_FIELD_NUMBER = 3;
    public static final int RECALLMSG_FIELD_NUMBER = 12;
    public static final int RECALLGMSG_FIELD_NUMBER = 13;
    public static final int MSGREAD_FIELD_NUMBER = 14;
    public static final int DELMSG_FIELD_NUMBER = 16;
    public static final int DELGMSG_FIELD_NUMBER = 17;
    public static final int GMSG_FIELD_NUMBER = 11;
    public static final int JOINROOM_FIELD_NUMBER = 19;
    public static final int QUITROOM_FIELD_NUMBER = 20;
    public static final int ROOMMSG_FIELD_NUMBER = 18;
    public static final int CUSTOMMSG_FIELD_NUMBER = 9;
    /**
     * Numbers 50 to 57 form a second block. On the wire their tags need two varint bytes, since 50
     * times 8 plus 2 is 402, which is above 127.
     */
    public static final int DEBUGLOGUPLOAD_FIELD_NUMBER = 50;
    public static final int DEBUGLOGCLEAR_FIELD_NUMBER = 51;
    public static final int DEBUGLOGTAGADD_FIELD_NUMBER = 52;
    public static final int DEBUGLOGTAGCLEAR_FIELD_NUMBER = 53;
    public static final int DEBUGLOGPRINT_FIELD_NUMBER = 54;
    public static final int DEBUGLOGLEVEL_FIELD_NUMBER = 55;
    public static final int IMTRACECONFIG_FIELD_NUMBER = 56;
    public static final int IMSTATLOGCONFIG_FIELD_NUMBER = 57;
    /**
     * Scalar fields outside the payload block. They are written alongside whichever payload is
     * set, and they stay unchanged when the payload changes.
     */
    public static final int LT_FIELD_NUMBER = 101;
    public static final int LV_FIELD_NUMBER = 102;

    /**
     * String field 101. The constructor sets it to the empty string, and empty means "not
     * present": writeTo and getSerializedSize skip it when it is empty, and the VISIT merge treats
     * an empty string as unset.
     */
    public String lt_;

    /**
     * Int64 field 102. Zero means "not present" and is never written. A packet whose value really
     * is 0 therefore looks, after a round trip, like one where the field was never set.
     */
    public long lv_;

    /**
     * Returns the ImMessage for case 10, or the empty ImMessage default when another case or no
     * case is set.
     */
    public final ImMessage getMsg() {
        if (dataCase_ == 10) {
            return (ImMessage) data_;
        }
        return ImMessage.getDefaultInstance();
    }

    /**
     * Stores an ImMessage under field 10. Like every setter here it rejects null first and then
     * swaps both data_ and dataCase_.
     */
    public static void setMsg(Packet packet, ImMessage value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 10;
    }

    /**
     * Returns the field-11 payload. Note that its type is ChatMessage, while the enum calls this
     * case GMSG.
     */
    public final ChatMessage getGroupMsg() {
        if (dataCase_ == 11) {
            return (ChatMessage) data_;
        }
        return ChatMessage.getDefaultInstance();
    }

    /**
     * Stores a ChatMessage under field 11, replacing any other payload.
     */
    public static void setGroupMsg(Packet packet, ChatMessage value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 11;
    }

    /**
     * Returns the field-12 payload as ChatMessage3, falling back to its default instance for any
     * other case.
     */
    public final ChatMessage3 getRecallMsg() {
        if (dataCase_ == 12) {
            return (ChatMessage3) data_;
        }
        return ChatMessage3.getDefaultInstance();
    }

    /**
     * Stores a ChatMessage3 under field 12.
     */
    public static void setRecallMsg(Packet packet, ChatMessage3 value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 12;
    }

    /**
     * Returns the field-13 payload as ChatMessage2, or its default instance.
     */
    public final ChatMessage2 getRecallGroupMsg() {
        if (dataCase_ == 13) {
            return (ChatMessage2) data_;
        }
        return ChatMessage2.getDefaultInstance();
    }

    /**
     * Stores a ChatMessage2 under field 13.
     */
    public static void setRecallGroupMsg(Packet packet, ChatMessage2 value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 13;
    }

    /**
     * Returns the field-14 payload as MessageAck, or its default instance.
     */
    public final MessageAck getMsgRead() {
        if (dataCase_ == 14) {
            return (MessageAck) data_;
        }
        return MessageAck.getDefaultInstance();
    }

    /**
     * Stores a MessageAck under field 14.
     */
    public static void setMsgRead(Packet packet, MessageAck value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 14;
    }

    /**
     * Stores an AuthRequest under field 1. No getter for this case exists in the class, so it is
     * read back only through data_ or after serialisation.
     */
    public static void setAuth(Packet packet, AuthRequest value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 1;
    }

    /**
     * Stores a Badge under field 15.
     */
    public static void setBadge(Packet packet, Badge value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 15;
    }

    /**
     * Returns the field-18 payload as ChatMessage4, or its default instance.
     */
    public final ChatMessage4 getRoomMsg() {
        if (dataCase_ == 18) {
            return (ChatMessage4) data_;
        }
        return ChatMessage4.getDefaultInstance();
    }

    /**
     * Stores a ChatMessage4 under field 18.
     */
    public static void setRoomMsg(Packet packet, ChatMessage4 value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 18;
    }

    /**
     * Stores a ChatMessage5 under field 9, which is the case read by getCustomMsg.
     */
    public static void setCustomMsg(Packet packet, ChatMessage5 value) {
        value.getClass();
        packet.data_ = value;
        packet.dataCase_ = 9;
    }

    /**
     * Only dynamicMethod and the static initialiser create instances. Outside code obtains packets
     * through the builder or the parser.
     */
    private Packet() {
        // Initialising to the empty string rather than leaving null lets every isEmpty check in
        // writeTo, getSerializedSize and VISIT run without a null test.
        lt_ = "";
    }

    /**
     * Names each payload case by its field number, with DATA_NOT_SET for 0. The VISIT branch
     * switches on these constants, and PacketBuilder.getDataCase converts the raw int into them.
     */
    public enum DataCase implements com.google.protobuf.Internal.EnumLite {
        AUTH(1),
        AUTHRET(2),
        RET(3),
        DISCONNECT(4),
        PSH(5),
        SYNC(6),
        ACK(7),
        FIN(8),
        CUSTOMMSG(9),
        MSG(10),
        GMSG(11),
        RECALLMSG(12),
        RECALLGMSG(13),
        MSGREAD(14),
        BADGE(15),
        DELMSG(16),
        DELGMSG(17),
        ROOMMSG(18),
        JOINROOM(19),
        QUITROOM(20),
        /**
         * DATA_NOT_SET comes last in declaration order but maps to 0, which is the value a new
         * packet's dataCase_ starts with.
         */
        DEBUGLOGUPLOAD(50), DEBUGLOGCLEAR(51), DEBUGLOGTAGADD(52), DEBUGLOGTAGCLEAR(53), DEBUGLOGPRINT(54), DEBUGLOGLEVEL(55), IMTRACECONFIG(56), IMSTATLOGCONFIG(57), DATA_NOT_SET(0);
        /**
         * Wire field number for this case, returned by getNumber.
         */
        private final int value;

        DataCase(int value) {
            this.value = value;
        }

        /** Returns the case for the given field number, or null if there is none. */
        public static DataCase forNumber(int value) {
            // A linear switch from number to constant.
            switch (value) {
                case 1:
                    return AUTH;
                case 2:
                    return AUTHRET;
                case 3:
                    return RET;
                case 4:
                    return DISCONNECT;
                case 5:
                    return PSH;
                case 6:
                    return SYNC;
                case 7:
                    return ACK;
                case 8:
                    return FIN;
                case 9:
                    return CUSTOMMSG;
                case 10:
                    return MSG;
                case 11:
                    return GMSG;
                case 12:
                    return RECALLMSG;
                case 13:
                    return RECALLGMSG;
                case 14:
                    return MSGREAD;
                case 15:
                    return BADGE;
                case 16:
                    return DELMSG;
                case 17:
                    return DELGMSG;
                case 18:
                    return ROOMMSG;
                case 19:
                    return JOINROOM;
                case 20:
                    return QUITROOM;
                case 50:
                    return DEBUGLOGUPLOAD;
                case 51:
                    return DEBUGLOGCLEAR;
                case 52:
                    return DEBUGLOGTAGADD;
                case 53:
                    return DEBUGLOGTAGCLEAR;
                case 54:
                    return DEBUGLOGPRINT;
                case 55:
                    return DEBUGLOGLEVEL;
                case 56:
                    return IMTRACECONFIG;
                case 57:
                    return IMSTATLOGCONFIG;
                // Zero is the "nothing set" case, so a default packet maps to DATA_NOT_SET rather
                // than null.
                case 0:
                    return DATA_NOT_SET;
                // Numbers with no case, such as 21 or 58, give null. In VISIT, switching on a null
                // result would throw NullPointerException, so dataCase_ must hold only listed
                // values.
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Parses a whole byte array, starting from the immutable default instance. Malformed input
     * surfaces as InvalidProtocolBufferException, and an empty array yields a packet with no
     * payload, lt_ empty and lv_ zero.
     */
    public static Packet parseFromBytes(byte[] bs) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Each branch casts data_ to the type tied to that number. If the public fields were set
        // inconsistently, the cast throws ClassCastException.
        if (dataCase_ == 1) {
            output.writeMessage(1, (AuthRequest) data_);
        }
        if (dataCase_ == 2) {
            output.writeMessage(2, (ErrorResponse) data_);
        }
        if (dataCase_ == 3) {
            output.writeMessage(3, (SendResponse) data_);
        }
        if (dataCase_ == 4) {
            output.writeMessage(4, (Disconnect) data_);
        }
        if (dataCase_ == 5) {
            output.writeMessage(5, (EmptyMessage) data_);
        }
        if (dataCase_ == 6) {
            output.writeMessage(6, (ClvsMessage) data_);
        }
        if (dataCase_ == 7) {
            output.writeMessage(7, (Ack) data_);
        }
        if (dataCase_ == 8) {
            output.writeMessage(8, (LongValueMap) data_);
        }
        if (dataCase_ == 9) {
            output.writeMessage(9, (ChatMessage5) data_);
        }
        if (dataCase_ == 10) {
            output.writeMessage(10, (ImMessage) data_);
        }
        if (dataCase_ == 11) {
            output.writeMessage(11, (ChatMessage) data_);
        }
        if (dataCase_ == 12) {
            output.writeMessage(12, (ChatMessage3) data_);
        }
        if (dataCase_ == 13) {
            output.writeMessage(13, (ChatMessage2) data_);
        }
        if (dataCase_ == 14) {
            output.writeMessage(14, (MessageAck) data_);
        }
        if (dataCase_ == 15) {
            output.writeMessage(15, (Badge) data_);
        }
        if (dataCase_ == 16) {
            output.writeMessage(16, (ReceiptMessage) data_);
        }
        if (dataCase_ == 17) {
            output.writeMessage(17, (GroupMsgRequest) data_);
        }
        if (dataCase_ == 18) {
            output.writeMessage(18, (ChatMessage4) data_);
        }
        if (dataCase_ == 19) {
            output.writeMessage(19, (RoomMessage) data_);
        }
        if (dataCase_ == 20) {
            output.writeMessage(20, (RoomEvent) data_);
        }
        // This is where the second block of payload fields begins.
        if (dataCase_ == 50) {
            output.writeMessage(50, (UploadPolicy) data_);
        }
        if (dataCase_ == 51) {
            output.writeMessage(51, (EmptyMessage3) data_);
        }
        if (dataCase_ == 52) {
            output.writeMessage(52, (TagsSetting) data_);
        }
        if (dataCase_ == 53) {
            output.writeMessage(53, (EmptySetting) data_);
        }
        if (dataCase_ == 54) {
            output.writeMessage(54, (EnableSetting) data_);
        }
        if (dataCase_ == 55) {
            output.writeMessage(55, (LevelInfo) data_);
        }
        if (dataCase_ == 56) {
            output.writeMessage(56, (ReportSettings) data_);
        }
        if (dataCase_ == 57) {
            output.writeMessage(57, (ReportConfig) data_);
        }
        // The string is skipped when empty. The check uses isEmpty, so a null lt_ would throw
        // here.
        if (!this.lt_.isEmpty()) {
            output.writeString(101, this.lt_);
        }
        // The int64 is skipped when zero. A negative value is still written, and as a varint it
        // takes ten bytes.
        if (this.lv_ != 0L) {
            output.writeInt64(102, this.lv_);
        }

    }

    @Override
    public final int getSerializedSize() {
        // The value -1 means "not yet computed". Any other value is returned straight away.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each computeMessageSize call adds the tag bytes, the length varint and the nested
        // message's own size. For example, an empty Badge under field 15 costs 1 byte for tag 122
        // plus 1 byte for length 0, so 2 bytes in total.
        size = 0;
        if (dataCase_ == 1) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, (AuthRequest) data_);
        }
        if (dataCase_ == 2) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, (ErrorResponse) data_);
        }
        if (dataCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, (SendResponse) data_);
        }
        if (dataCase_ == 4) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, (Disconnect) data_);
        }
        if (dataCase_ == 5) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, (EmptyMessage) data_);
        }
        if (dataCase_ == 6) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, (ClvsMessage) data_);
        }
        if (dataCase_ == 7) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(7, (Ack) data_);
        }
        if (dataCase_ == 8) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, (LongValueMap) data_);
        }
        if (dataCase_ == 9) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, (ChatMessage5) data_);
        }
        if (dataCase_ == 10) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, (ImMessage) data_);
        }
        if (dataCase_ == 11) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(11, (ChatMessage) data_);
        }
        if (dataCase_ == 12) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(12, (ChatMessage3) data_);
        }
        if (dataCase_ == 13) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, (ChatMessage2) data_);
        }
        if (dataCase_ == 14) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(14, (MessageAck) data_);
        }
        if (dataCase_ == 15) {
            // A Badge under field 15 still takes a single tag byte, because 15 times 8 plus 2 is
            // 122, which fits in 7 bits.
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(15, (Badge) data_);
        }
        if (dataCase_ == 16) {
            // From field 16 on, tags take two bytes: 16 times 8 plus 2 is 130, which needs two
            // varint bytes.
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(16, (ReceiptMessage) data_);
        }
        if (dataCase_ == 17) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(17, (GroupMsgRequest) data_);
        }
        if (dataCase_ == 18) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(18, (ChatMessage4) data_);
        }
        if (dataCase_ == 19) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(19, (RoomMessage) data_);
        }
        if (dataCase_ == 20) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(20, (RoomEvent) data_);
        }
        if (dataCase_ == 50) {
            // Field 50 has tag 402, so it also costs two bytes of tag.
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(50, (UploadPolicy) data_);
        }
        if (dataCase_ == 51) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(51, (EmptyMessage3) data_);
        }
        if (dataCase_ == 52) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(52, (TagsSetting) data_);
        }
        if (dataCase_ == 53) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(53, (EmptySetting) data_);
        }
        if (dataCase_ == 54) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(54, (EnableSetting) data_);
        }
        if (dataCase_ == 55) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(55, (LevelInfo) data_);
        }
        if (dataCase_ == 56) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(56, (ReportSettings) data_);
        }
        if (dataCase_ == 57) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(57, (ReportConfig) data_);
        }
        // For the string, the cost is 2 tag bytes for tag 810, plus a length varint, plus the
        // UTF-8 length of lt_. For example, a three-letter ASCII string costs 2 + 1 + 3 = 6 bytes.
        if (!this.lt_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(101, this.lt_);
        }
        // For the int64, the cost is 2 tag bytes for tag 816 plus the varint size of lv_. For
        // example, lv_ = 1 costs 3 bytes and a negative value costs 12.
        if (this.lv_ != 0L) {
            size += com.google.protobuf.CodedOutputStream.computeInt64Size(102, this.lv_);
        }
        // The total is cached. The static setters do not reset memoizedSerializedSize, so a size
        // computed before such a mutation would be returned unchanged afterwards.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * A builder over a private working copy of Packet. Each setter calls copyOnWrite first, so the
     * instance it started from, usually the shared default, is never changed.
     */
    public static final class PacketBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Packet, PacketBuilder> implements ProfileOrBuilder {
        /**
         * Starts from the immutable default instance. The first copyOnWrite replaces it with a
         * mutable copy before any change is made.
         */
        private PacketBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Turns the raw case number into the enum. This gives null only if dataCase_ holds a
         * number the enum does not list.
         */
        public final DataCase getDataCase() {
            return DataCase.forNumber(instance.dataCase_);
        }

        /**
         * Read-only getters delegate to the current instance without copying, since they change
         * nothing.
         */
        public final ChatMessage5 getCustomMsg() {
            return instance.getCustomMsg();
        }

        public final ImMessage getMsg() {
            return instance.getMsg();
        }

        public final ChatMessage getGroupMsg() {
            return instance.getGroupMsg();
        }

        public final PacketBuilder setDelMsg(ReceiptMessage value) {
            // Copying must come before the static setter. Without it, the setter would change the
            // instance the builder was created from, which may be DEFAULT_INSTANCE.
            copyOnWrite();
            Packet.setDelMsg(instance, value);
            // Returns the builder so that calls can be chained. As with the other setters, a later
            // payload setter replaces this one's payload.
            return this;
        }

        public final PacketBuilder setDelGroupMsg(GroupMsgRequest value) {
            copyOnWrite();
            Packet.setDelGroupMsg(instance, value);
            return this;
        }

        public final PacketBuilder setGroupMsg(ChatMessage value) {
            copyOnWrite();
            Packet.setGroupMsg(instance, value);
            return this;
        }

        public final PacketBuilder setRecallMsg(ChatMessage3 value) {
            copyOnWrite();
            Packet.setRecallMsg(instance, value);
            return this;
        }

        public final PacketBuilder setRecallGroupMsg(ChatMessage2 value) {
            copyOnWrite();
            Packet.setRecallGroupMsg(instance, value);
            return this;
        }

        public final PacketBuilder setJoinRoom(RoomMessage value) {
            copyOnWrite();
            Packet.setJoinRoom(instance, value);
            return this;
        }

        public final PacketBuilder setQuitRoom(RoomEvent value) {
            copyOnWrite();
            Packet.setQuitRoom(instance, value);
            return this;
        }

        public final PacketBuilder setRoomMsg(ChatMessage4 value) {
            copyOnWrite();
            Packet.setRoomMsg(instance, value);
            return this;
        }

        public final PacketBuilder setMsg(ImMessage value) {
            copyOnWrite();
            Packet.setMsg(instance, value);
            return this;
        }

        /**
         * Stores an AuthRequest under case 1 on the builder's private copy. Null is rejected by
         * the static setter with NullPointerException.
         */
        public final PacketBuilder setAuth(AuthRequest value) {
            copyOnWrite();
            Packet.setAuth(instance, value);
            return this;
        }

        public final PacketBuilder setBadge(Badge value) {
            copyOnWrite();
            Packet.setBadge(instance, value);
            return this;
        }

        public final PacketBuilder setMsgRead(MessageAck value) {
            copyOnWrite();
            Packet.setMsgRead(instance, value);
            return this;
        }

        /**
         * Stores a ChatMessage5 under case 9. After this, getCustomMsg on the builder returns the
         * stored value.
         */
        public final PacketBuilder setCustomMsg(ChatMessage5 value) {
            copyOnWrite();
            Packet.setCustomMsg(instance, value);
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Any MethodToInvoke value without a case here leaves the switch and reaches the
        // UnsupportedOperationException at the end.
        switch (method) {
            // Fresh mutable packet with no payload, lt_ empty and lv_ zero. The builder's
            // copyOnWrite and parsing start from an instance like this.
            case NEW_MUTABLE_INSTANCE: {
                return new Packet();
            }
            // No fields are checked here, and every packet gets the same non-null answer.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Packet holds no repeated or map fields, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new PacketBuilder();
            }
            case VISIT: {
                // Merge lt, lv and the oneof payload of the other packet into this one.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                Packet other = (Packet) arg1;
                // With the merge visitor, the other side's value wins only when it is non-empty.
                // For example, this "x" merged with other "" stays "x", and this "x" merged with
                // other "y" becomes "y".
                this.lt_ = visitor.visitString(!this.lt_.isEmpty(), this.lt_, !other.lt_.isEmpty(), other.lt_);
                // Same rule for the int64: a non-zero other.lv_ replaces this one, and a zero
                // leaves this one as it is.
                this.lv_ = visitor.visitLong(this.lv_ != 0L, this.lv_, other.lv_ != 0L, other.lv_);
                // The other packet's case decides which branch runs. The first argument tells the
                // visitor whether this packet already holds the same case. If it does, the merge
                // visitor combines the two payloads; if not, it takes the other payload. For
                // example, this on 10 and other on 11 ends with the ChatMessage from other.
                switch (DataCase.forNumber(other.dataCase_)) {
                    case AUTH: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 1, this.data_, other.data_);
                        break;
                    }
                    case AUTHRET: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 2, this.data_, other.data_);
                        break;
                    }
                    case RET: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 3, this.data_, other.data_);
                        break;
                    }
                    case DISCONNECT: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 4, this.data_, other.data_);
                        break;
                    }
                    case PSH: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 5, this.data_, other.data_);
                        break;
                    }
                    case SYNC: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 6, this.data_, other.data_);
                        break;
                    }
                    case ACK: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 7, this.data_, other.data_);
                        break;
                    }
                    case FIN: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 8, this.data_, other.data_);
                        break;
                    }
                    case CUSTOMMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 9, this.data_, other.data_);
                        break;
                    }
                    case MSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 10, this.data_, other.data_);
                        break;
                    }
                    case GMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 11, this.data_, other.data_);
                        break;
                    }
                    case RECALLMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 12, this.data_, other.data_);
                        break;
                    }
                    case RECALLGMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 13, this.data_, other.data_);
                        break;
                    }
                    case MSGREAD: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 14, this.data_, other.data_);
                        break;
                    }
                    case BADGE: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 15, this.data_, other.data_);
                        break;
                    }
                    case DELMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 16, this.data_, other.data_);
                        break;
                    }
                    case DELGMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 17, this.data_, other.data_);
                        break;
                    }
                    case ROOMMSG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 18, this.data_, other.data_);
                        break;
                    }
                    case JOINROOM: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 19, this.data_, other.data_);
                        break;
                    }
                    case QUITROOM: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 20, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGUPLOAD: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 50, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGCLEAR: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 51, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGTAGADD: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 52, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGTAGCLEAR: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 53, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGPRINT: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 54, this.data_, other.data_);
                        break;
                    }
                    case DEBUGLOGLEVEL: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 55, this.data_, other.data_);
                        break;
                    }
                    case IMTRACECONFIG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 56, this.data_, other.data_);
                        break;
                    }
                    case IMSTATLOGCONFIG: {
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 57, this.data_, other.data_);
                        break;
                    }
                    case DATA_NOT_SET: {
                        // When the other packet has no payload, this packet's payload is left
                        // alone.
                        visitor.visitOneofNotSet(this.dataCase_ != 0);
                        break;
                    }
                }
                // Only data_ was updated in the switch. The case number is copied here, only for
                // the merge visitor, compared by identity to its singleton, and only when other
                // had a payload. This keeps data_ and dataCase_ in step after a merge.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherDataCase = other.dataCase_;
                    if (otherDataCase != 0) {
                        this.dataCase_ = otherDataCase;
                    }

                }
                // Returns this packet, changed in place.
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Read tags until end of input; a payload of the same case is merged into the existing one.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads tag after tag until the end of input or an end-group tag. A tag is the
                // field number times 8 plus the wire type, so field 1 as a length-delimited
                // message gives tag 10.
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, and that stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 10: {
                                // If this packet already holds an AuthRequest, it is turned into a
                                // builder, so that the newly read one is merged into it instead of
                                // replacing it.
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 1) {
                                    builder = ((AuthRequest) data_).toBuilder();
                                }
                                // Reads the length-prefixed nested message.
                                data_ =
                                        input.readMessage(
                                                AuthRequest.parser(), extensionRegistry);
                                // Merging the new message into the old builder lets values from
                                // the stream override or extend the earlier payload. buildPartial
                                // does not check completeness.
                                if (builder != null) {
                                    builder.mergeFrom((AuthRequest) data_);
                                    data_ = builder.buildPartial();
                                }
                                // The case is set after a successful read. A payload of a
                                // different earlier case is simply replaced, so if a packet on the
                                // wire carries two payload fields, the last one wins.
                                dataCase_ = 1;
                                break;
                            }
                            case 18: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 2) {
                                    builder = ((ErrorResponse) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ErrorResponse.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ErrorResponse) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 2;
                                break;
                            }
                            case 26: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 3) {
                                    builder = ((SendResponse) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                SendResponse.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((SendResponse) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 3;
                                break;
                            }
                            case 34: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 4) {
                                    builder = ((Disconnect) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                Disconnect.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((Disconnect) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 4;
                                break;
                            }
                            case 42: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 5) {
                                    builder = ((EmptyMessage) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                EmptyMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((EmptyMessage) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 5;
                                break;
                            }
                            case 50: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 6) {
                                    builder = ((ClvsMessage) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ClvsMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ClvsMessage) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 6;
                                break;
                            }
                            case 58: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 7) {
                                    builder = ((Ack) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                Ack.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((Ack) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 7;
                                break;
                            }
                            case 66: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 8) {
                                    builder = ((LongValueMap) data_).toBuilder();
                                }
                                // Field 8 has tag 66, which is 8 times 8 plus 2. This entry and a
                                // few others obtain their parser through getParser instead of
                                // parser().
                                data_ =
                                        input.readMessage(
                                                LongValueMap.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((LongValueMap) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 8;
                                break;
                            }
                            case 74: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 9) {
                                    builder = ((ChatMessage5) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ChatMessage5.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ChatMessage5) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 9;
                                break;
                            }
                            case 82: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 10) {
                                    builder = ((ImMessage) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ImMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ImMessage) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 10;
                                break;
                            }
                            case 90: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 11) {
                                    builder = ((ChatMessage) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ChatMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ChatMessage) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 11;
                                break;
                            }
                            case 98: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 12) {
                                    builder = ((ChatMessage3) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ChatMessage3.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ChatMessage3) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 12;
                                break;
                            }
                            case 106: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 13) {
                                    builder = ((ChatMessage2) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                ChatMessage2.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ChatMessage2) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 13;
                                break;
                            }
                            case 114: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 14) {
                                    builder = ((MessageAck) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                MessageAck.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((MessageAck) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 14;
                                break;
                            }
                            case 122: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 15) {
                                    builder = ((Badge) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                Badge.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((Badge) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 15;
                                break;
                            }
                            // The first two-byte tag: field 16 gives 16 times 8 plus 2, which is
                            // 130.
                            case 130: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 16) {
                                    builder = ((ReceiptMessage) data_).toBuilder();
                                }

                                data_ =
                                        input.readMessage(
                                                ReceiptMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ReceiptMessage) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 16;
                                break;
                            }
                            case 138: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 17) {
                                    builder = ((GroupMsgRequest) data_).toBuilder();
                                }
                                data_ =
                                        input.readMessage(
                                                GroupMsgRequest.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GroupMsgRequest) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 17;
                                break;
                            }
                            case 146: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 18) {
                                    builder = ((ChatMessage4) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                ChatMessage4.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ChatMessage4) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 18;
                                break;
                            }
                            case 154: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 19) {
                                    builder = ((RoomMessage) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                RoomMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((RoomMessage) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 19;
                                break;
                            }
                            case 162: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 20) {
                                    builder = ((RoomEvent) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                RoomEvent.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((RoomEvent) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 20;
                                break;
                            }
                            // Field 50 gives 50 times 8 plus 2, which is 402. Tags 402 to 458 step
                            // by 8 for fields 50 to 57.
                            case 402: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 50) {
                                    builder = ((UploadPolicy) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                UploadPolicy.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((UploadPolicy) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 50;
                                break;
                            }
                            case 410: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 51) {
                                    builder = ((EmptyMessage3) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                EmptyMessage3.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((EmptyMessage3) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 51;
                                break;
                            }
                            case 418: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 52) {
                                    builder = ((TagsSetting) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                TagsSetting.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((TagsSetting) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 52;
                                break;
                            }
                            case 426: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 53) {
                                    builder = ((EmptySetting) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                EmptySetting.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((EmptySetting) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 53;
                                break;
                            }
                            case 434: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 54) {
                                    builder = ((EnableSetting) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                EnableSetting.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((EnableSetting) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 54;
                                break;
                            }
                            case 442: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 55) {
                                    builder = ((LevelInfo) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                LevelInfo.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((LevelInfo) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 55;
                                break;
                            }
                            case 450: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 56) {
                                    builder = ((ReportSettings) data_).toBuilder();

                                }

                                data_ =
                                        input.readMessage(
                                                ReportSettings.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ReportSettings) data_);
                                    data_ = builder.buildPartial();

                                }

                                dataCase_ = 56;
                                break;
                            }
                            case 458: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (dataCase_ == 57) {
                                    builder = ((ReportConfig) data_).toBuilder();

                                }
                                data_ =
                                        input.readMessage(
                                                ReportConfig.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ReportConfig) data_);
                                    data_ = builder.buildPartial();
                                }
                                dataCase_ = 57;

                                break;
                            }
                            case 810: {
                                // Field 101 with wire type 2 gives tag 810. Invalid UTF-8 raises
                                // InvalidProtocolBufferException, which the catch below wraps. A
                                // later occurrence of the field overwrites an earlier one.
                                String s = input.readStringRequireUtf8();

                                this.lt_ = s;
                                break;
                            }
                            // Field 102 with wire type 0, a varint, gives tag 816, which is 102
                            // times 8.
                            case 816: {

                                this.lv_ = input.readInt64();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and their bytes discarded, since no
                                // unknown-field store is kept here. skipField returns false on an
                                // end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException. setUnfinishedMessage attaches this partly
                        // filled packet to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // carrying the original message text, so callers always see one exception
                        // type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return after its loop. Once input ends, control falls into
            // this case and returns the default instance, while the parsed data lives in this
            // object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on a volatile field. The parser is created once, on first
                // request, and every thread then shares it.
                if (PARSER == null) {
                    synchronized (Packet.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any method value the switch does not handle.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty packet. It is the base for newBuilder, parseFromBytes and the PacketBuilder
     * constructor, and it is what unset payload getters return on other message types.
     */
    private static final Packet DEFAULT_INSTANCE;

    static {
        Packet defaultInstance = new Packet();
        DEFAULT_INSTANCE = defaultInstance;
        // makeImmutable is called once, before any outside code can see the instance, because
        // builders and the parser start from this object.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same shared instance every time. Code must not pass it to the static setters,
     * which would change it for everyone.
     */
    public static Packet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built lazily in the GET_PARSER branch. It is volatile so that the unlocked first check in
     * the double-checked lock sees a fully constructed parser.
     */
    private volatile static com.google.protobuf.Parser<Packet> PARSER;

    /**
     * Each call returns a new builder over the default instance. Nothing is copied until the first
     * setter runs.
     */
    public static PacketBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

}
