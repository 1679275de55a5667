/*
 * Read-side contract for an Extra protobuf-lite message: its default instance and an
 * initialization check.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ExtraOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
