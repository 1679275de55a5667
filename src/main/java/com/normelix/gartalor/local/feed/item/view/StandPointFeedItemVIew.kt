/*
 * Binds one feed post to a constraint-layout item. setContent reads the post's content and shows
 * the topic tag unless the page is a topic page. It builds a media adapter when the post has
 * videos or pictures, and ends by resolving the like configuration for the post's topic. The from
 * field holds a page label that picks which branches apply. While the view is attached, it is
 * registered with the default EventBus and gets activity-stop events on the main thread.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.activity.ActivityTracker2
import app.anim3.LikeConfigResolver
import app.login.UserSession
import app.ui2.ViewUtils2

import com.normelix.gartalor.R
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.view.EmojiTextView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.data.OnActStop

import feed.detail2.FeedMediaAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.regex.Pattern

class StandPointFeedItemVIew(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Fixed page type handed to FeedMediaAdapter in setContent.
     */
    private val pageType = 1
    var positon = -1

    /**
     * Label of the hosting page, empty by default; it is compared with the topic_pv and profile_pv
     * texts and with a literal tab name.
     */
    var from = ""

    var feedItemClickListener: FeedItemClickListener? = null

    init {

        // The default like config is kept only when it is non-null and enabled; otherwise config
        // is null and the reads below are skipped.
        val config = LikeConfigResolver.defaultLikeConfig.takeIf { it != null && it.enable }
        config?.feedListLikedSvga
        config?.feedListLiked
        config?.feedListLike
    }

    private fun setContent(feedDetailSource: FeedDetailSource) {
        // Nothing is bound when the post has no content data.
        val data = feedDetailSource.contentData ?: return
        // A share-mode post, or any status other than 1, selects the owner-only icon; every other
        // post selects the share-disabled icon. Either icon is bounded to its minimum size.
        if (feedDetailSource.contentData == null || feedDetailSource.contentData!!.shareMode || data.status != 1) {
            val drawable = ViewUtils2.getDrawable2(R.drawable.ic_feed_only_owner_see)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        } else {
            val drawable = ViewUtils2.getDrawable2(R.drawable.ic_feed_limit_disable_share)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }

        // For an untitled post of 18 or more characters, content takes the first 18 characters
        // with each run of CR/LF collapsed to one space, so it can end up shorter than 18.
        if (TextUtils.isEmpty(data.title)) {
            // Any exception thrown during this preview work is caught and ignored.
            try {
                if (data.content.length >= 18) {
                    var content = data.content.substring(0, 18)
                    val p = Pattern.compile("[\r\n]+")
                    content = p.matcher(content).replaceAll(" ")

                    var start = -1
                    var end = -1

                    //查找尾部
                    for (i in content.length - 1 downTo 0) {
                        // end becomes the index of the last ']' in the preview, or stays -1.
                        if (content[i] == ']') {
                            end = i
                            break
                        }
                    }

                    //查找头部
                    for (i in content.length - 1 downTo 0) {
                        // start becomes the index of the last '[', also scanning from the end.
                        if (content[i] == '[') {
                            start = i
                            break
                        }
                    }

                    // start > end means the last '[' is unclosed within the preview; for example,
                    // a preview ending in "[sm" with no ']' gives start 15 and end -1.
                    if (start > end) {
                        // i starts at 19 and the loop stops at 23, so only indices 18 to 21 of the
                        // original content are checked for ']'. Content of exactly 18 characters
                        // makes the range empty.
                        for (i in 19..data.content.length) {
                            if (i >= 23) {
                                break
                            }
                            if (data.content[i - 1] == ']') {
                                data.content.substring(0, i)
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        val list: MutableList<Any> = ArrayList()
        //如果不是话题详情，显示话题

        if (from != context.getText(R.string.topic_pv)) {
            // The topic tag is set only when from is not the topic_pv text.
            setTopicTag(data)
        }

        val user = feedDetailSource.userInfo

        // Missing user info gives an empty name to the media adapter.
        val name = user?.name ?: ""

        val contentFrom = 0
        // The media adapter is created only when the post has videos or pictures.
        if (!data.videos.isNullOrEmpty() || !data.picVOList.isNullOrEmpty()) {
            FeedMediaAdapter(context, data, contentFrom, from, pageType, name)
        }


        setLikeAndComment(data)
    }

    //赞与评论
    private fun setLikeAndComment(data: FeedDetailContentData?) {
        // The topic id is the first tag's topicId, then localAddTopicId, then "". For example, a
        // first tag with topicId "" and localAddTopicId "42" gives "42", and null data gives "".
        var topicId = ""
        val topicTagList = data?.topicTagList
        if (!topicTagList.isNullOrEmpty()) {
            topicId = topicTagList[0].topicId
        }
        if (topicId.isEmpty()) {
            topicId = data?.localAddTopicId ?: ""
        }

        // As in init, the per-topic config is kept only if non-null and enabled.
        val config = LikeConfigResolver.getLikeConfig(topicId).takeIf { it != null && it.enable }
        config?.feedListLikedSvga
        config?.feedListLiked
        config?.feedListLike
    }

    private fun setOnlyMeSeeTip(feedDetailSource: FeedDetailSource) {
        val user = feedDetailSource.userInfo

        // The post counts as the viewer's own when its author id matches the session user id.
        val isSelfPost = TextUtils.equals(user?.userId, UserSession.getUserId())

        val data = feedDetailSource.contentData
        if (data != null && data.status == 5 && isSelfPost) {
        } else if (feedDetailSource.contentData != null && !feedDetailSource.contentData!!.shareMode) {
            //状态为禁止动态页面分享
            if (from == context.getText(R.string.profile_pv)
            ) {
            }
        }

        if (feedDetailSource.setTop) {
            if (from == context.getText(R.string.profile_pv)
            ) {
            }
        }
    }

    private fun setTopicTag(data: FeedDetailContentData?) {
        var topicInfo: TopicInfo? = null
        var topicTagList = data?.topicTagList
        if (topicTagList.isNullOrEmpty()) {
        } else {
            // Only the first tag in the list is used.
            topicInfo = topicTagList.get(0)
        }

        if (topicInfo != null) {
            val tagId = topicInfo.topicId
            val isAll = from == "全部"
            if (isAll) {
            }
        }
    }

    private fun applyOriginalText(emojiTextView: EmojiTextView) {
        emojiTextView.setOriginalText(emojiTextView.text)
    }

    //region 事件监听
    // --------------------------------------------
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach is paired with unregistering on detach, so the bus refers to the
        // view only while it is attached and a re-attach does not register it twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 视频详情和图文详情的结束广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActStopEvent(e: OnActStop) {
        // Only reacts when neither FeedDetailActivity nor AllAnswersActivity is on top, and the
        // stopping activity is a video or image detail screen with no id and a nonzero duration.
        if (ActivityTracker2.getTopActivity() !is FeedDetailActivity && ActivityTracker2.getTopActivity() !is AllAnswersActivity) {
            if (e.act is VideoDetailActivity || e.act is ImageDetailActivity) {
                if (null == e.id && 0L != e.duration) {
                }
            }
        }
    }
    // --------------------------------------------
    //endregion
}
