/*
 * Read-side contract shared by ChatMessage5 and its Builder, restating the lite runtime's
 * default-instance and initialization methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder4 extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
