/*
 * Wraps one value in a Callable for a background task, running ChatPresenter's ChatData handler or
 * SessionPresenter's session handler on it.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.session.SessionPresenter;

import java.util.concurrent.Callable;

public final class PresenterCallable implements Callable {
  public final int type;
  public final Object target;

  /**
   * Arguments come as type then target, unlike ChatCallable, which takes type last.
   */
  public PresenterCallable(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  // type 0 expects a ChatData, any other type a String
  @Override
  public final Object call() {
    int type = this.type;
    Object target = this.target;
    switch (type) {
      case 0:
        return ChatPresenter.handleChatDataTask((ChatData) target);
      default:
        return SessionPresenter.handleSessionTask((String) target);
    }
  }
}
