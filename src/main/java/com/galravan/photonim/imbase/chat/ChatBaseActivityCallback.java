/*
 * Adapts a ChatBaseActivity to two callback interfaces, swipe-to-refresh and the left chat item's
 * icon listener, by forwarding each callback with the held activity to a static handler on
 * ChatBaseActivity.
 */
package com.galravan.photonim.imbase.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.photonim.imbase.chat.adapter.chat.ChatNormalLeftItem;

public final class ChatBaseActivityCallback implements ChatNormalLeftItem.OnGetIconListener, SwipeRefreshLayout.OnRefreshListener {
  public final ChatBaseActivity activity;

  public ChatBaseActivityCallback(ChatBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh() {
    ChatBaseActivity.handleRefresh(activity);
  }

  @Override
  public final void onGetUserInfo(ChatData data) {
    ChatBaseActivity.handleGetUserInfo(activity, data);
  }
}
