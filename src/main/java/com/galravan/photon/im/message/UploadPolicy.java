/*
 * Implements a protobuf-lite message with a boolean, an int32 and a repeated string, numbered 1 to
 * 3. dynamicMethod parses these from a CodedInputStream, merges them through a Visitor and freezes
 * the list. getSerializedSize and writeTo both treat false, zero and an empty list as nothing to
 * emit, so they must keep the same conditions for the cached size to match the bytes written. A
 * frozen DEFAULT_INSTANCE backs getDefaultInstance, each Builder and the lazily built PARSER.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class UploadPolicy extends com.google.protobuf.GeneratedMessageLite<UploadPolicy, UploadPolicy.Builder> implements UploadPolicyOrBuilder {
    /**
     * The field numbers give wire tags (n << 3) | type: 8 and 16 for the two varints, and 26 for
     * the length-delimited list, matching the parse loop.
     */
    public static final int ALLOWMOBILENET_FIELD_NUMBER = 1;
    public static final int FILECOUNTLIMIT_FIELD_NUMBER = 2;
    private static volatile Parser<UploadPolicy> PARSER;
    public static final int PROCESSES_FIELD_NUMBER = 3;
    private static final UploadPolicy DEFAULT_INSTANCE = new UploadPolicy();
    private boolean allowMobileNet_;
    private int bitField0_;
    private int fileCountLimit_;
    /**
     * Starts as the shared unmodifiable empty list; appending requires a mutableCopy first.
     */
    private com.google.protobuf.Internal.ProtobufList<String> processes_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    private UploadPolicy() {
    }

    public static Parser<UploadPolicy> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static UploadPolicy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        // cases are the ordinals of the requested operation
        switch (method.ordinal()) {
            case 4:
                return new UploadPolicy();
            case 0:
                return DEFAULT_INSTANCE;
            // Only the list needs freezing; the two scalar fields are immutable values.
            case 3:
                // V marks the list as mutable
                this.processes_.makeImmutable();
                return null;
            case 5:
                return new Builder((byte) 0);
            case 1:
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                UploadPolicy other = (UploadPolicy) arg1;
                boolean allowMobileNet = this.allowMobileNet_;
                boolean other_allowMobileNet_ = other.allowMobileNet_;
                // The boolean is its own presence flag, so a merge gives true if either side is
                // true.
                this.allowMobileNet_ = visitor.visitBoolean(allowMobileNet, allowMobileNet, other_allowMobileNet_, other_allowMobileNet_);
                int fileCountLimit = this.fileCountLimit_;
                boolean otherHasFileCountLimit = false;
                // For the int, presence means non-zero, so a zero limit in other never replaces
                // this one. Merging 5 into 0 gives 5, and merging 0 into 5 keeps 5.
                boolean hasFileCountLimit = fileCountLimit != 0;
                int other_fileCountLimit_ = other.fileCountLimit_;
                if (other_fileCountLimit_ != 0) {
                    otherHasFileCountLimit = true;
                }
                this.fileCountLimit_ = visitor.visitInt(hasFileCountLimit, fileCountLimit, otherHasFileCountLimit, other_fileCountLimit_);
                // The visitor's returned list replaces processes_, which may be a new object.
                this.processes_ = visitor.visitList(this.processes_, other.processes_);
                // The bit field is combined only for the merge visitor, recognised by its
                // singleton INSTANCE; other visitors leave it as it is.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A repeated scalar tag overwrites the earlier value, so the last one
                            // read wins.
                            if (tag == 8) {
                                this.allowMobileNet_ = input.readBool();
                                continue;
                            }
                            if (tag == 16) {
                                this.fileCountLimit_ = input.readInt32();
                                continue;
                            }
                            // Each tag-26 entry is UTF-8 checked and appended in stream order. The
                            // list is copied only once, the first time it is found unmodifiable.
                            if (tag == 26) {
                                String s = input.readStringRequireUtf8();
                                if (!this.processes_.isModifiable()) {
                                    this.processes_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.processes_);
                                }
                                this.processes_.add(s);
                                continue;
                            }
                            // Unknown fields are skipped and dropped. A false result from an
                            // end-group tag, like tag 0, ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // I/O errors become InvalidProtocolBufferException before wrapping, so a
                        // failed parse always surfaces as RuntimeException.
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // Double-checked creation keeps to one parser under races, and skips the lock once
                // PARSER is set.
                if (PARSER == null) {
                    synchronized (UploadPolicy.class) {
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

    @Override
    public final int getSerializedSize() {
        // -1 means not computed; any other value is returned as the cached size.
        int result = this.memoizedSerializedSize;
        if (result != -1) {
            return result;
        }
        int result2 = 0;
        boolean allowMobileNet = this.allowMobileNet_;
        if (allowMobileNet) {
            result2 = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, true);
        }
        int fileCountLimit = this.fileCountLimit_;
        if (fileCountLimit != 0) {
            // Counts one tag byte plus the varint. A limit of 5 costs 2 bytes, while a negative
            // limit is sign-extended to 10 value bytes, 11 in total.
            result2 += com.google.protobuf.CodedOutputStream.computeInt32Size(2, fileCountLimit);
        }
        int dataSize = 0;
        for (int i = 0; i < this.processes_.size(); i++) {
            dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.processes_.get(i));
        }
        // Adds one tag byte per list element. For example, allowMobileNet_ true, fileCountLimit_ 5
        // and processes_ ["a"] give 2 + 2 + 2 + 1 = 7.
        result2 = result2 + dataSize + (this.processes_.size() * 1);
        this.memoizedSerializedSize = result2;
        return result2;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order, under exactly the conditions
        // getSerializedSize counts.
        boolean allowMobileNet = this.allowMobileNet_;
        if (allowMobileNet) {
            output.writeBool(1, allowMobileNet);
        }
        int fileCountLimit = this.fileCountLimit_;
        if (fileCountLimit != 0) {
            output.writeInt32(2, fileCountLimit);
        }
        for (int i = 0; i < this.processes_.size(); i++) {
            output.writeString(3, this.processes_.get(i));
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<UploadPolicy, Builder> implements UploadPolicyOrBuilder {
        /**
         * Used by the builder branch of dynamicMethod; the byte is ignored.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(UploadPolicy.getDefaultInstance());
        }
    }

    static {
        // Freezes the shared default instance, including its empty processes_ list, before the
        // class is usable.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
