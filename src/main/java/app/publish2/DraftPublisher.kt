/*
 * Builds a DraftBean from the publish screen's inputs and saves it through DraftStore, and reopens
 * a stored draft by passing its content, media, topic and suggested topics to
 * PublishActivity.editDraftContent. Both methods read the lateinit activity, so it must be
 * assigned first. On the album path, media that fail the path check are dropped and a toast
 * reports it.
 */
package app.publish2

import androidx.datastore.preferences.protobuf.b1_2
import app.binding3.PublishBinding
import app.draft.DraftStore
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.DraftTopicBean
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.PublishActivity
import app.toast.ToastUtil
import com.normelix.gartalor.ui.search.bean.Profile

class DraftPublisher {
    /**
     * The draft being edited, or null for a new one; only its id is read here.
     */
    var draft: DraftBean? = null
    lateinit var binding: PublishBinding
    lateinit var activity: PublishActivity

    fun buildDraft(
        feedId: String?,
        style: Int,
        content: String,
        selectedMediaList: ArrayList<LocalMediaWrapper>,
        topic: DraftTopicBean?,
        list: ArrayList<Profile>,
        status: Int
    ): String {
        val draftBean = DraftBean()
        // Carries over the loaded draft's id; with no draft loaded the id is an empty string.
        val draftId = draft?.id ?: ""
        draftBean.id = draftId
        draftBean.feedId = feedId
        draftBean.refPostId = ""
        draftBean.style = style
        draftBean.title = ""
        draftBean.content = content
        draftBean.pics = selectedMediaList
        draftBean.topic = topic
        draftBean.userList = list
        draftBean.shareMode = true
        draftBean.status = status
        draftBean.recommendUserId = activity.recommendUserId
        draftBean.recommendTags = activity.recommendTags
        // The cast throws ClassCastException if the activity's viewBinding is not a
        // PublishBinding.
        draftBean.suggestTopicList = (activity.viewBinding as PublishBinding).topicView.suggestedTopicList
        // Returns whatever string DraftStore.updateDraft gives back for the saved bean.
        return DraftStore.updateDraft(draftBean)
    }

    fun publish(bean: DraftBean, fromAlbum: Boolean) {
        // Off the album path, media are not restored: null is passed as the media list.
        if (!fromAlbum) {
            activity.editDraftContent(
                bean.content,
                null,
                bean.topic?.toTopicDetail(),
                bean.suggestTopicList
            )
            return
        }
        val draftPics = bean.pics
        if (!draftPics.isNullOrEmpty()) {
            // Keep only the media that still exist locally
            val localPics = ArrayList<LocalMediaWrapper>()
            var picMissing = false
            var videoMissing = false
            for (media in draftPics) {
                // Items whose path fails this check are left out and flagged as a missing picture
                // or a missing video, depending on isPic.
                if (b1_2.l(media.path)) {
                    localPics.add(media)
                } else if (media.isPic) {
                    picMissing = true
                } else {
                    videoMissing = true
                }
            }
            if (picMissing || videoMissing) {
                // A missing video wins the label, so if both kinds are missing only the video
                // label is shown.
                val type = if (videoMissing) "视频" else "图片"
                ToastUtil.show(0, "相册中未找到对应$type")
            }
            val topic = bean.topic
            val topicDetail = if (topic != null) topic.toTopicDetail() else null
            activity.editDraftContent(
                bean.content,
                localPics,
                topicDetail,
                bean.suggestTopicList
            )
            return
        }
        // Reached only when fromAlbum is true and pics is null or empty; that value is passed on
        // unchanged.
        val topic2 = bean.topic
        val topicDetail2 = if (topic2 != null) topic2.toTopicDetail() else null
        activity.editDraftContent(
            bean.content,
            bean.pics,
            topicDetail2,
            bean.suggestTopicList
        )
    }
}
