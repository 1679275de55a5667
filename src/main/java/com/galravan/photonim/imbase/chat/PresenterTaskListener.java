package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

/**
 * Keeps no presenter reference. The result goes to the static ChatPresenter.handleTaskResult.
 */
public final class PresenterTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;

  public PresenterTaskListener(int type) {
    this.type = type;
  }

  // Only type 0 forwards the result; other types ignore it
  @Override
  public final void onTaskFinished(Object result) {
    switch (type) {
      case 0:
        ChatPresenter.handleTaskResult(result);
        return;
      default:
    }
  }
}
