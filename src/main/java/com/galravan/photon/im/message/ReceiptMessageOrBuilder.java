package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ReceiptMessage and its builder.
 */
public abstract interface ReceiptMessageOrBuilder extends MessageLiteOrBuilder
{
  /**
   * Redeclared from MessageLiteOrBuilder so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.MessageLite getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
