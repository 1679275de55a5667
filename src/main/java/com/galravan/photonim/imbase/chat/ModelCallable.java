/*
 * Packs a model, an argument and a type code into a Callable so a background task can run a chat
 * or session model handler and return its value.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.base.mvp.base.IModel;
import com.galravan.photonim.imbase.session.SessionModel;
import com.galravan.photonim.imbase.session.adapter.SessionData;

import java.util.List;
import java.util.concurrent.Callable;

public final class ModelCallable implements Callable {
  public final int type;
  public final IModel model;
  public final Object arg;

  public ModelCallable(IModel model, Object arg, int type) {
    this.type = type;
    this.model = model;
    this.arg = arg;
  }

  @Override
  public final Object call() {
    int type = this.type;
    Object arg = this.arg;
    IModel model = this.model;
    switch (type) {
      // Type 0 expects a ChatModel with a message list, type 1 a SessionModel with one
      // SessionData, and any other type a SessionModel with a session list.
      case 0:
        return ChatModel.handleMsgListTask((ChatModel) model, (List) arg);
      case 1:
        return SessionModel.handleSessionDataTask((SessionModel) model, (SessionData) arg);
      default:
        // A model or arg that does not match its type throws ClassCastException only when call
        // runs.
        return SessionModel.handleSessionListTask((SessionModel) model, (List) arg);
    }
  }
}
