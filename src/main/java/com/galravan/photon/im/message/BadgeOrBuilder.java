/*
 * Common interface of Badge and its Builder, exposing only the default instance and an
 * initialization check.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;

public interface BadgeOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
