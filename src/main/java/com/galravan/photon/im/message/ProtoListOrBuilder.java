package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;

/**
 * Read-only contract for the proto list message type.
 */
public abstract interface ProtoListOrBuilder extends a0_2
{
  /**
   * Redeclared from a0_2 so callers holding this interface can reach it.
   */
  @Override
  public abstract com.google.protobuf.z_2 getDefaultInstanceForType();
  
  public abstract boolean isInitialized();
}
