/*
 * Read-side contract shared by DataChunk and its Builder, asking only for the default instance and
 * whether it is initialized.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;

public abstract interface DataChunkOrBuilder extends MessageLiteOrBuilder {
  @Override
  public abstract MessageLite getDefaultInstanceForType();

  public abstract boolean isInitialized();
}
