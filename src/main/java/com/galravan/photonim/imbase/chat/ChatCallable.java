/*
 * Wraps a ChatData and a target object in a Callable so a background task can run a chat data
 * handler and return its value.
 */
package com.galravan.photonim.imbase.chat;

import java.util.concurrent.Callable;

public final class ChatCallable implements Callable {
  public final int type;
  public final Object target;
  public final ChatData data;

  public ChatCallable(Object target, ChatData data, int type) {
    this.type = type;
    this.target = target;
    this.data = data;
  }

  // type 0 runs on a ChatBaseActivity, any other type on a ChatModel
  @Override
  public final Object call() {
    int type = this.type;
    ChatData data = this.data;
    Object target = this.target;
    switch (type) {
      case 0:
        // If target is not a ChatBaseActivity for type 0, or not a ChatModel for any other type,
        // the cast throws ClassCastException when call runs, not at construction.
        return ChatBaseActivity.handleChatDataTask((ChatBaseActivity) target, data);
      default:
        return ChatModel.handleChatDataTask((ChatModel) target, data);
    }
  }
}
