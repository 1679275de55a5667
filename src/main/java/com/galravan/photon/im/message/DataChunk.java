/*
 * Carries a byte payload and three int32 fields as a protobuf-lite message, with the ints at
 * numbers 1, 2 and 4 and the bytes at number 3. A Builder copies the immutable default instance on
 * its first write and sets fields through static setters. dynamicMethod serves the runtime's
 * requests for new instances, builders, merging, stream parsing and the lazily created parser.
 * writeTo and getSerializedSize visit the fields in the same order and omit zero ints and empty
 * bytes, so a default chunk serializes to zero bytes.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class DataChunk extends GeneratedMessageLite<DataChunk, DataChunk.Builder> implements DataChunkOrBuilder {
    public static final int ARG1_FIELD_NUMBER = 1;
    public static final int ARG2_FIELD_NUMBER = 2;
    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Frozen by the static block; the builders and the parser both start from it.
     */
    private static final DataChunk DEFAULT_INSTANCE = new DataChunk();
    private static volatile Parser<DataChunk> PARSER;
    public static final int SIZE_FIELD_NUMBER = 4;
    public int arg1_;
    public int arg2_;
    /**
     * Starts as ByteString.EMPTY rather than null, and setData rejects null, so isEmpty() can be
     * called on it safely in writeTo.
     */
    public com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
    public int size_;

    public static final class Builder extends GeneratedMessageLite.Builder<DataChunk, Builder> implements DataChunkOrBuilder {
        /**
         * The byte argument is ignored; dynamicMethod uses this constructor to reach the private
         * one.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(DataChunk.defaultInstance());
        }

        public
       final Builder setArg1(int value) {
            // copyOnWrite() runs before every write, so a message already built from this builder
            // keeps its values.
            copyOnWrite();
            DataChunk.setArg1(this.instance, value);
            return this;
        }

        public
       final Builder setData(com.google.protobuf.ByteString value) {
            copyOnWrite();
            DataChunk.setData(this.instance, value);
            return this;
        }

        public
       final Builder setArg2(int value) {
            copyOnWrite();
            DataChunk.setArg2(this.instance, value);
            return this;
        }

        public
       final Builder setSize(int value) {
            copyOnWrite();
            DataChunk.setSize(this.instance, value);
            return this;
        }
    }

    public static void setArg1(DataChunk instance, int value) {
        instance.arg1_ = value;
    }

    public static void setArg2(DataChunk instance, int value) {
        instance.arg2_ = value;
    }

    public static void setSize(DataChunk instance, int value) {
        instance.size_ = value;
    }

    public static void setData(DataChunk instance, com.google.protobuf.ByteString value) {
        // getClass() throws NullPointerException on a null value before the field is touched.
        value.getClass();
        instance.data_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DataChunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataChunk> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private DataChunk() {
    }

    public static DataChunk defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Dispatches on the ordinal of the requested operation; cases that break out of the switch end
     * by returning DEFAULT_INSTANCE.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // case labels are the ordinals of GeneratedMessageLite.MethodToInvoke
        switch (method.ordinal()) {
            case 4:
                return new DataChunk();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder((byte) 0);
            // The int fields count as present when non-zero, and data counts as present unless it
            // is the ByteString.EMPTY object itself.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DataChunk other = (DataChunk) arg1;
                this.arg1_ = visitor.visitInt(this.arg1_ != 0, this.arg1_, other.arg1_ != 0, other.arg1_);
                this.arg2_ = visitor.visitInt(this.arg2_ != 0, this.arg2_, other.arg2_ != 0, other.arg2_);
                this.data_ = visitor.visitByteString(this.data_ != com.google.protobuf.ByteString.EMPTY, this.data_, other.data_ != com.google.protobuf.ByteString.EMPTY, other.data_);
                this.size_ = visitor.visitInt(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means end of input. Tags 8, 16 and 32 are fields 1, 2 and 4
                        // as varints (n<<3|0), and 26 is field 3 length-delimited (3<<3|2).
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.arg1_ = input.readInt32();
                        } else if (tag == 16) {
                            this.arg2_ = input.readInt32();
                        } else if (tag == 26) {
                            // readBytes reads a varint length and then that many bytes into a
                            // ByteString.
                            this.data_ = input.readBytes();
                        } else if (tag == 32) {
                            this.size_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse failures leave unchecked, and an IOException keeps only its
                        // message.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
            case 6:
                break;
            case 7:
                // One parser is created lazily under the class lock, with the volatile field
                // making it visible to other threads.
                if (PARSER == null) {
                    synchronized (DataChunk.class) {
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

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // A single local i is reused for each int field. For example, arg1 5, arg2 0, three data
        // bytes and size 3 write 2 + 0 + 5 + 2 = 9 bytes; a negative int would take ten bytes as a
        // varint.
        int i = this.arg1_;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        i = this.arg2_;
        if (i != 0) {
            output.writeInt32(2, i);
        }
        if (!this.data_.isEmpty()) {
            output.writeBytes(3, this.data_);
        }
        i = this.size_;
        if (i != 0) {
            output.writeInt32(4, i);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; otherwise the cached size is returned without walking the
        // fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.arg1_;
        if (i != 0) {
            size2 = 0 + com.google.protobuf.CodedOutputStream.computeInt32Size(1, i);
        }
        i = this.arg2_;
        if (i != 0) {
            size2 += com.google.protobuf.CodedOutputStream.computeInt32Size(2, i);
        }
        if (!this.data_.isEmpty()) {
            com.google.protobuf.ByteString byteString = this.data_;
            // Sized by hand as tag bytes plus the varint length prefix plus the payload; for three
            // data bytes that is 1 + 1 + 3 = 5.
            size2 += (com.google.protobuf.CodedOutputStream.computeTagSize(3) + com.google.protobuf.CodedOutputStream.computeRawVarint32Size(byteString.size())) + byteString.size();
        }
        i = this.size_;
        if (i != 0) {
            size2 += com.google.protobuf.CodedOutputStream.computeInt32Size(4, i);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }
}
