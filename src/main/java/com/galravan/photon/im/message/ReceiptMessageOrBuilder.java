package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * Read side shared by ReceiptMessage and its builder.
 */
public abstract interface ReceiptMessageOrBuilder extends a0_2
{
  /**
   * Redeclared from a0_2 so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.z_2 getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
