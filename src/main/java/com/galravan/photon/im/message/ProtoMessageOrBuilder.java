package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every proto message type in this package implements this contract.
 */
public abstract interface ProtoMessageOrBuilder extends MessageLiteOrBuilder
{
  /**
   * Redeclared from MessageLiteOrBuilder so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.MessageLite getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
