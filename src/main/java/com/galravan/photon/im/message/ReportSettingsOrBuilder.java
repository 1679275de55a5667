/*
 * Read-side contract shared by ReportSettings and its builder: default instance and initialization
 * check.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportSettingsOrBuilder extends MessageLiteOrBuilder {
    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
