/*
 * Defines what a screen must provide to share a feed detail: its current detail and a way to fetch
 * fresh detail. The nested helper builds the long-screen share dialog and records share events.
 * The flow starts at ensureStoragePermission, which either opens the dialog at once or requests
 * write-storage permission and hands the outcome to a ChatActionHandler. showShareDialog then
 * fetches fresh detail and shows the dialog only when that fetch succeeds. The tracking helpers
 * read the host's current detail at each call.
 */
package com.normelix.gartalor.local.feed

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import base.AppContext
import app.callbacks.ChatActionHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.net.ApiException
import androidx.core.content.ContextCompat
import app.feed.callback2.FeedDetailViewModel
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref

interface FeedDetailShareHost {

    /** 当前的详情数据，埋点时用来取 id 和 theme */
    fun getCurrentDetail(): FeedDetail?

    fun fetchDetail(onSuccess: (FeedDetail) -> Unit, onError: (ApiException?) -> Unit)

    object ShareHelper {

        /**
         * 拉取最新详情后弹出长屏分享弹窗。
         */
        fun showShareDialog(host: FeedDetailShareHost, activity: Activity) {
            // The view model stays null when the activity cannot own view models, and the channel
            // handler then gets a holder whose element is null.
            var viewModel: FeedDetailViewModel? = null
            if (activity is ViewModelStoreOwner) {
                viewModel = ViewModelProvider(activity).get(FeedDetailViewModel::class.java)
            }
            // Fetch errors are ignored, so when loading fails no dialog appears and no event is
            // recorded.
            host.fetchDetail({ detail ->
                val sid = detail.source?.id.orEmpty()
                Analytics.trackShareDialogShow("content_fullpage", sid, detail.theme.toString())
                val shareUrl = detail.shareUrl
                // The channel handler is given the newly fetched detail, not the host's current
                // one, together with the view model holder.
                val dialog: Dialog = LongScreenShareDlg(
                    activity, detail.theme, detail.source, shareUrl,
                    ShareChannelHandler(Ref.ObjectRef<FeedDetailViewModel>().also { it.element = viewModel }, detail, host, activity)
                )
                dialog.show()
                VdsAgent.showDialog(dialog)
            }, IgnoreApiErrorAction)
        }

        /**
         * 检查存储权限后弹出长屏分享弹窗。
         */
        fun ensureStoragePermission(host: FeedDetailShareHost, act: Activity) {
            // 0 is PackageManager.PERMISSION_GRANTED; when permission is missing and the activity
            // is not a FragmentActivity, nothing happens.
            if (ContextCompat.checkSelfPermission(AppContext.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                showShareDialog(host, act)
            } else if (act is FragmentActivity) {
                // The outcome of the request is handled by ChatActionHandler, which receives the
                // host and the activity.
                PermissionX.init(act).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(ChatActionHandler(9, host, act))
            }
        }

        fun trackSave(host: FeedDetailShareHost) {
            // A null detail or theme is sent as the text "null", because toString on a nullable
            // value gives that, while a missing id becomes an empty string.
            Analytics.track(
                "save_fullpage", "content_fullpage",
                host.getCurrentDetail()?.source?.id.orEmpty(),
                host.getCurrentDetail()?.theme.toString()
            )
        }

        fun trackQqShare(host: FeedDetailShareHost, fullpage: Boolean) {
            // true reports the page as content_fullpage and false as content; the two WeChat
            // helpers below use the same mapping.
            val page = if (fullpage) "content_fullpage" else "content"
            Analytics.track(
                "QQ", page,
                host.getCurrentDetail()?.source?.id.orEmpty(),
                host.getCurrentDetail()?.theme.toString()
            )
        }

        fun trackWechatCircleShare(host: FeedDetailShareHost, fullpage: Boolean) {
            val page = if (fullpage) "content_fullpage" else "content"
            Analytics.track(
                "wechat_friend_circle", page,
                host.getCurrentDetail()?.source?.id.orEmpty(),
                host.getCurrentDetail()?.theme.toString()
            )
        }

        fun trackWechatChatShare(host: FeedDetailShareHost, fullpage: Boolean) {
            val page = if (fullpage) "content_fullpage" else "content"
            Analytics.track(
                "wechat_chat", page,
                host.getCurrentDetail()?.source?.id.orEmpty(),
                host.getCurrentDetail()?.theme.toString()
            )
        }

        // Fetch error handler that ignores the exception, including a null one.
        object IgnoreApiErrorAction : (ApiException?) -> Unit {
            override fun invoke(e: ApiException?) {}
        }
    }
}
