/*
 * Forwards a finished async task's result unchanged to a history-load listener through one of two
 * ChatModel notifiers: type 0 uses notifyLatestHistoryLoaded, any other value
 * notifyHistoryRefreshed.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ChatModelLoadTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;
  public final IChatModel.OnLoadHistoryListener listener;

  /**
   * Arguments come as listener then type, the reverse of ChatDraftTaskListener's constructor.
   */
  public ChatModelLoadTaskListener(IChatModel.OnLoadHistoryListener listener, int type) {
    this.type = type;
    this.listener = listener;
  }

  @Override
  public final void onTaskFinished(Object result) {
    int type = this.type;
    IChatModel.OnLoadHistoryListener listener = this.listener;
    switch (type) {
      case 0:
        ChatModel.notifyLatestHistoryLoaded(listener, result);
        return;
      default:
        ChatModel.notifyHistoryRefreshed(listener, result);
    }
  }
}
