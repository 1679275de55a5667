/*
 * Routes a view click to one of many behaviours chosen by an integer code, casting the single
 * target object to the type that code expects and acting on it. Each branch first reports the
 * click through VdsAgent.lambdaOnClick, then updates views, writes preferences, starts or finishes
 * activities, calls view models, or invokes callbacks held by the target. The listener itself
 * keeps no state; anything that persists between clicks, such as debounce timestamps, teen-mode
 * preferences and lazily created view models, lives on the target. The creator must pair type and
 * target correctly, because a mismatch only shows up as a ClassCastException when the click
 * happens, and any code outside 0 to 23 falls to the else branch, which expects a WebViewActivity.
 */
package app.guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import base.AppContext
import app.binding3.PasswordBinding
import app.click.FeedShareHelper
import app.deeplink.ModuleRouter
import app.dimen.UiUtils
import app.follow.FollowViewModel
import app.follow.callbacks.NoOpFollowAction
import app.follow.callbacks.NoOpFollowAction2
import app.follow.callbacks.NewFollowAction
import app.follow.callbacks.NewFollowCallback
import app.follow.callbacks.NewUnfollowCallback
import app.mention2.PublishUserAdapter
import app.messages.NotifyListLoader
import analytics.Analytics
import prefs.SpUtils
import app.toast.ToastShower
import app.topic.ApiErrorLoggerWithAction
import app.topic.CreateTopicCall
import app.topic.TopicContentRejector
import app.topic.TopicInfoHandler
import app.topic.TopicInfoSuccessHandler
import app.tracking.ClickMonitor
import app.video.detail.FeedDeleteAction
import app.video.detail.FeedStatusUpdater
import app.toast.ToastUtil
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.normelix.gartalor.local.publish.view.PublishTopicView
import com.normelix.gartalor.local.rule.HertownRuleListHead
import com.normelix.gartalor.local.setting.TeenModeActivity
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.NewFollowButton
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.ui.torletra.PublishTorleTraActivity
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.ui.video.VideoActionItemView
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.ui.video.commnet.CommentListItemView
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.view.HerEmptyView
import com.talvetra.mk.bussiness.ui.WebViewActivity
import feed.ParentCommentHolder
import org.greenrobot.eventbus.EventBus

/**
 * Shared click listener: [type] selects the behaviour, [target] is the object it acts on.
 */
class DispatchClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {
    /**
     * Branches never fall through into each other, and only branch 8 returns early, when its
     * keyword is empty.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Switches the dialog from the hot list to search mode: retitle it, show the back
                // button, hide the close button, then swap fragments.
                val dialog = target as PublishChooseTopicDialog
                VdsAgent.lambdaOnClick(v)
                dialog.titleView?.text = AppContext.getContext().getString(R.string.str_topic_search)
                dialog.backButton?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                dialog.closeButton?.let {
                    it.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(it, View.GONE)
                }
                // If the search fragment is already added, it is shown and the hot list hidden,
                // with hotListFragment forced non-null; otherwise the search fragment is added to
                // the container and the hot list is left untouched.
                val transaction = dialog.childFragmentManager.beginTransaction()
                if (dialog.searchResultFragment?.isAdded == true) {
                    transaction.hide(dialog.hotListFragment!!)
                    val searchResult = dialog.searchResultFragment!!
                    transaction.show(searchResult)
                    VdsAgent.onFragmentShow(transaction, searchResult, transaction)
                } else {
                    dialog.searchResultFragment?.let {
                        transaction.add(R.id.fragment_container, it)
                        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_container, it, transaction)
                    }
                }
                transaction.commit()
                // post queues the refresh to run later on the view's thread instead of inside this
                // click; nothing is refreshed when the fragment or its recyclerView is null.
                dialog.searchResultFragment?.let { searchResult ->
                    searchResult.recyclerView?.post { searchResult.refreshSearchResult() }
                }
            }
            1 -> {
                val holder = target as PublishUserAdapter.UserViewHolder
                VdsAgent.lambdaOnClick(v)
                // The profile callback runs only when the bound data, its profile and
                // onProfileClick are all non-null.
                holder.userView.data?.profile?.let {
                    holder.onProfileClick?.invoke(it)
                }
            }
            2 -> {
                val host = target as PublishSelectTopicView
                VdsAgent.lambdaOnClick(v)
                // Executing pending bindings at once applies the cleared topic to the views before
                // onTopicDeleted runs.
                host.binding.topic = null
                host.binding.executePendingBindings()
                host.onTopicDeleted?.invoke()
            }
            3 -> {
                val view = target as PublishTopicView
                VdsAgent.lambdaOnClick(v)
                view.onAddTopicBtnClick?.invoke()
            }
            4 -> {
                val view = target as HertownRuleListHead
                VdsAgent.lambdaOnClick(v)
                view.onBackClick?.invoke()
            }
            5 -> {
                val activity = target as TeenModePwdActivity
                VdsAgent.lambdaOnClick(v)
                // When teen mode is open, it closes only if the entered password matches the
                // stored one; a mismatch shows a toast and empties the input for retyping. When
                // closed, the entered password becomes the stored one, the flag is set and
                // TeenModeActivity opens.
                if (activity.teenModeOpen) {
                    // An empty entry never passes, even when nothing is stored and the lookup
                    // returns its "" default.
                    if (activity.pwd.isNotEmpty() && activity.pwd == SpUtils.getString("teen_mode_pwd", "")) {
                        ToastShower.showSafely("青少年模式已关闭")
                        SpUtils.put("", "teen_mode_pwd")
                        SpUtils.put(false, "teen_mode_open")
                        activity.finish()
                    } else {
                        ToastShower.showSafely("密码错误，请重新输入")
                        (activity.getViewBinding() as PasswordBinding).passwordInput.setText("")
                    }
                } else {
                    ToastShower.showSafely("青少年模式已开启")
                    SpUtils.put(activity.pwd, "teen_mode_pwd")
                    SpUtils.put(true, "teen_mode_open")
                    // The new screen is started before this one finishes, so it takes its place.
                    activity.startActivity(Intent(activity, TeenModeActivity::class.java))
                    activity.finish()
                }
            }
            6 -> {
                val activity = target as NewTopicFeedListActivity
                VdsAgent.lambdaOnClick(v)
                activity.viewModel.followTopic(activity.topicId)
            }
            7 -> {
                val topicInfo = target as TopicInfo
                VdsAgent.lambdaOnClick(v)
                val properties = HashMap<String, Any?>()
                properties["topicId"] = topicInfo.topicId
                Analytics.track("topicCreatorListPage", properties)
            }
            8 -> {
                val activity = target as TopicListActivity
                VdsAgent.lambdaOnClick(v)
                // Three outcomes: an empty keyword does nothing, a keyword with any space or non
                // letter-or-digit character only gets a toast, and anything else creates a topic.
                // For example "cat dog" is refused because of the space, while "cat123" is sent.
                if (activity.searchKeyword.isEmpty()) {
                    return
                } else if (activity.searchKeyword.filter { it.isWhitespace() || !it.isLetterOrDigit() }.isNotEmpty()) {
                    // Whitespace and anything that is not a letter or digit counts as a symbol
                    ToastUtil.show(0, "不支持在话题中输入符号")
                } else {
                    // The loading dialog is shown before the request is launched; success goes to
                    // TopicInfoSuccessHandler, which gets both the rejector and the info handler,
                    // and failure to ApiErrorLoggerWithAction with the rejector.
                    activity.loadingDialog?.show()
                    val viewModel = activity.viewModel
                    val keyword = activity.searchKeyword
                    val infoHandler = TopicInfoHandler(activity)
                    val contentRejector = TopicContentRejector(activity)
                    // The request body has a single "name" key carrying the keyword unchanged.
                    val requestData = mapOf("name" to keyword)
                    viewModel.launchApiWithCallbacks(
                        block = CreateTopicCall(requestData, null),
                        onSuccess = TopicInfoSuccessHandler(contentRejector, infoHandler),
                        onFailure = ApiErrorLoggerWithAction(contentRejector),
                    )
                }
            }
            9 -> {
                val button = target as FollowButton
                VdsAgent.lambdaOnClick(v)
                // View models are set up before relation is read. "follow" or "both" unfollows,
                // "fans" or "none" opens a chat with targetUserId, and any other relation does
                // nothing.
                button.initViewModels()
                ClickMonitor.onClick()
                when (button.relation) {
                    "follow", "both" -> button.unfollow()
                    "fans", "none" -> ChatBaseActivity.startActivity(
                        button.context,
                        1,
                        button.targetUserId,
                        null,
                        "",
                        "",
                        "",
                        false
                    )
                }
            }
            10 -> {
                val followButton = target as NewFollowButton
                VdsAgent.lambdaOnClick(v)
                // Each view model is created lazily only if the context is a ViewModelStoreOwner;
                // otherwise it stays null and the safe-called follow or unfollow below is silently
                // skipped.
                if (followButton.followViewModel == null && followButton.context is ViewModelStoreOwner) {
                    val context = followButton.context as ViewModelStoreOwner
                    followButton.followViewModel = ViewModelProvider(context).get(
                        FollowViewModel::class.java
                    )
                }
                if (followButton.msgFollowViewModel == null && followButton.context is ViewModelStoreOwner) {
                    val context = followButton.context as ViewModelStoreOwner
                    followButton.msgFollowViewModel = ViewModelProvider(context).get(
                        NotifyListLoader::class.java
                    )
                }
                // For "follow" or "both", a configured confirm dialog gets NewFollowAction on its
                // negative button and is shown, with no unfollow issued here; without a dialog the
                // unfollow is sent at once. "fans" or "none" follows, and other values do nothing.
                when (followButton.relation) {
                    "follow", "both" -> {
                        val hintDialog = followButton.unfollowDialog
                        if (hintDialog != null) {
                            hintDialog.setNegativeClickListener(NewFollowAction(followButton))
                            followButton.unfollowDialog?.let {
                                it.show()
                                VdsAgent.showDialog(it)
                            }
                        } else {
                            followButton.followViewModel?.unfollow(
                                followButton.targetUserId, followButton.source, "", "", NewUnfollowCallback(followButton), NoOpFollowAction2)
                        }
                    }
                    "fans", "none" -> {
                        followButton.followViewModel?.follow(followButton.targetUserId, followButton.source, "", "", NewFollowCallback(followButton), NoOpFollowAction)
                    }
                }
            }
            11 -> {
                val notify = target as Notify
                VdsAgent.lambdaOnClick(v)
                // Missing user info passes an empty id to the launcher.
                ProfileActivity.Launcher.start(v.context, notify.userInfo?.userId ?: "")
            }
            12 -> {
                val dialog = target as ShareDialog
                VdsAgent.lambdaOnClick(v)
                UiUtils.dismissDialogSafely(dialog)
            }
            13 -> {
                val activity = target as TorleTraAct
                VdsAgent.lambdaOnClick(v)
                activity.startActivity(Intent(activity, PublishTorleTraActivity::class.java))
            }
            14 -> {
                val dialog = target as FeedReportDialog
                VdsAgent.lambdaOnClick(v)
                // The arguments are evaluated only when onReportSubmit is set; in that case
                // reportTarget must be non-null or a NullPointerException is thrown.
                dialog.onReportSubmit?.invoke(dialog, dialog.hugReason, dialog.reportTarget!!)
            }
            15 -> {
                val activity = target as NewInvitationActivity
                VdsAgent.lambdaOnClick(v)
                activity.finish()
            }
            16 -> {
                // Generic types are erased, so the cast checks only that the target is a
                // Function3; wrong parameter types would fail later, inside the call.
                @Suppress("UNCHECKED_CAST")
                val listener = target as Function3<String, Any?, Any?, Any?>
                VdsAgent.lambdaOnClick(v)
                // The listener receives "loading" with two null arguments.
                listener.invoke("loading", null, null)
            }
            17 -> {
                val h5Test = target as SearchTopic.H5Test
                VdsAgent.lambdaOnClick(v)
                val action = h5Test.action
                // The action is handed to the router as it is, resolved against the clicked view's
                // context.
                ModuleRouter.openFromContext(v.context, action)
            }
            18 -> {
                val view = target as VideoActionItemView
                VdsAgent.lambdaOnClick(v)
                val now = System.currentTimeMillis()
                val lastUpdateTime = view.lastClickTime
                // Debounce: the first click (lastClickTime 0) or one more than animDuration ms
                // after the last accepted click goes through. With animDuration 300 and a last
                // accepted click at 1000, a click at 1200 is ignored and one at 1301 is accepted.
                // Ignored clicks leave the timestamp unchanged.
                if (lastUpdateTime == 0L || now - lastUpdateTime > view.animDuration) {
                    view.lastClickTime = now
                    view.onActionClickListener?.invoke(view.actionSelected)
                }
            }
            19 -> {
                val activity = target as VideoDetailActivity
                VdsAgent.lambdaOnClick(v)
                val feedDetail = activity.feedDetail
                // The share dialog opens only when the feed's source has user info; otherwise the
                // click does nothing.
                if (feedDetail?.source?.userInfo != null) {
                    // A missing feed id or share URL falls back to "".
                    val feedId = activity.feedDetail?.source?.id ?: ""
                    val detail = activity.feedDetail
                    FeedShareHelper.showFeedShareDialog(
                        activity,
                        feedId,
                        detail,
                        detail?.shareUrl ?: "",
                        FeedStatusUpdater(
                            activity,
                            feedId
                        ),
                        FeedDeleteAction(
                            activity
                        )
                    )
                }
            }
            20 -> {
                // The cast allows null; a null detail or user opens the profile with an empty id.
                val detail = target as FeedCommentDetail?
                VdsAgent.lambdaOnClick(v)
                ProfileActivity.Launcher.start(v.context, detail?.user?.userId ?: "")
            }
            21 -> {
                val view = target as CommentListItemView
                VdsAgent.lambdaOnClick(v)
                // Subscribers on the default EventBus receive the parent comment id, or "" when
                // the list or parent comment is absent.
                EventBus.getDefault()
                    .post(ParentCommentHolder(view.commentList?.parentComment?.commentId ?: ""))
            }
            22 -> {
                val view = target as SendCommentPopView
                VdsAgent.lambdaOnClick(v)
                // The keyboard is hidden from the input's window only in the non-dark theme; in
                // the dark theme the click does nothing.
                if (!view.isDarkTheme) {
                    val editText = view.input
                    ClickMonitor.onClick()
                    editText?.let {
                        val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }
            }
            23 -> {
                val dialog = target as HerEmptyView
                VdsAgent.lambdaOnClick(v)
                val curTime = System.currentTimeMillis()
                // Reload is throttled: it fires only when more than reloadInterval ms have passed
                // since createTime, which is then reset. With createTime 5000 and reloadInterval
                // 1000, a click at 5800 is ignored and one at 6200 reloads and sets createTime to
                // 6200.
                if (curTime - dialog.createTime > dialog.reloadInterval) {
                    dialog.createTime = curTime
                    dialog.onReloadClickListener?.invoke()
                }
            }
            else -> {
                // Every type not matched above lands here.
                val activity = target as WebViewActivity
                VdsAgent.lambdaOnClick(v)
                activity.finish()
            }
        }
    }
}
