package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * Implemented by both the message and its Builder.
 */
public interface TagsSettingOrBuilder extends a0_2 {
    @Override
    com.google.protobuf.z_2 getDefaultInstanceForType();

    boolean isInitialized();
}
