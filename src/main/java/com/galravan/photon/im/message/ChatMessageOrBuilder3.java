/*
 * Read-side contract that ChatMessage4 and its Builder both implement, adding no field getters.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface ChatMessageOrBuilder3 extends 
    MessageLiteOrBuilder {

  @Override
  public com.google.protobuf.MessageLite getDefaultInstanceForType();

  public boolean isInitialized();
}
