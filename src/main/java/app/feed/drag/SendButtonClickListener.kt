/*
 * Handles clicks for many screens, picking one action by the kind code given at construction and
 * casting the target to the type that branch expects. Each branch reports the click to VdsAgent
 * before acting, then invokes a stored callback, shows a dialog, starts a screen or sends a
 * comment request. A kind paired with a target of another type throws ClassCastException only when
 * the click happens, and any kind outside 0 to 19 treats the target as VideoDetailViews.
 */
package app.feed.drag

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.deeplink.ModuleRouter
import app.dimen.UiUtils
import app.follow.callbacks.TopicFollowAction
import app.follow.callbacks.TopicFollowSuccessCallback
import com.galravan.photonim.imbase.utils.Utils
import app.setting.ApiRequestHelper
import app.setting.DismissClearer
import app.setting.IdCheckStarter
import app.setting.LogoutAction3
import app.setting.LogoutConfirmAction
import app.setting.NoOpAction2
import app.setting.SettingAdapter
import app.toast.ToastUtil
import app.topic.TopicCoverPickCallback
import app.video.comment.VideoDetailViews
import com.galravan.photonim.imbase.chat.SelectPhotoHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.publish.view.PublishTopicView
import com.normelix.gartalor.local.rule.HertownRuleListHead
import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.local.topic.TopicFeedListHead
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.normelix.gartalor.local.topic.TopicSearchActivity
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.TopicFollowButton
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import com.normelix.gartalor.share.ActivitiesShareContentDialog
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ui.dialog.AgreementDialog
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.bean.ProfileInfo
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.ui.search.itemize.EncyclopediaListActivity
import com.normelix.gartalor.ui.video.commnet.CommentEditView
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import notify.ui.AtCommentSentHandler
import notify.ui.ApiErrorLogger
import notify.ui.CommentRequest
import notify.ui.CommentSuccessHandler
import notify.ui.NoOpAction
import notify.ui.NoOpCallback
import notify.ui.PublishResultHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * kind and target are fixed for the listener's life, so one instance always runs the same branch
 * against the same object.
 */
class SendButtonClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kinds 0, 1, 6 and 18 only forward to a callback stored on the target; when that
            // callback is null the click does nothing beyond the VdsAgent report.
            0 -> { val view = target as PublishTopicView
                VdsAgent.lambdaOnClick(v)
                view.onAddTopicBtnClick?.invoke()
            }
            1 -> { val head = target as HertownRuleListHead
                VdsAgent.lambdaOnClick(v)
                head.onBackClick?.invoke()
            }
            2 -> { val activity = target as AccountManagerActivity
                val defaultCode = AccountManagerActivity.defaultCode
                VdsAgent.lambdaOnClick(v)
                // The dialog's OK button starts the identity check through IdCheckStarter, and the
                // analytics event below is sent on every click after the dialog is shown.
                val dlg = CommonAlertDlg(activity, true)
                dlg.create()
                dlg.titleView?.text = "确认更换已绑定的手机号？"
                dlg.setDesc("为提供安全舒适的女性空间，Hertown需确保当前是本人操作。因此你需要先通过身份确认，才可更换绑定的手机号。")
                dlg.okButton?.text = "确认身份"
                dlg.setOnOkClick(IdCheckStarter(activity))
                dlg.show()
                VdsAgent.showDialog(dlg)
                Analytics.track("change_phonenumber_window_show", null)
            }
            3 -> { val adapter = target as SettingAdapter
                VdsAgent.lambdaOnClick(v)
                val activity = adapter.activity
                // The logout dialog is built only on the first click and stored on the activity,
                // so later clicks reuse it unless something resets hintDialog to null.
                if (activity.hintDialog == null) {
                    activity.hintDialog = CommonHintDialog(activity).apply {
                        setTitle("确认要退出登录吗？")
                        setPositiveText("登出")
                        setPositiveClickListener(LogoutConfirmAction(activity))
                        setOnDismissListener(DismissClearer(0, activity))
                    }
                }
                // hintDialog is read into a local value so the null check and the calls after it
                // see the same dialog.
                val hintDialog = activity.hintDialog
                if (hintDialog != null) {
                    hintDialog.show()
                    VdsAgent.showDialog(hintDialog)
                }
            }
            4 -> { val activity = target as TeenModePwdActivity
                VdsAgent.lambdaOnClick(v)
                // The helper is obtained from the activity's ViewModelProvider, so repeated clicks
                // reuse one instance; NoOpAction2 and LogoutAction3 are passed as its two
                // arguments.
                ViewModelProvider(activity).get(ApiRequestHelper::class.java)?.submitData(NoOpAction2, LogoutAction3)
            }
            5 -> { val activity = target as TopicCreateActivity
                val zero = TopicCreateActivity.ZERO
                VdsAgent.lambdaOnClick(v)
                val topicEdit = activity.viewBinding.topicEdit
                Utils.keyBoard(topicEdit.context, topicEdit, true)
                // The picked image is delivered to a TopicCoverPickCallback bound to this
                // activity.
                SelectPhotoHelper.getPicture(activity, TopicCoverPickCallback(activity), true, true, 1, true, 1, true)
            }
            6 -> { val head = target as TopicFeedListHead
                VdsAgent.lambdaOnClick(v)
                head.onShareClick?.invoke()
            }
            7 -> { val fragment = target as TopicHotListFragment
                val defaultIndex = TopicHotListFragment.DEFAULT_INDEX
                VdsAgent.lambdaOnClick(v)
                val binding = fragment.viewBinding
                // The search screen is started from the search icon's context, with the hot-topic
                // search string passed as the topic_source extra.
                val context = binding.searchIcon.context
                val string = fragment.getString(R.string.str_hot_topic_search)
                val intent = Intent(context, TopicSearchActivity::class.java)
                intent.putExtra("topic_source", string)
                context.startActivity(intent)
            }
            8 -> { val fragment = target as TopicSearchResultFragment
                val defaultState = TopicSearchResultFragment.DEFAULT_STATE
                VdsAgent.lambdaOnClick(v)
                // Clears the search text, reopens the keyboard and hides the results list; each
                // step is skipped when its view is null.
                fragment.headerView?.inputView?.setText("")
                fragment.headerView?.showKeyboard()
                fragment.refreshLayout?.let {
                    it.visibility = View.GONE
                    // Direct visibility changes in this listener are mirrored to VdsAgent right
                    // after they are made.
                    VdsAgent.onSetViewVisibility(it, View.GONE)
                }
            }
            9 -> { val button = target as FollowButton
                VdsAgent.lambdaOnClick(v)
                // Follows or unfollows by the current relation; the result redraws the button.
                button.onClick()
            }
            10 -> { val button = target as TopicFollowButton
                val defaultInt = TopicFollowButton.DEFAULT_INT
                VdsAgent.lambdaOnClick(v)
                // A relation of none follows at once; follow shows the unfollow dialog, whose OK
                // runs TopicFollowAction. Any other relation value, or a null view model or
                // dialog, makes the click do nothing.
                when (button.relation) {
                    "none" -> button.topicFollowViewModel?.followTopicWithCallback(button.topicId, TopicFollowSuccessCallback(button))
                    "follow" -> button.unfollowDialog?.apply {
                        setOnOkClick(TopicFollowAction(button))
                        show()
                        VdsAgent.showDialog(this)
                    }
                }
            }
            11 -> { val activity = target as AnswerAndCommentActivity
                VdsAgent.lambdaOnClick(v)
                val sendCommentView = activity.sendCommentPopView
                // A missing pop view or missing text both give an empty string, so the blank check
                // below covers them.
                val inputContent = sendCommentView?.editContent?.trim() ?: ""
                val notify = activity.currentNotify
                // ats is a JSON array like [{"userId":"u1","nick":"A"}]. When the input is blank
                // or no users are selected it is an empty string, not "[]".
                val ats = if (!inputContent.isBlank() && activity.getSelectedUserInfo() != null) {
                    JSONArray().apply {
                        for ((key, value) in activity.getSelectedUserInfo()!!) {
                            put(JSONObject().apply { put("userId", key); put("nick", value) })
                        }
                    }.toString()
                } else ""
                // Sending needs non-blank text and a current notify; otherwise the editor is
                // cleared and a toast is shown instead.
                if (!inputContent.isBlank() && notify != null) {
                    // A trailing space is appended, so an input of hi is sent as "hi ".
                    val replyContent = "$inputContent "
                    val commentId = notify.commentId
                    // A non-empty commentId sends a reply to that comment; a null or empty one
                    // sends a comment on the post, with a null postId sent as an empty string.
                    if (!commentId.isNullOrEmpty()) {
                        val viewModel = activity.viewModel
                        val handler = AtCommentSentHandler(activity)
                        // The reply path pairs NoOpAction with AtCommentSentHandler, while the
                        // post path pairs NoOpCallback with CommentSuccessHandler.
                        val noOp = NoOpAction
                        val map = mapOf(Pair("replyCommentId", commentId), Pair("content", replyContent), Pair("ats", ats))
                        // Both paths send through the same CommentRequest, wrap success in
                        // PublishResultHandler and route failures to ApiErrorLogger.
                        viewModel.launchApiWithCallbacks(
                            block = CommentRequest(map, null),
                            onSuccess = PublishResultHandler(noOp, handler),
                            onFailure = ApiErrorLogger(noOp)
                        )
                    } else {
                        val viewModel = activity.viewModel
                        val postId = notify.postId ?: ""
                        val handler = CommentSuccessHandler(activity)
                        val noOp = NoOpCallback
                        val map = mapOf(Pair("postId", postId), Pair("content", replyContent), Pair("ats", ats))
                        viewModel.launchApiWithCallbacks(
                            block = CommentRequest(map, null),
                            onSuccess = PublishResultHandler(noOp, handler),
                            onFailure = ApiErrorLogger(noOp)
                        )
                    }
                } else {
                    activity.sendCommentPopView?.clearEditText()
                    ToastUtil.show(0, "请输入正确回复内容")
                }
            }
            12 -> { val dialog = target as ActivitiesShareContentDialog
                val defaultTheme = ActivitiesShareContentDialog.defaultTheme
                VdsAgent.lambdaOnClick(v)
                // Kinds 12 and 14 call dismiss() directly, while kind 13 goes through
                // UiUtils.dismissDialogSafely.
                dialog.dismiss()
            }
            13 -> { val dialog = target as ShareDialog
                VdsAgent.lambdaOnClick(v)
                UiUtils.dismissDialogSafely(dialog)
            }
            14 -> { val dialog = target as AgreementDialog
                val defaultValue = AgreementDialog.DEFAULT_VALUE
                VdsAgent.lambdaOnClick(v)
                dialog.dismiss()
            }
            15 -> { val activity = target as SearchActivity
                VdsAgent.lambdaOnClick(v)
                // Passes false to the activity's showSearchFragment.
                activity.showSearchFragment(false)
            }
            16 -> { val info = target as ProfileInfo
                VdsAgent.lambdaOnClick(v)
                // A null profile or userId still opens the profile screen, with an empty user id.
                ProfileActivity.Launcher.start(v.context, info.profile?.userId ?: "")
            }
            17 -> { val encyclopedia = target as SearchTopic.Encyclopedia
                val viewType = EncyclopediaListActivity.EncyclopediaViewHolder.viewType
                VdsAgent.lambdaOnClick(v)
                // The entry's action is routed by ModuleRouter using the clicked view's context.
                ModuleRouter.openFromContext(v.context, encyclopedia.action)
            }
            18 -> { val view = target as CommentEditView
                val defaultInt = CommentEditView.DEFAULT_INT
                VdsAgent.lambdaOnClick(v)
                view.onCommentLineClick?.invoke()
            }
            19 -> { val view = target as SendCommentPopView
                VdsAgent.lambdaOnClick(v)
                // lastCommentTime lives on the SendCommentPopView class, so the limit covers every
                // pop view together, not each one on its own.
                val currentTimeMillis = System.currentTimeMillis()
                // Ignores repeated sends within 1.5 seconds
                if (Math.abs(currentTimeMillis - SendCommentPopView.lastCommentTime) > 1500) {
                    // The time is stored only when a send goes through: last send at 10000, a
                    // click at 11000 is ignored and leaves 10000, and a click at 11600 sends and
                    // stores 11600.
                    SendCommentPopView.lastCommentTime = currentTimeMillis
                    view.onSendBtnClickListener?.onClick(view.sendTextView)
                }
            }
            else -> { val u = target as VideoDetailViews
                VdsAgent.lambdaOnClick(v)
                // Reached by every kind not matched above.
                val callback = u.onCommentClick
                callback?.invoke()
            }
        }
    }

}
