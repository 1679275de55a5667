/*
 * Maps wire numbers 0, 1 and 2 to three enum constants for protobuf-lite, with UNRECOGNIZED
 * carrying -1.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Internal;

public enum CoordinateSystem implements Internal.EnumLite {
    WGS84(0),
    GCJ02(1),
    BD09(2),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<CoordinateSystem> internalValueMap = new Internal.EnumLiteMap<CoordinateSystem>() {
        public CoordinateSystem findValueByNumber(int number) {
            return CoordinateSystem.forNumber(number);
        }
    };
    private final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * Any number other than 0, 1 or 2, including -1, yields null rather than UNRECOGNIZED; for
     * example, 3 returns null.
     */
    public static CoordinateSystem forNumber(int value) {
        if (value == 0) {
            return WGS84;
        }
        if (value == 1) {
            return GCJ02;
        }
        if (value != 2) {
            return null;
        }
        return BD09;
    }

    CoordinateSystem(int value) {
        this.number = value;
    }
}
