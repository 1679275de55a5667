package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

/**
 * Keeps no presenter reference. The task kinds its callers give (1, 2) need nothing done with the
 * result.
 */
public final class PresenterTaskListener implements AsycTaskUtil.OnTaskListener {
  public final int type;

  public PresenterTaskListener(int type) {
    this.type = type;
  }

  @Override
  public final void onTaskFinished(Object result) {
    switch (type) {
      default:
    }
  }
}
