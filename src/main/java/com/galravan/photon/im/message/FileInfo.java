/*
 * Protobuf-lite message describing a file by name, size, hash algorithm number, hash text and URL,
 * as fields 1 to 5. Builder setters first call copyOnWrite, then hand the builder's instance to
 * static setters that write the public fields directly. writeTo and getSerializedSize skip each
 * field while it holds its default (empty string, zero, NONE), so the two must test the same
 * conditions; the computed size is cached in memoizedSerializedSize. dynamicMethod answers the
 * base class's requests: new instances and builders, visitor merging, stream parsing and one
 * lazily created parser. One immutable default instance, built in the static block, seeds every
 * new builder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class FileInfo extends GeneratedMessageLite<FileInfo, FileInfo.Builder> implements FileInfoOrBuilder {
    /**
     * Shared empty instance; newBuilder, getDefaultInstance and several dynamicMethod cases return
     * or start from it.
     */
    private static final FileInfo DEFAULT_INSTANCE;

    /**
     * Tags read in MERGE_FROM_STREAM are the field number shifted left 3 ORed with the wire type,
     * so hashAlg 3 as a varint (0) gives 24 and hash 4 as length-delimited (2) gives 34.
     */
    public static final int HASHALG_FIELD_NUMBER = 3;
    public static final int HASH_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Created on first GET_PARSER request; volatile so the double-checked read outside the lock
     * sees a fully built parser.
     */
    private static volatile Parser<FileInfo> PARSER = null;
    public static final int SIZE_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 5;
    /**
     * Holds the enum's number, not the enum; parsing stores any int32 as read, even numbers
     * HashAlgorithm.forNumber does not map.
     */
    public int hashAlg_;
    public long size_;
    /**
     * Strings start empty rather than null, and the static setters reject null, so the isEmpty
     * tests below can serve as presence checks.
     */
    public String name_ = "";
    public String hash_ = "";
    public String url_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<FileInfo, Builder> implements FileInfoOrBuilder {

        /**
         * The byte argument is ignored; NEW_BUILDER uses this constructor.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(FileInfo.getDefaultValue());
        }

        public final Builder setSize(long size) {
            // Replaces the shared default or built message with a private copy before the first
            // change, so the setter never alters an instance another caller holds.
            copyOnWrite();
            FileInfo.setSize(this.instance, size);
            return this;
        }

        public final Builder setHashAlg(HashAlgorithm hashAlg) {
            copyOnWrite();
            FileInfo.setHashAlg(this.instance, hashAlg);
            return this;
        }

        public final Builder setName(String name) {
            copyOnWrite();
            FileInfo.setName(this.instance, name);
            return this;
        }

        public final Builder setHash(String hash) {
            copyOnWrite();
            FileInfo.setHash(this.instance, hash);
            return this;
        }

        public final Builder setUrl(String url) {
            copyOnWrite();
            FileInfo.setUrl(this.instance, url);
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending number order, each only when non-default; a FileInfo with
        // just name "a.txt" writes only field 1.
        if (!this.name_.isEmpty()) {
            output.writeString(1, this.name_);
        }
        long j = this.size_;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        // NONE is number 0, the proto3 default, so an unset algorithm costs no bytes.
        if (this.hashAlg_ != HashAlgorithm.NONE.getNumber()) {
            output.writeInt32(3, this.hashAlg_);
        }
        if (!this.hash_.isEmpty()) {
            output.writeString(4, this.hash_);
        }
        if (!this.url_.isEmpty()) {
            output.writeString(5, this.url_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; any other value is the cached total.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (!this.name_.isEmpty()) {
            // Tag byte plus length varint plus UTF-8 bytes: name "ab" costs 1 + 1 + 2 = 4.
            i = 0 + CodedOutputStream.computeStringSize(1, this.name_);
        }
        long j = this.size_;
        if (j != 0) {
            // Varint encoding; a negative size takes the full 10 bytes plus its tag.
            i += CodedOutputStream.computeInt64Size(2, j);
        }
        if (this.hashAlg_ != HashAlgorithm.NONE.getNumber()) {
            // computeEnumSize encodes like int32, matching the writeInt32 call in writeTo.
            i += CodedOutputStream.computeEnumSize(3, this.hashAlg_);
        }
        if (!this.hash_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(4, this.hash_);
        }
        if (!this.url_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(5, this.url_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }
    /**
     * value.getClass() throws NullPointerException on null before anything is stored.
     */
    public static void setName(FileInfo fileInfo, String value) {
        value.getClass();
        fileInfo.name_ = value;
    }

    public static void setSize(FileInfo fileInfo, long value) {
        fileInfo.size_ = value;
    }

    public static void setHashAlg(FileInfo fileInfo, HashAlgorithm value) {
        value.getClass();
        // Only the number is kept, so NONE becomes 0 and is then omitted by writeTo.
        fileInfo.hashAlg_ = value.getNumber();
    }

    public static void setHash(FileInfo fileInfo, String value) {
        value.getClass();
        fileInfo.hash_ = value;
    }

    public static void setUrl(FileInfo fileInfo, String value) {
        value.getClass();
        fileInfo.url_ = value;
    }

    private FileInfo() {
    }

    public static Parser<FileInfo> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static FileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        FileInfo fileInfo = new FileInfo();
        DEFAULT_INSTANCE = fileInfo;
        fileInfo.makeImmutable();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FileInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FileInfo other = (FileInfo) arg1;
                // Each call passes whether this and the other side are non-default, letting the
                // visitor choose the result; `isEmpty() ^ true` is plain negation, and hashAlg_ !=
                // 0 is the same test as not NONE.
                this.name_ = visitor.visitString(this.name_.isEmpty() ^ true, this.name_, other.name_.isEmpty() ^ true, other.name_);
                this.size_ = visitor.visitLong(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                this.hashAlg_ = visitor.visitInt(this.hashAlg_ != 0, this.hashAlg_, other.hashAlg_ != 0, other.hashAlg_);
                this.hash_ = visitor.visitString(this.hash_.isEmpty() ^ true, this.hash_, other.hash_.isEmpty() ^ true, other.hash_);
                this.url_ = visitor.visitString(this.url_.isEmpty() ^ true, this.url_, other.url_.isEmpty() ^ true, other.url_);
                return this;
            case MERGE_FROM_STREAM:
                // A tag seen twice overwrites the field, so the last occurrence wins; unknown
                // fields are skipped.
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Reads fields until tag 0 or an unknown field that cannot be skipped
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // readStringRequireUtf8 rejects malformed UTF-8 with
                                // InvalidProtocolBufferException.
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 16) {
                                this.size_ = input.readInt64();
                                continue;
                            } else if (tag == 24) {
                                // Stored as a raw int32, with no check against HashAlgorithm's
                                // numbers.
                                this.hashAlg_ = input.readInt32();
                                continue;
                            } else if (tag == 34) {
                                this.hash_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 42) {
                                this.url_ = input.readStringRequireUtf8();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers find one exception type as the cause.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Falls through to the final return, which yields DEFAULT_INSTANCE after merging.
                break;
            case MAKE_IMMUTABLE:
                return null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first callers take the class lock, and exactly
                // one parser is stored.
                if (PARSER == null) {
                    synchronized (FileInfo.class) {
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

    /**
     * Same object as getDefaultInstance; the Builder constructor starts from it.
     */
    public static FileInfo getDefaultValue() {
        return DEFAULT_INSTANCE;
    }
}
