/*
 * Encodes and decodes an acknowledgement message by hand on the protobuf-lite runtime: id, time,
 * source and target, plus a repeated string list of ids and a repeated int list. A Builder from
 * newBuilder() copies on first write, then calls static setters that change its instance in place.
 * writeTo and getSerializedSize must agree on which fields are skipped, and the size is cached
 * once computed. Both lists start as shared frozen empty lists, so every path that adds to them
 * first swaps in a mutable copy. dynamicMethod handles parsing, merging and parser creation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * 消息确认
 */
public final class MessageAck extends GeneratedMessageLite<MessageAck, MessageAck.Builder>
        implements MessageAckOrBuilder {
    /**
     * Changed only when merging through MergeFromVisitor, where the other message's bits are OR-ed
     * in.
     */
    private int bitField0_;

    /**
     * <pre>
     *消息ID
     * </pre>
     * <p>
     * <code>string id = 1;</code>
     */
    public String id_ = "";
    /**
     * With wire type 2 this field's tag is 1<<3|2 = 10; time, field 2 as a varint, gets tag 16.
     */
    public static final int ID_FIELD_NUMBER = 1;

    /**
     * <pre>
     *时间
     * </pre>
     *
     * <code>int64 time = 2;</code>
     */
    public long time_;
    public static final int TIME_FIELD_NUMBER = 2;

    /**
     * <pre>
     *消息来源
     * </pre>
     *
     * <code>string fr = 3;</code>
     */
    public String fr_ = "";
    public static final int FR_FIELD_NUMBER = 3;

    /**
     * <pre>
     *消息目的
     * </pre>
     *
     * <code>string to = 4;</code>
     */
    public String to_ = "";
    public static final int TO_FIELD_NUMBER = 4;

    /**
     * <pre>
     *需要ack的消息id
     * </pre>
     *
     * <code>repeated string msgIds = 5;</code>
     */
    public Internal.ProtobufList<String> msgIds_ =
            GeneratedMessageLite.emptyProtobufList();
    /**
     * Each element is written as its own tag-42 record, in list order.
     */
    public static final int MSGIDS_FIELD_NUMBER = 5;

    /**
     * <pre>
     *消息ack的dataType类型
     * </pre>
     *
     * <code>repeated int32 dataType = 6;</code>
     */
    private Internal.IntList dataType_ = GeneratedMessageLite.emptyIntList();
    /**
     * The stream may carry this field as single varints under tag 48 or as one packed run under
     * tag 50; this class writes it unpacked, one tag-48 record per value.
     */
    public static final int DATATYPE_FIELD_NUMBER = 6;

    /**
     * Private, so instances come only from dynamicMethod's NEW_MUTABLE_INSTANCE case and from the
     * static initializer.
     */
    private MessageAck() {}

    /**
     * Null strings are refused so that serialization can call isEmpty; empty strings are stored
     * but left out on write.
     */
    public static void setId(MessageAck instance, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.id_ = value;
    }
    public static void setFr(MessageAck instance, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.fr_ = value;
    }
    public static void setTo(MessageAck instance, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.to_ = value;
    }
    /**
     * If the list is frozen, e.g. the shared empty list or one frozen by MAKE_IMMUTABLE, it is
     * copied first; the values are then appended after the existing entries.
     */
    public static void addAllMsgIds(MessageAck instance, Iterable values) {
        if (!instance.msgIds_.isModifiable()) {
            instance.msgIds_ =
                    GeneratedMessageLite.mutableCopy(instance.msgIds_);
        }
        AbstractMessageLite.addAll(values,
                instance.msgIds_);
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize up front; the writes below do not use the returned value.
        getSerializedSize();
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        // int64 is written as a varint, so a negative time takes 10 bytes.
        if (this.time_ != 0L) {
            output.writeInt64(2, this.time_);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(4, this.to_);
        }
        // Writes one tag-5 record per id, empty strings included, whereas the singular string
        // fields above skip empty values.
        for (int i = 0; i < this.msgIds_.size(); i++) {
            output.writeString(5, this.msgIds_.get(i));
        }
        // Each value gets its own tag-6 record, matching the one tag byte per element that
        // getSerializedSize counts.
        for (int index = 0; index < this.dataType_.size(); index++) {
            Internal.IntList dataTypeList = this.dataType_;
            output.writeInt32(6, dataTypeList.getInt(index));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means the size has not been computed yet; once it is stored, later calls return the
        // cached value even if fields have changed.
        if (size != -1) return size;

        size = 0;
        if (!this.id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (this.time_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, this.time_);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.to_);
        }
        {
            // Payload sizes are summed without tags, then one byte per element is added for the
            // tag, which is correct because fields 5 and 6 each fit in a single tag byte; e.g. ids
            // "ab" and "c" give (1+2)+(1+1)+2 = 7.
            int dataSize = 0;
            for (int i = 0; i < this.msgIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(this.msgIds_.get(i));
            }
            size += dataSize;
            size += 1 * this.msgIds_.size();
        }
        {
            int dataSize = 0;

            for (int i = 0; i < this.dataType_.size(); i++) {
                Internal.IntList dataTypeList = this.dataType_;
                // computeInt32SizeNoTag sign-extends negative values, so 1 costs 1 byte and -1
                // costs 10.
                dataSize += CodedOutputStream.computeInt32SizeNoTag(dataTypeList.getInt(i));
            }
            size += dataSize;
            size += 1 * this.dataType_.size();
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MessageAck, Builder> implements MessageAckOrBuilder {

        private Builder() {
            super(MessageAck.sharedDefaultInstance());

        }


        /**
         * copyOnWrite runs before every change, so a message already built from this builder keeps
         * its old values.
         */
        public final Builder setId(String value) {
            this.copyOnWrite();
            MessageAck.setId(instance, value);
            return this;
        }

        public final Builder setFr(String value) {
            this.copyOnWrite();
            MessageAck.setFr(instance, value);
            return this;
        }

        public final Builder setTo(String value) {
            this.copyOnWrite();
            MessageAck.setTo(instance, value);
            return this;
        }


        /**
         * Appends to the ids already in the builder rather than replacing them.
         */
        public final Builder addAllMsgIds(Iterable<String> values) {
            this.copyOnWrite();
            MessageAck.addAllMsgIds(instance, values);
            return this;
        }

    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                      Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageAck();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists, so later additions must go through mutableCopy;
                // makeImmutable reaches this case, including for DEFAULT_INSTANCE in the static
                // initializer.
                this.msgIds_.makeImmutable();
                this.dataType_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageAck other = (MessageAck) arg1;
                // For both sides, each visit call gets whether the field differs from its default
                // and its value; the visitor picks the result, which is stored back.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                // How lists combine is left to the visitor, through visitList and visitIntList.
                this.msgIds_ = visitor.visitList(this.msgIds_, other.msgIds_);
                this.dataType_ = visitor.visitIntList(this.dataType_, other.dataType_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Reads tag after tag until readTag returns 0 at the end of input, or until
                // skipField returns false.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // 结束
                                done = true;
                                break;
                            // Tags are the field number shifted left 3 plus the wire type: 10, 26,
                            // 34 and 42 are length-delimited fields 1, 3, 4 and 5, 16 is field 2
                            // as a varint, 48 is field 6 as a single varint and 50 is field 6
                            // packed.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                this.id_ = s;
                                break;
                            }
                            case 16: {
                                this.time_ = input.readInt64();
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                this.fr_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                this.to_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();
                                // The copy is made on the first element, so a message parsed with
                                // no ids keeps the shared empty list.
                                if (!this.msgIds_.isModifiable()) {
                                    this.msgIds_ =
                                            GeneratedMessageLite.mutableCopy(this.msgIds_);
                                }
                                this.msgIds_.add(s);
                                break;
                            }
                            case 48: {
                                if (!this.dataType_.isModifiable()) {
                                    this.dataType_ =
                                            GeneratedMessageLite.mutableCopy(this.dataType_);
                                }
                                int value = input.readInt32();
                                Internal.IntList dataTypeList = this.dataType_;
                                dataTypeList.addInt(value);
                                break;
                            }
                            case 50: {
                                // The varint after tag 50 is the byte length of the packed run;
                                // pushLimit makes reads stop at its end and returns the outer
                                // limit for restoring later. The copy happens only when the run is
                                // non-empty.
                                int oldLimit = input.pushLimit(input.readInt32());
                                // 距离当前限制剩余的字节数
                                if (!this.dataType_.isModifiable()
                                        && input.getBytesUntilLimit() > 0) {
                                    this.dataType_ =
                                            GeneratedMessageLite.mutableCopy(this.dataType_);
                                }
                                // Reads varints until the run's bytes are used up; e.g. a length
                                // of 3 followed by bytes 01 02 03 adds 1, 2 and 3.
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    Internal.IntList dataTypeList = this.dataType_;
                                    dataTypeList.addInt(value);
                                }
                                // Restores the outer limit so that fields after the packed run are
                                // read normally.
                                input.popLimit(oldLimit);
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept, so writing a parsed
                                // message back out drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave it
                        // inside a RuntimeException; an IOException is first converted to an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates one parser lazily, even
                // under concurrent calls.
                if (PARSER == null) {
                    synchronized (MessageAck.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static volatile Parser<MessageAck> PARSER;
    private static final MessageAck DEFAULT_INSTANCE;

    static {
        // The frozen instance built here is what newBuilder, the Builder constructor and the
        // parser start from.
        DEFAULT_INSTANCE = new MessageAck();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * toBuilder goes through dynamicMethod's NEW_BUILDER case, so the builder starts with every
     * field at its default.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public static MessageAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Returns the same object as getDefaultInstance; the Builder constructor uses it as its
     * starting instance.
     */
    public static MessageAck sharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * getParserForType goes through GET_PARSER, so every caller shares one lazily created parser.
     */
    public static Parser<MessageAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
