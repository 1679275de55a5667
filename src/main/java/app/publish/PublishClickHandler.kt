/*
 * Runs when the publish button is tapped. It debounces taps and checks the first selected media
 * when its mediaType is 2. It then requires a network connection and fills a PublishDataWrapper
 * from the activity's state. Finally it builds a draft, hands the data to PublishManager.publish
 * and finishes the activity. All state between taps lives on the PublishActivity, which the
 * handler reads and writes directly (lastPublishTime, isPublishing), so the handler itself keeps
 * nothing.
 */
package app.publish

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.event.OnPublishClickEvent
import com.normelix.gartalor.local.publish.PublishActivity
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil
import deviceid.NetworkUtil

/**
 * 发布按钮点击事件处理器。
 */
class PublishClickHandler(private val activity: PublishActivity) : Function0<Unit> {

    override fun invoke() {
        val currentTime  = System.currentTimeMillis()
        // Taps within 1000 ms of the last accepted tap are ignored. Only an accepted tap refreshes
        // lastPublishTime, so fast repeated taps never extend the window.
        if (Math.abs(currentTime - activity.lastPublishTime) > 1000) {
            activity.lastPublishTime = currentTime

            if ("0" == "0") {
                // 视频大小和时长检查
                var isValidVideo = true
                // Only the first selected item is checked; the rest of the list is passed on
                // without checks.
                val selectedMedia = activity.mediaController.selectedMedia

                if (selectedMedia.isNotEmpty()) {
                    val firstMedia = selectedMedia[0] as LocalMediaWrapper
                    // Type 2 is treated as video here; any other media type skips both limits.
                    if (firstMedia.mediaType == 2) {
                        try {
                            // Converts bytes to megabytes; 314572800 bytes gives exactly 300.0 and
                            // is already rejected, since the bound is inclusive.
                            val sizeInMB = firstMedia.size.toDouble() / 1024 / 1024
                            if (sizeInMB >= 300.0) {
                                ToastUtil.showToast(R.string.toast_publish_video_over_size)
                                isValidVideo = false
                            } else if (firstMedia.videoDuration >= 10 * 60f) {
                                // Reached only when the size passed; a duration of 600 (10 * 60)
                                // or more is rejected, again with an inclusive bound.
                                ToastUtil.showToast(0, "\u8bf7\u9009\u62e9\u65f6\u957f\u572810\u5206\u949f\u4ee5\u5185\u7684\u89c6\u9891")
                                isValidVideo = false
                            }
                        } catch (e: Exception) {
                            // Any exception during the checks is only printed; isValidVideo keeps
                            // its value, so the publish goes ahead.
                            e.printStackTrace()
                        }
                    }
                }

                // isPublishing works as a once-only latch. After one publish starts, later
                // accepted taps do nothing.
                if (isValidVideo && !activity.isPublishing) {
                    // Without a network, isPublishing stays false, so a later tap outside the 1000
                    // ms window can try again.
                    if (!NetworkUtil.isNetworkConnected()) {
                        ToastUtil.showToast(0, "\u7f51\u7edc\u5f02\u5e38")
                    } else {
                        // Set before any data is built, so the latch holds even if a later step
                        // throws.
                        activity.isPublishing = true

                        val publishData = PublishDataWrapper(selectedMedia)
                        val content = activity.contentHelper.getTrimmedContent()

                        publishData.type = activity.currentTheme
                        publishData.title = ""
                        publishData.content = content
                        val currentTopic = activity.topicController.topic
                        publishData.topic = currentTopic
                        publishData.feedId = activity.feedId
                        publishData.refPostId = ""
                        // Any feedId that is neither null nor blank marks an edit; null, empty and
                        // whitespace-only ids mean a new post.
                        publishData.isEditFeed = !(activity.feedId.isNullOrBlank())
                        // Entry from a topic wins over the bitmap check; with a bitmap, theme 7
                        // maps to else and any other theme maps to idcard.
                        publishData.postEnterFrom = when {
                            activity.isFromTopic -> "topic_detail"
                            activity.bitmap != null -> {
                                if (activity.currentTheme != 7) "idcard" else "else"
                            }
                            else -> "else"
                        }

                        // The draft is built from the same content, media and lock state as the
                        // publish data. Its returned value is posted on the EventBus and stored as
                        // draftId, which PublishResultHandler deletes after a successful publish
                        // when it is not blank.
                        val draft = activity.draftPublisher.buildDraft(
                            activity.feedId,
                            activity.currentTheme,
                            content,
                            selectedMedia,
                            currentTopic?.toDraftTopicBean(),
                            activity.getAtUserList(),
                            activity.lockToggle.lockState
                        )

                        EventBus.getDefault().post(OnPublishClickEvent(draft))
                        publishData.draftId = draft
                        publishData.userList = activity.getAtUserList()
                        publishData.shareMode = true
                        publishData.status = activity.lockToggle.lockState
                        publishData.recommendUserId = activity.recommendUserId
                        publishData.recommendTags = activity.recommendTags

                        // The activity is finished straight after the hand-off; this handler does
                        // not touch it again.
                        PublishManager.publish(publishData)
                        activity.finish()
                    }
                }
            } else {
                ToastUtil.showToast(R.string.toast_published_wait)
            }
        }
    }
}
