package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * The common view that ReportConfig and ReportConfigBuilder both implement.
 */
public interface ReportConfigOrBuilder extends a0_2 {
    @Override
    com.google.protobuf.z_2 getDefaultInstanceForType();

    boolean isInitialized();
}
