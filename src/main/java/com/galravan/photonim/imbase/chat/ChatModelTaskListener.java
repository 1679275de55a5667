/*
 * Routes a finished history task's result to a history-load listener through ChatModel, where type
 * 0 calls notifyHistoryLoaded and every other type calls notifyMoreHistoryLoaded.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ChatModelTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;
  public final IChatModel.OnLoadHistoryListener listener;

  public ChatModelTaskListener(IChatModel.OnLoadHistoryListener listener, int type) {
    this.type = type;
    this.listener = listener;
  }

  @Override
  public final void onTaskFinished(Object result) {
    int type = this.type;
    IChatModel.OnLoadHistoryListener listener = this.listener;
    switch (type) {
      case 0:
        ChatModel.notifyHistoryLoaded(listener, result);
        return;
      default:
        // Any type other than 0, including negatives, lands here.
        ChatModel.notifyMoreHistoryLoaded(listener, result);
    }
  }
}
