/*
 * Bundles four unrelated callback roles in one object, and each role casts target and extra to its
 * own types. As an RxJava Consumer it ticks a login countdown. As an ObservableOnSubscribe it
 * filters child comments. As a permission RequestCallback it dismisses a dialog and then forwards
 * the result. As a ListenerRegistry.Callback it picks a FollowPageRequest method by kind, which
 * only invoke reads. An instance works only for the role its constructor arguments suit; any other
 * call throws ClassCastException.
 */
package app.callbacks

import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.dispatch3.ListenerRegistry
import app.binding3.CheckBoxEditBinding
import app.dimen.UiUtils
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.view.PermissionDialog
import com.mm.sdkdemo.R
import kotlin.jvm.internal.Ref

/**
 * Shared callback object; [kind] selects which of the bundled actions runs. (The Flutter page
 * container's message reply is not kept here; nothing in the app constructs this object for it.)
 */
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : ListenerRegistry.Callback, RequestCallback, ObservableOnSubscribe<Any?>, Consumer<Any?> {

    override fun accept(value: Any?) {
        // The same IntRef is decremented on every emission, so starting at 3 the label reads 2s,
        // 1s, then 0s and the third call runs the reset branch.
        val countDown = target as Ref.IntRef
        val activity = extra as LoginPhoneActivity
        countDown.element -= 1
        (activity.getBinding() as CheckBoxEditBinding).verifyCode.text = "${countDown.element}s"
        // Only the call that brings the counter to exactly zero re-enables the button, restores
        // black text and disposes the subscription.
        if (countDown.element == 0) {
            (activity.getBinding() as CheckBoxEditBinding).verifyCode.isEnabled = true
            (activity.getBinding() as CheckBoxEditBinding).verifyCode.setTextColor(activity.getColor(R.color.black))
            (activity.getBinding() as CheckBoxEditBinding).verifyCode.text = "\u91cd\u65b0\u53d1\u9001"
            val disposable = activity.disposable
            if (disposable != null) {
                disposable.dispose()
            }
            // Clearing the field after disposing leaves the activity holding no finished
            // subscription.
            activity.disposable = null
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val parentComment = target as FeedCommentList
        val newComments = extra as List<FeedCommentDetail>
        val result = ArrayList<FeedCommentDetail>()
        // Used as a set of child ids already under the parent; null ids are valid keys, so a new
        // child with a null id is dropped whenever an existing child also has one.
        val existing = LinkedHashMap<String?, String?>()
        val childrenComment = parentComment.childrenComment
        if (childrenComment != null) {
            for (detail in childrenComment) {
                existing[detail.commentId] = detail.commentId
            }
        }
        // Drop child comments that are already shown
        for (detail in newComments) {
            // Example: existing children a and b with new a and c emit [c] and log a.
            if (!existing.containsKey(detail.commentId)) {
                result.add(detail)
                continue
            }
            MDLog.e(
                "VideoPlay",
                "\u5b50\u8bc4\u8bba\u53bb\u91cd comment.id:" + detail.commentId + ",comment.content:" +
                        detail.content
            )
        }
        // Exactly one filtered list is emitted, then the stream completes.
        emitter.onNext(result)
        emitter.onComplete()
    }

    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val dialog = target as PermissionDialog
        val callback = extra as RequestCallback
        // The explanation dialog is dismissed before the caller's callback sees the result.
        UiUtils.dismissDialogSafely(dialog)
        callback.onResult(granted, grantedList, deniedList)
    }

    override fun invoke(listener: Any?) {
        // Kinds 0 to 3 each map to one method; every other value, negative included, calls w().
        when (kind) {
            0 -> (listener as FollowPageRequest).B()
            1 -> (listener as FollowPageRequest).O()
            2 -> (listener as FollowPageRequest).V()
            3 -> (listener as FollowPageRequest).F()
            else -> (listener as FollowPageRequest).w()
        }
    }

}
