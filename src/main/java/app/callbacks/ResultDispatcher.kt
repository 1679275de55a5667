/*
 * Combines three callback roles, and what target and extra hold depends on the role and on kind.
 * As a Consumer, kind 4 shows a microphone permission dialog and any other kind handles an upload
 * response. As an ObservableOnSubscribe, it drops comments whose parent id is already in a
 * CommentController's list. As a permission RequestCallback, kind 7 reports the grant flag and
 * dismisses a dialog, while kind 8 runs a share action only when granted. Each instance suits one
 * role; the casts at the top of each branch throw if the fields don't match.
 */
package app.callbacks

import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import android.text.TextUtils
import android.view.View
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.event.OnPublishProgressEvent
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadVideoModel
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import com.normelix.gartalor.view.PermissionDialog
import app.publish.UploadUtils
import app.comment.feed.CommentController
import app.dimen.UiUtils
import org.greenrobot.eventbus.EventBus

/**
 * Shared callback object; [kind] selects which of the bundled actions runs. (The media player's
 * listener events and the picture selector's camera permission result are not kept here: those
 * libraries keep them inside themselves, and nothing in the app constructs this object for them.)
 */
class ResultDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Consumer<Any?>, ObservableOnSubscribe<Any?>, RequestCallback {

    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val dialog = target as PermissionDialog
                val activity = extra as androidx.appcompat.app.AppCompatActivity
                // The emitted value is ignored, so every emission shows the dialog again in the
                // given activity.
                dialog.showInActivity(
                    activity,
                    "DemoApp\u60f3\u8bbf\u95ee\u4f60\u7684\u9ea6\u514b\u98ce,\u7528\u4e8e\u76f4\u64ad\u65f6\u6536\u5f55\u58f0\u97f3",
                    "audio"
                )
            }
            else -> {
                // These function-type casts are unchecked, so a wrong type surfaces only when the
                // function is invoked.
                val onSuccess = target as (UploadVideoModel?) -> Unit
                val onFail = extra as () -> Unit
                val resp = value as ApiResponse<UploadVideoModel>?
                if (resp != null && resp.isSuccess()) {
                    // Integer division: with blockCount 4 each successful block posts 10, and with
                    // 3 it posts 13. Progress is posted even when the response carries no usable
                    // data.
                    val realPercent = 40 / UploadUtils.blockCount
                    EventBus.getDefault().post(OnPublishProgressEvent(realPercent, true))
                    // A successful response without data or with an empty url calls neither
                    // onSuccess nor onFail.
                    if (resp.data() != null && !TextUtils.isEmpty(resp.data()!!.url)) {
                        onSuccess(resp.data())
                    }
                } else onFail()
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val controller = target as CommentController
        val newComments = extra as List<FeedCommentList>
        val result = ArrayList<FeedCommentList>()
        val existing = LinkedHashMap<String, String>()
        for (comment in controller.commentLists) {
            // A comment without a parent maps to the empty-string key, so all parent-less comments
            // share one entry, and any new parent-less comment is dropped once the controller
            // holds one.
            val commentId = comment.parentComment?.commentId ?: ""
            existing[commentId] = comment.parentComment?.commentId ?: ""
        }
        // Drop comments whose parent comment is already in the list
        for (comment in newComments) {
            val commentId = comment.parentComment?.commentId ?: ""
            // Example: with parents p1 and p2 already listed and new comments under p2 and p3, the
            // emission is [p3] and p2 is logged.
            if (!existing.containsKey(commentId)) {
                result.add(comment)
                continue
            }
            MDLog.e(
                "VideoPlay",
                "\u53bb\u91cd comment.id:" + comment.parentComment?.commentId + ",comment.content:" +
                        comment.parentComment?.content
            )
        }
        // A single list is emitted, then the stream completes.
        emitter.onNext(result)
        emitter.onComplete()
    }

    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // Kinds other than 7 and 8 ignore the permission result entirely.
        when (kind) {
            7 -> {
                val onResult = target as (Boolean) -> Unit
                val dialog = extra as PermissionDialog?
                onResult(granted)
                UiUtils.dismissDialogSafely(dialog)
            }
            8 -> {
                val dlg = target as TorleTraShareDlg
                val view = extra as View
                // On denial nothing happens; the share action runs only after permission is
                // granted.
                if (granted) {
                    dlg.runShareAction(view)
                }
            }
        }
    }

}
