/*
 * Dispatches clicks by an integer mode. Each branch calls VdsAgent.lambdaOnClick and casts obj to
 * the type that mode expects, then acts: it captures and shares the quote card, closes a screen,
 * publishes a quote or recommendation tags, submits a report, toggles a profile view, starts a
 * search, signals a load finish or hides a comment popup. Any mode outside 0–8 falls to the
 * comment-line branch. The mode and the obj type must be paired when the listener is built,
 * because an `as` cast throws ClassCastException on a mismatch.
 */
package torletra

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct
import com.normelix.gartalor.ui.torletra.PublishTorleTraActivity
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.fragment.SearchResultFragment
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.ui.video.commnet.CommentListItemLineView
import history.SearchKeywordStore
import app.invitation.ApiErrorLogger
import app.invitation.RecommendTagPublishLambda
import invitation.RecommendTagsRequest
import app.invitation.TagSelectCallback
import app.invitation.UnitNoopLambda
import keyboard.KeyboardUtils as KeyboardUtil
import app.toast.ToastUtil
import analytics.Analytics

/**
 * A unified [OnClickListener] for view click detection with configurable dispatch modes.
 *
 * This listener supports multiple click dispatch modes based on the `initialValue`, allowing
 * a single listener implementation to handle different types of click events across the application.
 */
class ViewClickListener(
    /**
     * The dispatch mode that determines which action to perform on click.
     */
    private val initialValue: Int,
    
    /**
     * The target object (activity, dialog, view or callback) that owns this listener.
     * The listener's behavior depends on this type matching the expected mode.
     */
    private val obj: Any
) : OnClickListener {

    override fun onClick(view: View?) {
        when (initialValue) {
            0 -> {
                val activity = obj as TorleTraAct
                VdsAgent.lambdaOnClick(view)
                activity.showDialogOnResume = true
                // The draw happens between onCaptureStart and onCaptureEnd, so whatever those
                // calls change on the view is what the bitmap records.
                activity.onCaptureStart()
                //获取需要截屏的区域
                val dialogView = activity.viewBinding.contentView.contentView
                // The bitmap takes the view's current laid-out size. A view that has not been
                // measured has width or height 0, and createBitmap rejects that with
                // IllegalArgumentException.
                val bmp = Bitmap.createBitmap(dialogView.width, dialogView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                dialogView.draw(canvas)
                activity.onCaptureEnd()
                activity.showShareDialog(bmp)
            }
            1 -> {
                val activity = obj as TorleTraFavoriteDetailAct
                VdsAgent.lambdaOnClick(view)
                activity.finish()
            }
            2 -> {
                val activity = obj as PublishTorleTraActivity
                VdsAgent.lambdaOnClick(view)
                // This is tracked before the viewModel null check, so the event is recorded even
                // when no request is sent.
                Analytics.track("dailywords_submit_click", null)
                activity.viewModel?.apply {
                    val content = activity.viewBinding.inputEdit.text.toString()
                    val openComment = activity.viewBinding.checkBox.isChecked
                    val onSuccess = PublishResultHandler(activity)
                    val onFail = IgnoreErrorHandler
                    // The block is built with this view model as receiver. Success passes through
                    // PublishSuccessCallback to PublishResultHandler, and failure passes through
                    // PublishErrorCallback to IgnoreErrorHandler.
                    launchApiWithCallbacks(
                        block = PublishTorleTraRequest(this, content, openComment),
                        onSuccess = PublishSuccessCallback(onSuccess),
                        onFailure = PublishErrorCallback(onFail)
                    )
                }
            }
            3 -> {
                val dialog = obj as FeedReportDialog
                VdsAgent.lambdaOnClick(view)
                // If onReportSubmit is null, the safe call skips the arguments entirely.
                // reportTarget must be non-null only when a submit callback is set.
                dialog.onReportSubmit?.invoke(dialog, dialog.reportReason, dialog.reportTarget!!)
            }
            4 -> {
                val activity = obj as InvitationActivity
                VdsAgent.lambdaOnClick(view)
                // The flag is flipped first so that updateProfileView renders the new state.
                activity.showProfile = !activity.showProfile
                activity.updateProfileView()
            }
            5 -> {
                val activity = obj as RecommendSisterActivity
                VdsAgent.lambdaOnClick(view)
                // Any null or empty tag stops the whole click with a toast, before the string is
                // built or a request is sent.
                for (tag in activity.tagTexts) {
                    if (tag.isNullOrEmpty()) {
                        ToastUtil.show(0, "推荐理由不可为空，请填写或删除空白项")
                        return
                    }
                }
                // Tags are joined with commas, then the trailing comma is cut after the last one.
                // For example, [a, b] gives "a,b," and then "a,b". With no tags the loop never
                // runs and the result stays empty.
                var recommendTags = ""
                activity.tagTexts.forEachIndexed { index, it ->
                    recommendTags = "$recommendTags$it,"
                    if (index == activity.tagTexts.size - 1) {
                        recommendTags = recommendTags.substring(0, recommendTags.length - 1)
                    }
                }
                val viewModel = activity.viewModel
                val onSuccess = RecommendTagPublishLambda(activity)
                val onFail = UnitNoopLambda
                // TagSelectCallback receives both the no-op and the publish lambda, and
                // ApiErrorLogger wraps the no-op for failures.
                viewModel.launchApiWithCallbacks(
                    block = RecommendTagsRequest(recommendTags),
                    onSuccess = TagSelectCallback(onFail, onSuccess),
                    onFailure = ApiErrorLogger(onFail)
                )
            }
            6 -> {
                val activity = obj as SearchActivity
                VdsAgent.lambdaOnClick(view)
                val keyword = activity.viewBinding.searchHeader.inputView.text.toString()
                // The search event is sent on every press, including blank input.
                Analytics.trackSearch(activity.getString(R.string.tab_item_content), activity.getString(R.string.search_trace_method_button), keyword)
                // Blank input falls back to a topic search when topicId is set. Otherwise it only
                // shows a toast.
                if (keyword.isBlank()) {
                    if (activity.topicId.isEmpty()) {
                        ToastUtil.show(0, "请输入搜索内容")
                    } else {
                        val bundle = Bundle()
                        bundle.putString("search_topic_id", activity.topicId)
                        val fragment = SearchResultFragment(0)
                        fragment.arguments = bundle
                        activity.replaceFragment(fragment)
                    }
                } else {
                    val searchView = activity.viewBinding.searchHeader.searchView
                    // The search view, the delete button, focus and the keyboard are cleared
                    // before results show, and the visibility change is also reported to VdsAgent.
                    searchView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(searchView, View.GONE)
                    activity.viewBinding.searchHeader.deleteInputView.visibility = View.GONE
                    activity.viewBinding.searchHeader.inputView.clearFocus()
                    KeyboardUtil.hideSoftInput(activity.viewBinding.searchHeader.inputView)
                    // The keyword is saved to history untrimmed, and that same text is passed
                    // under search_key_word.
                    SearchKeywordStore.add(keyword)
                    val bundle = Bundle()
                    bundle.putString("search_key_word", keyword)
                    val fragment = SearchResultFragment(0)
                    fragment.arguments = bundle
                    activity.replaceFragment(fragment)
                }
            }
            7 -> {
                // Only the Function3 interface is checked at runtime, because its parameter types
                // are erased, so a wrong signature fails only when the function is called.
                val onClick = obj as ((String?, Any?, Any?) -> Unit)
                VdsAgent.lambdaOnClick(view)
                // Only the first argument carries data, and the other two are always null here.
                onClick("load_finish", null, null)
            }
            8 -> {
                val activity = obj as VideoDetailActivity
                VdsAgent.lambdaOnClick(view)
                val videoCommentListPopView = activity.videoCommentListPopView
                // Only a popup that is showing gets dismissed. The flag is cleared before the
                // animation starts, so a second click during the animation does nothing.
                if (videoCommentListPopView.showing) {
                    videoCommentListPopView.showing = false
                    videoCommentListPopView.startAnimation(videoCommentListPopView.dismissAnimation)
                }
            }
            else -> {
                // Modes other than 0–8 land here, and VdsAgent is called before the cast.
                VdsAgent.lambdaOnClick(view)
                val view = obj as CommentListItemLineView
                // With no listener set, nothing runs. When one is set, commentDetail must be
                // non-null.
                view.onClickListener?.invoke(view.commentDetail!!)
            }
        }
    }

}
