/*
 * Applies a newly loaded feed page to the fragment. It sets the novice guide's visibility, resets
 * the list's scroll offset and binds the list. An empty page gets a placeholder message, and a
 * non-empty page saves the last item's source id as the page token. In the selected scene it also
 * clears the red point on the server and shows the page's top text in a popup. It always ends by
 * setting load status 2, while NetworkErrorHandler sets 3 on failure.
 */
package com.normelix.gartalor.local.feed

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList
import app.login.UserSession
import app.click.AutoDismissPopup
import app.feed.callback.ClearRedCoroutine
import app.feed.callback.ErrorCodeSilentLogger
import app.feed.callback.NonNullObjectForwarder

class FeedListLoadedHandler(
    private val fragment: FeedFragment,
    private val scrollToTopOnLoad: Boolean,
) : (FeedList) -> Unit {
    override fun invoke(list: FeedList) {
        val view: View? = fragment.noviceGuideView
        if (view != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the guide shows only while the fragment
            // is at the top.
            val visibility = if (fragment.atTop) 0 else 8
            view.visibility = visibility
            VdsAgent.onSetViewVisibility(view, visibility)
        }
        fragment.feedListView?.scrollOffset = 0
        // The fragment becomes the state listener only when none is set, so an existing listener
        // is kept.
        if (fragment.feedListView?.stateListener == null) {
            fragment.feedListView?.stateListener = fragment
        }
        val lists = list.lists
        if (lists == null || lists.isEmpty()) {
            fragment.feedListView?.bindFeedList(true, list)
            fragment.feedListView?.scrollToTop(0)
            // Certified users, or any feed whose title differs from the app name, see the plain
            // empty message; everyone else is asked to complete certification and given a retry
            // button.
            if (UserSession.isCertified() || fragment.feedTitle != fragment.getString(R.string.app_name)) {
                fragment.feedListView?.let {
                    it.showPlaceholderWithDefaults(
                        if (fragment.isFollowScene) "你关注的好友还没有发布内容" else "没有发现新内容"
                    )
                }
            } else {
                fragment.feedListView?.let {
                    it.showPlaceholderWithDefaults(
                        "由于账号未完成认证，无法查看全部内容\n可在「我 - 设置 - 女性认证」中完成认证",
                        showRetry = true,
                        btnText = "「去认证」"
                    )
                }
            }
        } else {
            fragment.feedListView?.bindFeedList(true, list)
            if (this.scrollToTopOnLoad) {
                fragment.feedListView?.scrollToTop(0)
            }
            // Takes the last element, for example index 2 for three items; this branch only runs
            // for a non-empty list, so the size fallback of 1 is never used.
            val lastItem = list.lists!!.get((list.lists?.size ?: 1) - 1)
            // A missing source or id leaves the page token empty.
            val token = lastItem.source?.id ?: ""
            fragment.pageToken = token
        }
        if (fragment.isSelectedScene) {
            // Clears the selected red point; on success the result goes through
            // NonNullObjectForwarder to PostRedPointAction, and failures go to
            // ErrorCodeSilentLogger.
            fragment.feedViewModel?.let { viewModel ->
                viewModel.launchApiWithCallbacks(
                    block = ClearRedCoroutine(
                        viewModel,
                        hashMapOf("ids" to arrayOf("selected")), null
                    ),
                    onSuccess = NonNullObjectForwarder(PostRedPointAction),
                    onFailure = ErrorCodeSilentLogger
                )
            }
            if (list.topText.length > 0) {
                // The popup is created only once, and only while the fragment has a context; later
                // loads reuse it.
                if (fragment.listenerHolder == null && fragment.context != null) {
                    fragment.listenerHolder = AutoDismissPopup(fragment.requireContext())
                }
                var popup = fragment.listenerHolder
                // Any popup already showing is dismissed before its text is replaced and it is
                // shown again under the list cover.
                popup?.dismiss()
                popup = fragment.listenerHolder
                popup?.messageView?.text = list.topText
                popup = fragment.listenerHolder
                popup?.showAsDropDown(fragment.listCover)
            }
        }
        fragment.loadStatus = 2
    }
}
