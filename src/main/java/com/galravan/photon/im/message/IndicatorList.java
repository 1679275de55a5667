package com.galravan.photon.im.message;

import com.google.protobuf.c0_2;

import java.io.IOException;

/**
 * Message holding one repeated string field, number 1. An empty list writes nothing.
 */
public final class IndicatorList extends com.google.protobuf.p_2<IndicatorList, IndicatorList.Builder> implements IndicatorListOrBuilder {
    private static final IndicatorList DEFAULT_INSTANCE;
    public static final int INDICATORS_FIELD_NUMBER = 1;
    private static volatile c0_2<IndicatorList> PARSER;
    public com.google.protobuf.r_2.h_2<String> indicators_ = com.google.protobuf.p_2.emptyProtobufList();

    public static final class Builder extends com.google.protobuf.p_2.a_2<IndicatorList, Builder> implements IndicatorListOrBuilder {

        private Builder() {
            super(IndicatorList.getDefaultInstance());
        }
    }

    public static c0_2<IndicatorList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        IndicatorList indicatorList = new IndicatorList();
        DEFAULT_INSTANCE = indicatorList;
        indicatorList.makeImmutable();
    }

    private IndicatorList() {}

    @Override
    public final Object dynamicMethod(com.google.protobuf.p_2.i_2 method, Object source, Object other) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 4:
                return new IndicatorList();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                ((com.google.protobuf.c_2) this.indicators_).V = false;
                return null;
            case 5:
                return new Builder();
            case 1:
                // Lists carry no presence flag. Both lists go to the visitor as they are.
                this.indicators_ = ((com.google.protobuf.p_2.j) source).m(this.indicators_, ((IndicatorList) other).indicators_);
                return this;
            case 2:
                com.google.protobuf.h_2 input = (com.google.protobuf.h_2) source;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.q();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            if (!input.t(tag)) {
                                done = true;
                            }
                        } else {
                            // Each tag 10 appends one element, so duplicates and input order are
                            // kept.
                            String indicator = input.p();
                            com.google.protobuf.r_2.h_2<String> current = this.indicators_;
                            if (!((com.google.protobuf.c_2) current).V) {
                                this.indicators_ = com.google.protobuf.p_2.mutableCopy(current);
                            }
                            this.indicators_.add(indicator);
                        }
                    } catch (com.google.protobuf.s_2 e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.s_2(e.getMessage()));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (IndicatorList.class) {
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

    public static IndicatorList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static IndicatorList getDefault() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int index = 0; index < this.indicators_.size(); index++) {
            size += com.google.protobuf.i_2.i(this.indicators_.get(index));
        }
        // Each element's tag 10 fits in one byte. For example, ["a","bc"] takes 2 tag bytes plus
        // 1+1 and 1+2 for lengths and data, 7 in all.
        this.memoizedSerializedSize = (this.indicators_.size() * 1) + size + 0;
        return this.memoizedSerializedSize;
    }

    @Override
    public final void writeTo(com.google.protobuf.i_2 output) throws IOException {
        // Writes one tag per element in list order, matching the per-element count in
        // getSerializedSize.
        for (int index = 0; index < this.indicators_.size(); index++) {
            output.A(1, this.indicators_.get(index));
        }
    }
}
