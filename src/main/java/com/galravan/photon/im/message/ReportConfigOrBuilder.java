/*
 * Read-side contract shared by ReportConfig and its builder: default instance and initialization
 * check.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportConfigOrBuilder extends MessageLiteOrBuilder {
    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
