/*
 * Builds a PublishDataWrapper from the fragment's media, text, topic, ids and settings, hands it
 * to PublishManager and closes the activity. The fragment's editable flag is set before any work,
 * so a second invocation returns early.
 */
package publish.action

import app.publish.PublishManager
import app.toast.ToastUtil
import deviceid.NetworkUtil
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.event.OnPublishClickEvent
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import org.greenrobot.eventbus.EventBus

internal class SubmitPublishAction(private val fragment: BasePublishFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.checkVideoLimits() || fragment.editable) {
            return
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(0, "网络异常")
            return
        }

        fragment.editable = true
        val type = fragment.getPublishType()

        val dataWrapper = PublishDataWrapper(fragment.mediaHelper.selectedMedia)
        // Type 1 becomes 2, type 2 becomes 3, and anything else becomes 1.
        dataWrapper.type = when (type) {
            1 -> 2
            2 -> 3
            else -> 1
        }
        dataWrapper.title = fragment.inputHelper.getTitleText()
        dataWrapper.content = fragment.inputHelper.getContentText() + " "
        dataWrapper.topic = fragment.viewBinding.topicView.selectedTopicDetail
        dataWrapper.feedId = fragment.feedId
        dataWrapper.refPostId = fragment.refPostId
        // A blank feedId always means a new post. With a feedId, types 0 and 1 count as edits,
        // while other types are edits only if refPostId is also set.
        val isEdit = when {
            fragment.feedId.isNullOrBlank() -> false
            type == 0 || type == 1 -> true
            else -> !fragment.refPostId.isNullOrBlank()
        }
        dataWrapper.isEditFeed = isEdit
        dataWrapper.postEnterFrom =
            if (fragment.restored) "热议" else if (fragment.autoSave) "topic_detail" else if (fragment.media != null) "idcard" else "else"

        // The draft is saved before the click event is posted, so the event and the wrapper carry
        // the same draft id.
        val draftId = fragment.buildDraft()

        EventBus.getDefault().post(OnPublishClickEvent(draftId))
        dataWrapper.draftId = draftId
        dataWrapper.userList = fragment.collectUserList()
        dataWrapper.showInHomepage = if (fragment.viewBinding.anonymousCheck.isChecked) 1 else 0
        dataWrapper.shareMode = fragment.shareMode
        dataWrapper.status = fragment.status

        PublishManager.publish(dataWrapper)

        fragment.requireActivity().finish()
    }
}
