/*
 * Holds a protobuf-lite message with an enable flag (field 1) and an int32 report interval (field
 * 2), both proto3-style scalars that count as unset at false or 0. writeTo and getSerializedSize
 * encode only the non-default fields. dynamicMethod handles instance creation, merging, stream
 * parsing and parser lookup, keyed on the ordinal of the requested operation. A shared immutable
 * default instance backs builders and the lazily built parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReportSettings extends com.google.protobuf.GeneratedMessageLite<ReportSettings, ReportSettings.ReportSettingsBuilder> implements ReportSettingsOrBuilder {
    public static final int ENABLE_FIELD_NUMBER = 1;
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<ReportSettings> PARSER;
    public static final int REPORTINTERVAL_FIELD_NUMBER = 2;
    private static final ReportSettings DEFAULT_INSTANCE = new ReportSettings();
    public boolean enable_;
    /**
     * 0 is the default, so a zero interval is never written and never treated as set on merge.
     */
    public int reportInterval_;

    /**
     * Builder seeded with the shared default instance through the private constructor.
     */
    public static final class ReportSettingsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ReportSettings, ReportSettingsBuilder> implements ReportSettingsOrBuilder {
        public ReportSettingsBuilder(byte b) {
            this();
        }

        private ReportSettingsBuilder() {
            super(ReportSettings.getDefaultInstanceForBuilder());
        }
    }

    private ReportSettings() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        boolean enable = this.enable_;
        if (enable) {
            output.writeBool(1, enable);
        }
        // Negative intervals are still written; as int32 varints they take ten bytes.
        int reportInterval = this.reportInterval_;
        if (reportInterval != 0) {
            output.writeInt32(2, reportInterval);
        }
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            // A cached size is reused without reading the fields again.
            return memoized;
        }
        boolean enable = this.enable_;
        int size = 0;
        if (enable) {
            size = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, true);
        }
        int reportInterval = this.reportInterval_;
        if (reportInterval != 0) {
            // Example: enable true and interval 300 give 2 bytes for field 1, plus 1 tag byte and
            // 2 varint bytes here, 5 bytes in all.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, reportInterval);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 4:
                return new ReportSettings();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new ReportSettingsBuilder((byte) 0);
            case 1: {
                // Merge the fields of another message through the visitor.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                ReportSettings other = (ReportSettings) arg1;
                // The flag's own value serves as its has-flag, so the other message's true wins,
                // but its false never clears a true here.
                this.enable_ = visitor.visitBoolean(this.enable_, this.enable_, other.enable_, other.enable_);
                int reportInterval = this.reportInterval_;
                int otherReportInterval = other.reportInterval_;
                // The has-flags are non-zero tests, so a zero interval in the other message never
                // overwrites this one's value.
                this.reportInterval_ = visitor.visitInt(reportInterval != 0, reportInterval, otherReportInterval != 0, otherReportInterval);
                return this;
            }
            case 2: {
                // Parse the fields from an input stream.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 16 is field 2 as a
                            // varint (2 << 3 | 0); a repeated field overwrites the earlier value.
                            if (tag == 8) {
                                this.enable_ = input.readBool();
                                continue;
                            }
                            if (tag == 16) {
                                this.reportInterval_ = input.readInt32();
                                continue;
                            }
                            // skipField returns false at an end-group tag, which ends parsing just
                            // like tag 0.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // The parsed values remain in this instance; the method returns the default
                // instance after the switch.
                break;
            }
            case 6:
                break;
            case 7:
                // Only the first caller builds the parser, under the class lock.
                if (PARSER == null) {
                    synchronized (ReportSettings.class) {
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

    public static ReportSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReportSettings> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default so builders and the parser start from a value no caller can
        // change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReportSettings getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}
