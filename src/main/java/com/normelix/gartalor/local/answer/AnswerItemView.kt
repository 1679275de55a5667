/*
 * Shows one answer as a list row and keeps its like and comment counts in step with the answer's
 * data. The constructor inflates the layout, binds the child views and wires the like button. That
 * button flips the like state in the held FeedDetail, redraws it and then asks the view model to
 * like or unlike. While attached, the view listens on the default EventBus and applies only events
 * whose post id equals its feedDetail's source id. The owner must set feedDetail,
 * allAnswersActivity and position for clicks and events to take effect.
 */
package com.normelix.gartalor.local.answer

import app.allanswers.NoOpLikeFailure
import app.video.detail.FeedDetailActionItem
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.feed.item.view.TouchGridView
import com.normelix.gartalor.view.EmojiTextView
import app.color.DebouncedClickListener
import logging.LogHelper.logDebug
import feed.PostId
import feed.PostIdIndex
import app.color.ImageCacheUtils
import feed.detail2.FeedMediaAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dimen.dpToPx
import app.feed.callback2.FeedDetailViewModel
import kotlin.math.abs

class AnswerItemView(context: Context) : ConstraintLayout(context) {

    /**
     * These lateinit views are assigned in init from the inflated item_answer_content layout.
     */
    lateinit var contentCardLayout: CardView
    lateinit var likeImage: ImageView
    lateinit var likeLayout: LinearLayoutCompat
    lateinit var imgContain: TouchGridView
    lateinit var likeNum: TextView
    lateinit var commentNum: TextView
    lateinit var answerContent: EmojiTextView
    lateinit var nickName: TextView
    lateinit var answerTime: TextView
    lateinit var highQualityLayout: LinearLayoutCompat
    /**
     * Supplies the selected and unselected icons that updateLikeState loads.
     */
    val likeIconSet = FeedDetailActionItem.liked
    lateinit var authorAvatar: AppCompatImageView
    lateinit var userTags: LinearLayoutCompat

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    var listener: FeedMediaAdapter? = null

    /**
     * The answer shown in this row; while it is null, every event handler returns without change.
     */
    var feedDetail: FeedDetail? = null

    var viewModel: FeedDetailViewModel? = null

    /**
     * Holds lastDeleteTime, which all rows share for the comment-add check, and the adapter
     * refreshed after a comment is added; while null, like clicks do nothing.
     */
    var allAnswersActivity: AllAnswersActivity? = null

    /**
     * Adapter position passed to notifyItemChanged; starts at DEFAULT_STATE, 0.
     */
    var position: Int = DEFAULT_STATE

    init {
        val topMarginInPixels = 20.dpToPx()
        View.inflate(context, R.layout.item_answer_content, this).apply {
            // ViewModelProvider returns one instance per store, so every row built from the same
            // context shares a FeedDetailViewModel.
            viewModel = (context as ViewModelStoreOwner)?.let {
                ViewModelProvider(it).get(FeedDetailViewModel::class.java)
            }
            contentCardLayout = findViewById(R.id.card_layout)
            likeImage = findViewById(R.id.like_image)
            val commentLayout: LinearLayoutCompat = findViewById(R.id.comment_layout)
            likeLayout = findViewById(R.id.like_layout)
            imgContain = findViewById(R.id.img_contain)
            likeNum = findViewById(R.id.answer_like_num)
            commentNum = findViewById(R.id.comment_num)
            val commentImage: ImageView = findViewById(R.id.comment_image)
            answerContent = findViewById(R.id.answer_content)
            nickName = findViewById(R.id.nick_name)
            val nameLayout: ConstraintLayout = findViewById(R.id.name_layout)
            answerTime = findViewById(R.id.answer_time)
            highQualityLayout = findViewById(R.id.high_quality_layout)
            authorAvatar = findViewById(R.id.image_author_profile_avatar)
            userTags = findViewById(R.id.layout_comment_user_tags)

            likeLayout.setOnClickListener(DebouncedClickListener {
                val source = feedDetail?.source
                val contentData = source?.contentData
                if (allAnswersActivity != null && source != null && contentData != null) {
                    // liked is stored as a number, and any value above 0 counts as liked.
                    val isLiked = contentData.liked > 0
                    val likeCount = contentData.likeCount
                    val targetId = source.id
                    // The like is toggled locally before the request is sent. For example, liked 1
                    // and count 5 become liked 0 and count 4, and then the unlike request is sent.
                    contentData.liked = if (isLiked) 0 else 1
                    contentData.likeCount = if (isLiked) likeCount - 1 else likeCount + 1
                    // The row is redrawn with the new count and the flipped flag before the
                    // request goes out.
                    updateLikeState(contentData.likeCount, !isLiked)
                    // Already liked sends false to unlike; otherwise true to like.
                    if (isLiked) {
                        viewModel?.likePost(targetId, "click", NoOpLikeFailure, {}, false)
                    } else {
                        viewModel?.likePost(targetId, "click", NoOpLikeFailure, {}, true)
                    }
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerCommentAddEvent(event: PostId) {
        logDebug()
        // Besides a matching id, this path needs allAnswersActivity set, because its
        // lastDeleteTime is read with a non-null assertion.
        if (feedDetail != null && TextUtils.equals(event.postId, feedDetail?.source?.id)) {
            val clickTime = System.currentTimeMillis()
            feedDetail?.source?.id
            logDebug()
            feedDetail?.source?.contentData?.content
            logDebug()
            logDebug()
            logDebug()
            allAnswersActivity?.lastDeleteTime!!
            logDebug()
            // Ignore events arriving within two seconds of the last handled one
            if (abs(clickTime - allAnswersActivity?.lastDeleteTime!!) < 2000L) {
                return
            }
            allAnswersActivity?.lastDeleteTime = clickTime
            // A missing count starts from 0, so the first comment shows 1.
            var commentCount = feedDetail?.source?.contentData?.commentCount ?: 0
            commentCount++
            feedDetail?.source?.contentData?.commentCount = commentCount
            updateCommentCount(commentCount)
            // Rebinds this row through the adapter so the list reflects the new count.
            allAnswersActivity?.answerAdapter?.notifyItemChanged(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerCommentSetNumEvent(event: PostIdIndex) {
        // Replaces the count with the event's index outright, with no time check and no adapter
        // refresh.
        if (feedDetail != null && TextUtils.equals(event.postId, feedDetail?.source?.id)) {
            logDebug()
            feedDetail?.source?.contentData?.commentCount = event.index
            updateCommentCount(event.index)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if a subscriber registers twice, so re-attaching a row checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops off-screen rows from reacting to events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDetailUpdateEvent(event: FeedDetailUpdateEvent) {
        event.data.postId
        logDebug()
        // Copies the like state pushed from elsewhere into this row's data and redraws it; unlike
        // a click, no request is sent.
        if (feedDetail != null && TextUtils.equals(event.data.postId, feedDetail?.source?.id)) {
            feedDetail?.source?.contentData?.likeCount = event.data.likeCount
            feedDetail?.source?.contentData?.liked = event.data.liked
            updateLikeState(event.data.likeCount, event.data.liked > 0)
        }
    }

    // Parses an "r,g,b,alpha" string, falling back to the given color
    fun parseColor(defaultColor: Int, colorStr: String?): Int {
        return try {
            // Strings without a comma return the default without being split.
            if (colorStr == null || colorStr.isBlank()
                || !colorStr.contains(",")
            ) {
                defaultColor
            } else {
                // For "255,128,0,0.5", alpha is 0.5 × 255 = 127.5, truncated to 127, with red 255,
                // green 128 and blue 0. Fewer than four parts or a bad number throws, is logged
                // and yields the default.
                val colorValues: List<String> = colorStr.split(",")

                Color.argb(
                    (colorValues[3].toFloat() * 255).toInt(),
                    colorValues[0].toInt(),
                    colorValues[1].toInt(),
                    colorValues[2].toInt()
                )
            }
        } catch (e: Exception) {
            MDLog.e("error", "$e")
            defaultColor
        }
    }

    fun updateCommentCount(count: Int) {
        logDebug()
        // A count of 0 or below hides the label and clears its text.
        if (count > 0) {
            commentNum.visibility = View.VISIBLE
            commentNum.text = count.toString()
        } else {
            commentNum.visibility = View.GONE
            commentNum.text = ""
        }

    }

    fun updateLikeState(count: Int, liked: Boolean) {
        // As with comments, a count of 0 or below hides the like number.
        if (count > 0) {
            likeNum.visibility = View.VISIBLE
            likeNum.text = count.toString()
        } else {
            likeNum.visibility = View.GONE
            likeNum.text = ""
        }
        // Unliked icons are tinted with white_50, and liked ones show their own colors.
        if (!liked) {
            likeImage.setColorFilter(context.getColor(R.color.white_50))
        } else {
            likeImage.clearColorFilter()
        }
        ImageCacheUtils.loadImage(context, if (liked) {
            likeIconSet.selectedIcon
        } else likeIconSet.unselectedIcon, likeImage)
    }
}
