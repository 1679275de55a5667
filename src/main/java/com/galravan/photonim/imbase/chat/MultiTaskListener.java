/*
 * Shares one listener class among four async task kinds across chat, chat settings and sessions:
 * it stores an untyped listener and a type code, and on completion casts the listener and passes
 * the result to the matching static notifier.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.chatset.ChatSetModel;
import com.galravan.photonim.imbase.chat.chatset.ichatset.IChatSetModel;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.session.SessionModel;
import com.galravan.photonim.imbase.session.isession.ISessionModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class MultiTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;
  public final Object param;

  public MultiTaskListener(int type, Object param) {
    this.type = type;
    this.param = param;
  }

  // The type decides which listener kind param holds
  @Override
  public final void onTaskFinished(Object result) {
    int type = this.type;
    Object param = this.param;
    switch (type) {
      case 0:
        // Type 0 reports cleared chat content; param of another listener kind throws
        // ClassCastException.
        ChatModel.notifyChatContentCleared((IChatModel.OnClearChatContentListener) param, result);
        return;
      case 1:
        ChatSetModel.notifyStatusChanged((IChatSetModel.OnChangeStatusListener) param, result);
        return;
      case 2:
        SessionModel.notifySessionDeleted((ISessionModel.OnDeleteSessionListener) param, result);
        return;
      default:
        // Types 3 and above, and negatives, treat param as a session history listener.
        SessionModel.notifySessionHistoryLoaded((ISessionModel.OnLoadHistoryListener) param, result);
    }
  }
}
