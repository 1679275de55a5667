/*
 * Holds a protobuf-lite message with a boolean switch, an optional IndicatorList filter and a
 * one-of report strategy that carries either an EmptyMessage2 (field 101) or a PeriodSetting
 * (field 102). writeTo and getSerializedSize encode only the fields that differ from their
 * defaults. Merging, parsing, builder creation and parser lookup all go through dynamicMethod,
 * keyed on the ordinal of the requested operation. The one-of is stored as a payload object plus a
 * case number, and writing, sizing and parsing cast the payload only after checking that number. A
 * shared immutable default instance seeds builders and the lazily created parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReportConfig extends com.google.protobuf.GeneratedMessageLite<ReportConfig, ReportConfig.ReportConfigBuilder> implements ReportConfigOrBuilder {
    public static final int ENABLE_FIELD_NUMBER = 1;
    public static final int INDICATORFILTER_FIELD_NUMBER = 2;
    /**
     * Created lazily in dynamicMethod under a class lock; volatile so the double-checked null test
     * sees a fully built parser.
     */
    private static volatile Parser<ReportConfig> PARSER;
    public static final int PERIODICREPORT_FIELD_NUMBER = 102;
    public static final int REALTIMEREPORT_FIELD_NUMBER = 101;
    /**
     * Shared default, frozen by makeImmutable in the static block below, which runs after this
     * initializer because static initializers run in textual order.
     */
    private static final ReportConfig DEFAULT_INSTANCE = new ReportConfig();
    /**
     * Proto3-style scalar: false is the default, so it is never written and never counts as set
     * when merging.
     */
    public boolean enable_;
    /**
     * Null means the field is absent; getIndicatorFilter substitutes IndicatorList.getDefault()
     * for readers.
     */
    private IndicatorList indicatorFilter_;
    /**
     * Holds an EmptyMessage2 while the case is 101 and a PeriodSetting while it is 102, so its
     * type is only meaningful together with reportStrategyCase_.
     */
    public Object reportStrategy_;
    /**
     * 0 means no strategy is set; otherwise it equals the field number of the payload held in
     * reportStrategy_.
     */
    public int reportStrategyCase_ = 0;

    /**
     * Builder that starts from the shared default instance; the byte constructor lets
     * dynamicMethod create one through the private no-argument constructor.
     */
    public static final class ReportConfigBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ReportConfig, ReportConfigBuilder> implements ReportConfigOrBuilder {
        public ReportConfigBuilder(byte b) {
            this();
        }

        private ReportConfigBuilder() {
            super(ReportConfig.getDefaultInstanceForBuilder());
        }
    }

    public enum ReportStrategyCase implements com.google.protobuf.Internal.EnumLite {
        REALTIMEREPORT(101),
        PERIODICREPORT(102),
        REPORTSTRATEGY_NOT_SET(0);
        
        private final int number;

        /**
         * Maps a stored case number back to its constant: 0, 101 and 102 give the three constants,
         * and any other value gives null.
         */
        public static ReportStrategyCase forNumber(int value) {
            if (value == 0) {
                return REPORTSTRATEGY_NOT_SET;
            }
            if (value == 101) {
                return REALTIMEREPORT;
            }
            if (value != 102) {
                return null;
            }
            return PERIODICREPORT;
        }

        private ReportStrategyCase(int number) {
            this.number = number;
        }

        @Override
        public final int getNumber() {
            return this.number;
        }
    }

    private ReportConfig() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and only when set, so a message with every
        // field at its default writes nothing.
        boolean enable = this.enable_;
        if (enable) {
            output.writeBool(1, enable);
        }
        if (this.indicatorFilter_ != null) {
            output.writeMessage(2, getIndicatorFilter());
        }
        // The payload is cast according to the case number, so at most one of the two strategy
        // fields is written.
        if (this.reportStrategyCase_ == 101) {
            output.writeMessage(101, (EmptyMessage2) this.reportStrategy_);
        }
        if (this.reportStrategyCase_ == 102) {
            output.writeMessage(102, (PeriodSetting) this.reportStrategy_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; once cached, the size is returned without looking at
        // the fields again.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        boolean enable = this.enable_;
        int size = 0;
        if (enable) {
            // A bool on field 1 takes one tag byte plus one value byte, so an enabled config with
            // nothing else set sizes to 2.
            size = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, true);
        }
        if (this.indicatorFilter_ != null) {
            // Uses the same null test as writeTo so the size matches what writeTo emits.
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getIndicatorFilter());
        }
        if (this.reportStrategyCase_ == 101) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(101, (EmptyMessage2) this.reportStrategy_);
        }
        if (this.reportStrategyCase_ == 102) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(102, (PeriodSetting) this.reportStrategy_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            // Returns a fresh mutable instance, which serves as the target for parsing and
            // merging.
            case 4:
                return new ReportConfig();
            // Returns the shared default itself rather than a copy.
            case 0:
                return DEFAULT_INSTANCE;
            // Returns null; the frozen state is set up by makeImmutable in the static block.
            case 3:
                return null;
            case 5:
                return new ReportConfigBuilder((byte) 0);
            case 1: {
                // Merge the fields of another message through the visitor.
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                ReportConfig other = (ReportConfig) arg1;
                // The has-flags are the values themselves, so a true in the other message sets
                // this flag, but its false never clears a true here.
                this.enable_ = visitor.visitBoolean(this.enable_, this.enable_, other.enable_, other.enable_);
                this.indicatorFilter_ = visitor.visitMessage(this.indicatorFilter_, other.indicatorFilter_);
                // Only the other message's case decides which payload branch runs; its case number
                // is copied afterwards.
                switch (ReportStrategyCase.forNumber(other.reportStrategyCase_)) {
                    case REALTIMEREPORT:
                        // The first argument tells the visitor whether this message already holds
                        // the same strategy type, so a same-type payload can be merged instead of
                        // replaced.
                        this.reportStrategy_ = visitor.visitOneofMessage(this.reportStrategyCase_ == 101, this.reportStrategy_, other.reportStrategy_);
                        break;
                    case PERIODICREPORT:
                        this.reportStrategy_ = visitor.visitOneofMessage(this.reportStrategyCase_ == 102, this.reportStrategy_, other.reportStrategy_);
                        break;
                    case REPORTSTRATEGY_NOT_SET:
                        visitor.visitOneofNotSet(this.reportStrategyCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only a plain merge adopts the other's case, and only when that case is set, so
                // merging a message with no strategy keeps this one's strategy.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherCase = other.reportStrategyCase_;
                    if (otherCase != 0) {
                        this.reportStrategyCase_ = otherCase;
                    }
                }
                return this;
            }
            case 2: {
                // Parse the fields from an input stream.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs field number and wire type as (field << 3) | type; 0
                        // signals the end of input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 is field 1 with varint wire type (1 << 3 | 0).
                            if (tag == 8) {
                                this.enable_ = input.readBool();
                                continue;
                            }
                            // 18 is field 2, length-delimited (2 << 3 | 2).
                            if (tag == 18) {
                                com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                                // A second field-2 entry on the wire is merged into the filter
                                // already read rather than replacing it.
                                if (this.indicatorFilter_ != null) {
                                    subBuilder = (com.google.protobuf.GeneratedMessageLite.Builder) this.indicatorFilter_.toBuilder();
                                }
                                this.indicatorFilter_ = input.readMessage(IndicatorList.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.indicatorFilter_);
                                    this.indicatorFilter_ = (IndicatorList) subBuilder.buildPartial();
                                }
                                continue;
                            }
                            // 810 is field 101, length-delimited (101 << 3 | 2 = 808 + 2).
                            if (tag == 810) {
                                com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                                // Merges only when the current strategy is already 101; a held
                                // PeriodSetting is simply replaced, so the last strategy field on
                                // the wire wins.
                                if (this.reportStrategyCase_ == 101) {
                                    subBuilder = (com.google.protobuf.GeneratedMessageLite.Builder) ((EmptyMessage2) this.reportStrategy_).toBuilder();
                                }
                                this.reportStrategy_ = input.readMessage(EmptyMessage2.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((EmptyMessage2) this.reportStrategy_);
                                    this.reportStrategy_ = subBuilder.buildPartial();
                                }
                                this.reportStrategyCase_ = 101;
                                continue;
                            }
                            // 818 is field 102, length-delimited (102 << 3 | 2 = 816 + 2).
                            if (tag == 818) {
                                com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                                if (this.reportStrategyCase_ == 102) {
                                    subBuilder = (com.google.protobuf.GeneratedMessageLite.Builder) ((PeriodSetting) this.reportStrategy_).toBuilder();
                                }
                                this.reportStrategy_ = input.readMessage(PeriodSetting.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PeriodSetting) this.reportStrategy_);
                                    this.reportStrategy_ = subBuilder.buildPartial();
                                }
                                this.reportStrategyCase_ = 102;
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false at an end-group
                            // tag, which ends the loop just like tag 0.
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
                // The parsed values stay in this instance; the method itself returns the default
                // instance after the switch.
                break;
            }
            // Falls through to return the shared default instance after the switch.
            case 6:
                break;
            case 7:
                // Double-checked locking: only the first caller builds the parser, which is based
                // on the default instance.
                if (PARSER == null) {
                    synchronized (ReportConfig.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any ordinal not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static ReportConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReportConfig> getParser() {
        // Hands out the same lazily created parser that dynamicMethod returns.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default so callers cannot change the value that builders start from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReportConfig getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null: an absent filter yields IndicatorList.getDefault().
     */
    public final IndicatorList getIndicatorFilter() {
        IndicatorList indicatorList = this.indicatorFilter_;
        return indicatorList == null ? IndicatorList.getDefault() : indicatorList;
    }
}
