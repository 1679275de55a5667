package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only contract for the proto list message type.
 */
public abstract interface ProtoListOrBuilder extends MessageLiteOrBuilder
{
  /**
   * Redeclared from MessageLiteOrBuilder so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.MessageLite getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
