package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * Read view implemented by both IndicatorList and its Builder.
 */
public interface IndicatorListOrBuilder extends a0_2 {
    @Override
    com.google.protobuf.z_2 getDefaultInstanceForType();

    boolean isInitialized();
}
