package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;
import com.google.protobuf.z_2;

/**
 * Read-only view implemented by both Badge and its Builder.
 */
public interface BadgeOrBuilder extends a0_2 {
    @Override
    z_2 getDefaultInstanceForType();

    boolean isInitialized();
}
