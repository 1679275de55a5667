package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * The common view that ReportSettings and ReportSettingsBuilder both implement.
 */
public interface ReportSettingsOrBuilder extends a0_2 {
    @Override
    com.google.protobuf.z_2 getDefaultInstanceForType();

    boolean isInitialized();
}
