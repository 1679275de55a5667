/*
 * Hands every finished async task result straight to ChatModel.handleTaskResult and holds no
 * state.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ChatTaskListener implements AsycTaskUtil.OnTaskListener {
  @Override
  public final void onTaskFinished(Object result) {
    ChatModel.handleTaskResult(result);
  }
}
