/*
 * Lets a ChatPresenter receive model callbacks for history loading and message deletion without
 * implementing those interfaces itself; each callback hands the held presenter and its arguments
 * to a static handler on ChatPresenter.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChatPresenterCallback implements IChatModel.OnLoadHistoryListener, IChatModel.OnDeleteMsgListener {
  public final ChatPresenter presenter;

  public ChatPresenterCallback(ChatPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onDeletemsgResult(ArrayList list, String s) {
    ChatPresenter.handleDeleteMsgResult(presenter, list, s);
  }

  @Override
  public final void onLoadHistory(List list, Map map) {
    ChatPresenter.handleLoadHistory(presenter, list, map);
  }
}
