/*
 * Implements a protobuf-lite message holding one boolean, enable_, as field 1. Parsing in
 * dynamicMethod sets it from the stream. getSerializedSize and writeTo emit the field only when it
 * is true, and both must keep skipping the same case. A frozen DEFAULT_INSTANCE, with enable_
 * false, backs getDefaultInstance, every Builder and the lazily created PARSER.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class EnableSetting extends com.google.protobuf.GeneratedMessageLite<EnableSetting, EnableSetting.Builder> implements EnableSettingOrBuilder {
    /**
     * Field 1 with varint wire type gives wire tag (1 << 3) | 0 = 8, the value the parse loop
     * tests for.
     */
    public static final int ENABLE_FIELD_NUMBER = 1;
    private static volatile Parser<EnableSetting> PARSER;
    private static final EnableSetting DEFAULT_INSTANCE = new EnableSetting();
    /**
     * No presence bit is kept, so false stands for both the default and "not set".
     */
    private boolean enable_;

    private EnableSetting() {
    }

    public static Parser<EnableSetting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EnableSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        // cases are the ordinals of the requested operation
        switch (method.ordinal()) {
            // A fresh mutable instance for the caller to fill; DEFAULT_INSTANCE itself stays
            // frozen.
            case 4:
                return new EnableSetting();
            case 0:
                return DEFAULT_INSTANCE;
            // A boolean needs no freezing, so this branch only returns null.
            case 3:
                return null;
            case 5:
                return new Builder((byte) 0);
            case 1:
                // Each value is passed as its own presence flag, so the visitor treats false as
                // absent. Merging true into false gives true, but merging false into true keeps
                // true.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                EnableSetting other = (EnableSetting) arg1;
                boolean enable = this.enable_;
                boolean other_enable_ = other.enable_;
                this.enable_ = visitor.visitBoolean(enable, enable, other_enable_, other_enable_);
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // If tag 8 appears more than once, each read overwrites enable_, so
                            // the last value in the stream wins.
                            if (tag == 8) {
                                this.enable_ = input.readBool();
                                continue;
                            }
                            // Unknown fields are skipped and dropped. skipField returns false on
                            // an end-group tag, and that case, like tag 0, falls to done = true.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // I/O errors become InvalidProtocolBufferException and are then wrapped,
                        // so callers only ever see RuntimeException from a failed parse.
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // Double-checked creation: the lock is taken only while PARSER is still null, and
                // the inner test keeps racing threads from each building a parser.
                if (PARSER == null) {
                    synchronized (EnableSetting.class) {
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
        // -1 marks a size not yet computed; otherwise the cached value is returned without
        // recounting.
        int result = this.memoizedSerializedSize;
        if (result != -1) {
            return result;
        }
        int result2 = 0;
        boolean enable = this.enable_;
        // For example, true costs computeBoolSize(1, true) = 2 bytes, one tag byte and one value
        // byte. False costs 0, because writeTo then writes nothing.
        if (enable) {
            result2 = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, true);
        }
        this.memoizedSerializedSize = result2;
        return result2;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        boolean enable = this.enable_;
        if (enable) {
            output.writeBool(1, enable);
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<EnableSetting, Builder> implements EnableSettingOrBuilder {
        /**
         * Used by the builder branch of dynamicMethod; the byte is ignored.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(EnableSetting.getDefaultInstance());
        }
    }

    static {
        // Freezes the shared default instance once DEFAULT_INSTANCE has been assigned, before any
        // caller can obtain it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
