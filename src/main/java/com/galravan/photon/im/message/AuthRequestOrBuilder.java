/*
 * Declares the protobuf-lite contract shared by AuthRequest and its builder: the default-instance
 * getter and the initialization check.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AuthRequestOrBuilder extends MessageLiteOrBuilder {
  @Override
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
