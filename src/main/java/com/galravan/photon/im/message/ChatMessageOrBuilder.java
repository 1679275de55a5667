package com.galravan.photon.im.message;

import com.google.protobuf.a0_2;
import com.google.protobuf.z_2;

/**
 * Implemented by ChatMessage2 and its Builder; declares no field accessors.
 */
public abstract interface ChatMessageOrBuilder extends a0_2 {
  @Override
  public abstract z_2 getDefaultInstanceForType();

  public abstract boolean isInitialized();
}
