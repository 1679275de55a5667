/*
 * Holds one feed post's text, status, counters, flags, topic tags, mentions, poll data and media.
 * As in FeedDetailBanner, videos and picVOList are recomputed from mediaList on every read.
 * Meanwhile, pics is a separately stored list of strings that these getters never consult.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import androidx.databinding.ObservableField
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep  //添加混淆注解
class FeedDetailContentData {
    var id: String = ""
    var title: String = ""
    var content: String = ""
    var desc: String = ""
    var localAddTopicId: String? = null
    var recommend: Boolean = false
    /**
     * The type is inferred as String from the empty default, so it is non-null.
     */
    var recommendUserId = ""
    var status: Int = 0
    var shareMode: Boolean = true
    var shareCount: Int = 0
    var hugged: Int = 0
    var hugCount: Int = 0
    var liked: Int = 0
    var collected: Int = 0
    var commentUserInfoList: List<UserInfo>? = null
    var createTime: Long = 0
    var likeCount: Int = 0       //点赞数
    var collectCount: Int = 0
    var commentCount: Int = 0
    var action: String = ""
    /**
     * Starts false; being an ObservableField lets bound views react when it is set.
     */
    var contentExpandState: ObservableField<Boolean> = ObservableField(false)
    var pics: List<String>? = null
    // Built from the video entries of mediaList
    var videos: List<FeedDetailVideos>? = null
        get() {
            // Null when mediaList is null. Otherwise each exact "VIDEO" entry becomes a new
            // FeedDetailVideos, in order, so an assigned value is never read back.
            return (mediaList?.filter {
                it.resourceTypeEnum == "VIDEO"
            })?.map {
                FeedDetailVideos().also { video ->
                    video.url = it.url
                    video.duration = it.duration
                    video.cover = it.cover
                    video.width = it.width
                    video.height = it.height
                    video.guid = it.guid
                }
            }
        }
    var mediaList: List<FeedMediaItem>? = null
    var timelineVisible = 0
    var topicTag: TopicInfo? = null
    var topicTagList: List<TopicInfo>? = null
    var avatars: List<String>? = null
    var joinCount: Int = 0
    var ats: List<BasicUserNickData>? = null
    var refereeComment: FeedCommentDetail? = null
    var picVOList: List<FeedPicVOListItem>? = null
        get() {
            // For a mediaList of [PIC, VIDEO, LIVE_PHOTO], this yields two items because the VIDEO
            // entry is dropped.
            return (mediaList?.filter {
                it.resourceTypeEnum == "PIC" || it.resourceTypeEnum == "LIVE_PHOTO"
            })?.map {
                FeedPicVOListItem().also { item ->
                    item.url = if (it.resourceTypeEnum == "LIVE_PHOTO") {
                        it.cover
                    } else {
                        it.url
                    }
                    item.width = it.width
                    item.height = it.height
                    item.guid = it.guid
                }
            }
        }
    var options: List<FeedPollListItem>? = null
    var answerList: List<FeedAnswerListItem>? = null
    var selected: FeedPollListItem? = null
}
