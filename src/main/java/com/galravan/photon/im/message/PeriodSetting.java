/*
 * Protobuf-lite message carrying a single int32 period as field 1. Parsing fills period_ from wire
 * tag 8 and skips other fields, getSerializedSize and writeTo both omit the field when it is 0,
 * and VISIT combines the period with another instance's. A frozen default instance built in the
 * static initializer backs the parser and every builder, and dynamicMethod dispatches each runtime
 * operation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PeriodSetting extends GeneratedMessageLite<PeriodSetting, PeriodSetting.Builder> implements PeriodSettingOrBuilder {
    private static final PeriodSetting DEFAULT_INSTANCE;
    private static volatile Parser<PeriodSetting> PARSER = null;
    public static final int PERIOD_FIELD_NUMBER = 1;
    /**
     * Zero doubles as unset: it is left out of the output and reported to the visitor as absent.
     */
    public int period_;

    private PeriodSetting() {
    }

    public static PeriodSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PeriodSetting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns the same object as getDefaultInstance; the builder constructor uses this one.
     */
    public static PeriodSetting defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        PeriodSetting periodSetting = new PeriodSetting();
        DEFAULT_INSTANCE = periodSetting;
        periodSetting.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PeriodSetting, Builder> implements PeriodSettingOrBuilder {
        private Builder() {
            super(PeriodSetting.defaultInstance());
        }

        public Builder(byte ignored) {
            this();
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Only the MERGE_FROM_STREAM loop reads this flag.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PeriodSetting();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated
                            // occurrence overwrites, so the last value read wins.
                            if (tag == 8) {
                                this.period_ = input.readInt32();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        // Reached on tag 0 (end of input) or when skipField returns false, ending
                        // the loop.
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // An IOException is wrapped in InvalidProtocolBufferException and both
                        // leave as RuntimeException, so parse failures are unchecked here.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // Parsing fills this instance; control then leaves the switch and the method
                // returns the default instance.
                break;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PeriodSetting periodSetting = (PeriodSetting) arg1;
                int thisPeriod = this.period_;
                boolean thisHasPeriod = thisPeriod != 0;
                int otherPeriod = periodSetting.period_;
                // Presence is taken as a nonzero value, since the field has no separate flag; the
                // visitor's return value becomes the new period.
                this.period_ = visitor.visitInt(thisHasPeriod, thisPeriod, otherPeriod != 0, otherPeriod);
                return this;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check skips the lock once the parser
                // exists, and the second check inside stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (PeriodSetting.class) {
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

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // Example: period 150 costs one tag byte plus a two-byte varint, so 3; a negative period
        // is sign-extended to a ten-byte varint, giving 11.
        int size = this.period_ != 0 ? CodedOutputStream.computeInt32Size(1, this.period_) + 0 : 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same zero test as getSerializedSize so the cached size matches the bytes
        // written.
        if (this.period_ != 0) {
            output.writeInt32(1, this.period_);
        }
    }
}
