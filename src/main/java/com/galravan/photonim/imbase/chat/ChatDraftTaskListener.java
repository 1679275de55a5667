/*
 * Passes a finished async task's result to a chat or chat-settings listener held untyped in extra,
 * with type choosing which static notifier receives it.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.chatset.ChatSetModel;
import com.galravan.photonim.imbase.chat.chatset.ichatset.IChatSetModel;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ChatDraftTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;
  public final Object extra;

  public ChatDraftTaskListener(int type, Object extra) {
    this.type = type;
    this.extra = extra;
  }

  @Override
  public final void onTaskFinished(Object result) {
    int type = this.type;
    Object extra = this.extra;
    switch (type) {
      case 0:
        // Type 0 treats extra as a draft listener; any other listener kind here throws
        // ClassCastException.
        ChatModel.notifyDraftLoaded((IChatModel.OnGetDraftLitener) extra, result);
        return;
      default:
        // Every nonzero type, negatives included, goes to the chat-settings status notifier.
        ChatSetModel.notifyStatusChangeResult((IChatSetModel.OnChangeStatusListener) extra, result);
    }
  }
}
