package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * Every proto message type in this package implements this contract.
 */
public abstract interface ProtoMessageOrBuilder extends a0_2
{
  /**
   * Redeclared from a0_2 so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.z_2 getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
