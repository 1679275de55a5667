/*
 * Shared read view of ChatMessage3 and its Builder; it redeclares two MessageLiteOrBuilder methods
 * unchanged.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder2 extends MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
