package com.talvetra.justice.result;

/**
 * What the engine puts into a prediction's result; each option is one bit of the engine's
 * resultOptions mask.
 */
public enum JTResultOptions {
    BusinessDetail(1),
    FacesDetail(1 << 1),
    DebugBusinessDetail(1 << 2);

    private final int value;

    JTResultOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
