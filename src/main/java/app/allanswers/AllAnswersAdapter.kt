/*
 * Feeds a RecyclerView that shows one question and its answers. The rows are a head row for the
 * question, then either a single empty-state row or a count label, one row per answer and an end
 * row. getItemCount and getItemViewType work out this layout from feedDetail and the size of
 * answers alone, onCreateViewHolder builds a holder for each type, and onBindViewHolder fills it,
 * finding the answer for a row by subtracting the two leading rows. Pending ids, the content name
 * and loadFeedList come from the owning AllAnswersActivity. The adapter never calls notify itself,
 * so whoever changes feedDetail or answers must.
 */
package app.allanswers

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.normelix.gartalor.R
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.UserTag
import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView
import com.normelix.gartalor.view.EmojiTextView
import com.galravan.photonim.imbase.chat.adapter.chat.EmojiTextRefreshTask
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import app.click.ActionClickListener
import app.click.MultiActionClickListener
import app.color.DebouncedClickListener
import app.color.FeedHelper
import logging.DebugLog
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import app.dispatch4.ActionRunnable
import app.login.UserSession
import app.mention.MentionUtils
import feed.detail2.FeedMediaAdapter

/**
 * The activity serves as the Context for image loading and as the source of pending ids, the
 * content name and paging for the whole life of the adapter.
 */
class AllAnswersAdapter(private val activity: AllAnswersActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids; their numbers don't follow row order, and getItemViewType returns 0 for any
     * position outside the layout.
     */
    companion object {
        const val TYPE_HEAD = 1
        const val TYPE_LABEL = 3
        const val TYPE_ANSWER = 2
        const val TYPE_EMPTY = 4
        const val TYPE_END = 5
    }

    /**
     * The question being answered; while it is null the list reports zero rows whatever answers
     * holds.
     */
    var feedDetail: FeedDetail? = null
    /**
     * Exposed as a plain field for Java callers; indices 0 to size-1 show at adapter positions 2
     * to size+1.
     */
    @JvmField
    var answers = ArrayList<FeedDetail>()
    /**
     * Read only when the head view is clicked, so it can be assigned after holders already exist.
     */
    var onHeadClick: (() -> Unit)? = null

    /**
     * With feedDetail set and 4 answers this gives 7 rows (head, label, four answers, end); with
     * no answers it gives 2 rows (head, empty).
     */
    override fun getItemCount(): Int {
        return if (feedDetail == null) {
            DebugLog.log()
            0
        } else {
            DebugLog.log()
            if (answers.isEmpty()) 2 else 3 + answers.size
        }
    }

    /**
     * Must agree with getItemCount; with 4 answers, position 0 is head, 1 is label, 2 to 5 are
     * answers and 6 is end.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_HEAD
        if (answers.size == 0 && position == 1) return TYPE_EMPTY
        if (answers.size > 0) {
            if (position == 1) return TYPE_LABEL
            if (position < 2 + answers.size) return TYPE_ANSWER
            if (position == 2 + answers.size) return TYPE_END
        }
        // Reached only for positions past the layout; onCreateViewHolder turns this 0 into an
        // answer holder.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        DebugLog.log()
        if (position == 0 && holder is HeadHolder) {
            val detail = feedDetail
            // logs when the question carries no author name
            if (detail?.source?.userInfo?.name == null) DebugLog.log()
            DebugLog.log()
            val source = detail?.source
            val headView = holder.headView
            // Styling and data are applied only when both the detail and its source exist;
            // otherwise the head view keeps whatever it showed before.
            if (detail != null && source != null) {
                headView.rootLayout.setBackgroundColor(headView.context.getColor(R.color.color_secondary_bg))
                headView.setRadius(0f)
                headView.setCardElevation(0f)
                headView.setCurDetailTheme(detail.theme)
                headView.setData(detail.source!!)
            }
            // Queued on the view's message queue, so it runs after this bind returns; it is posted
            // on every head bind, even when no data was set.
            headView.post(ActionRunnable(7, holder))
        } else if (holder is AnswerHolder) {
            // Offset by two for the head and label rows, so with 4 answers position 5 reads
            // answers[3].
            val answer = answers[position - 2]
            if (answer == null) {
                DebugLog.log()
            } else {
                if (answer.source == null) DebugLog.log()
                if (answer.source?.userInfo == null) DebugLog.log()
                if (answer.source?.userInfo?.name == null) DebugLog.log()
                val answerView = holder.answerView
                answerView.position = position
                answerView.allAnswersActivity = activity
                answerView.feedDetail = answer
                answerView.nickName.text = answer.source?.userInfo?.name
                // The same list goes to addMentionSpans and then to applyEmojiSpans, so any ranges
                // recorded while adding mentions reach the emoji pass.
                val excludeRanges = ArrayList<EmojiTextView.ExcludeRange>()
                val contentView = answerView.answerContent
                val spannableString = MentionUtils.addMentionSpans(contentView.context, answerView.answerContent, SpannableString(answer.source?.contentData?.content ?: ""), answer.source?.contentData?.ats, excludeRanges)
                contentView.applyEmojiSpans(spannableString, excludeRanges)
                contentView.post(EmojiTextRefreshTask(contentView, 1))
                // Joins desc and ipDesc with a middle dot: desc "A" and ipDesc "B" give "A・B", an
                // empty desc gives "B", and a blank ipDesc leaves desc as it is, possibly null.
                var extra = answer.source?.desc
                if (!answer.source?.ipDesc.isNullOrBlank()) {
                    extra = if (extra.isNullOrEmpty()) answer.source?.ipDesc else "$extra\u30fb${answer.source?.ipDesc}"
                }
                answerView.answerTime.text = extra
                ImageCacheUtils.loadRoundedImage(answerView.context, answer.source?.userInfo?.avatarUrl ?: "", answerView.authorAvatar, UiUtils.dpToPx(4))
                // Both branches set visibility because a recycled view may still show the state of
                // an earlier answer.
                if (answer.source?.contentData?.recommend == true) {
                    answerView.highQualityLayout.visibility = View.VISIBLE
                } else {
                    answerView.highQualityLayout.visibility = View.GONE
                }
                // The overlay and click handler need a non-blank id; ids in the activity's
                // pendingIds get a half-transparent white foreground, and other ids have the
                // foreground cleared in case the view is recycled.
                if (!answer.source?.id.isNullOrBlank()) {
                    if (activity.pendingIds.contains(answer.source?.id)) {
                        answerView.contentCardLayout.foreground = ColorDrawable(Color.parseColor("#80FFFFFF"))
                    } else {
                        answerView.contentCardLayout.foreground = null
                    }
                    answerView.contentCardLayout.setOnClickListener(DebouncedClickListener { FeedHelper.playClickAnimation(answerView.context, answerView, answer.source?.id ?: "", answerView.position, 3, activity.contentName) })
                }
                // Avatar and nickname clicks each go through a DebouncedClickListener wrapping the
                // action listener for this answer.
                answerView.authorAvatar.setOnClickListener(DebouncedClickListener(ActionClickListener(4, answerView, answer)))
                answerView.nickName.setOnClickListener(DebouncedClickListener(MultiActionClickListener(1, answerView, answer)))
                val userTags = answer.source?.userInfo?.tags
                val userId = answer.source?.userInfo?.userId
                val isSelf = TextUtils.equals(userId, UserSession.getUserId())
                // Cleared first because a recycled holder would otherwise keep the badge and tags
                // of the answer it showed before.
                answerView.userTags.removeAllViews()
                // the worn badge goes in front of the text tags
                if (!answerView.feedDetail?.source?.userInfo?.badgeWorn?.smallCover.isNullOrBlank()) {
                    val imageView = AppCompatImageView(answerView.context)
                    ImageCacheUtils.loadImage(answerView.context, answerView.feedDetail?.source?.userInfo?.badgeWorn?.smallCover ?: "", imageView)
                    answerView.userTags.addView(imageView, LinearLayoutCompat.LayoutParams(UiUtils.dpToPx(26), UiUtils.dpToPx(26)).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        marginEnd = UiUtils.dpToPx(4)
                    })
                    imageView.setOnClickListener(DebouncedClickListener(ViewClickDispatcher(11, answerView)))
                }
                // For the signed-in user's own answer the fixed self tag comes first, followed by
                // any server tags; other users get only their server tags.
                val tags = ArrayList<UserTag>()
                val tempTag = UserTag()
                tempTag.text = "我"
                // Colors are comma-separated component strings, passed later to
                // answerView.parseColor together with a fixed color.
                tempTag.textColor = "0,0,0,0.3"
                tempTag.bgColor1 = "242,238,228,1"
                tempTag.bgColor2 = "242,238,228,1"
                if (isSelf) {
                    if (userTags.isNullOrEmpty()) {
                        tags.add(tempTag)
                    } else {
                        tags.add(tempTag)
                        tags.addAll(userTags)
                    }
                } else {
                    if (!userTags.isNullOrEmpty()) tags.addAll(userTags)
                }
                if (tags.isNotEmpty()) {
                    DebugLog.log()
                    for (tag in tags) {
                        val tagText = tag.text
                        // Tags whose text is null or blank get no view.
                        if (tagText != null && !tagText.isBlank()) {
                            DebugLog.log()
                            val textView = TextView(answerView.context)
                            textView.text = tagText
                            textView.gravity = Gravity.CENTER
                            textView.textSize = 9.0f
                            textView.setTextColor(answerView.parseColor(Color.BLACK, tag.textColor))
                            textView.setPadding(UiUtils.dpToPx(6), UiUtils.dpToPx(2), UiUtils.dpToPx(6), UiUtils.dpToPx(2))
                            // Eight radii, an x and a y for each corner, all 3dp; with no inset
                            // rectangle the shape is a solid rounded rectangle.
                            val shape = RoundRectShape(floatArrayOf(UiUtils.dpToPx(3).toFloat(), UiUtils.dpToPx(3).toFloat(), UiUtils.dpToPx(3).toFloat(),
                                UiUtils.dpToPx(3).toFloat(), UiUtils.dpToPx(3).toFloat(), UiUtils.dpToPx(3).toFloat(), UiUtils.dpToPx(3).toFloat(),
                                UiUtils.dpToPx(3).toFloat()), null, null)
                            val drawable = ShapeDrawable(shape)
                            drawable.paint.color = answerView.parseColor(Color.parseColor("#f5f5f5"), tag.bgColor1)
                            drawable.paint.style = Paint.Style.FILL
                            textView.background = drawable
                            answerView.userTags.addView(textView, LinearLayoutCompat.LayoutParams(
                                WRAP_CONTENT,
                                UiUtils.dpToPx(16)
                            ).apply {
                                gravity = Gravity.CENTER_VERTICAL
                                marginEnd = UiUtils.dpToPx(4)
                            })
                        }
                    }
                }
                // Missing counts show as zero, and the integer liked flag counts as liked only
                // when it is positive.
                answerView.updateCommentCount(answer.source?.contentData?.commentCount ?: 0)
                answerView.updateLikeState(answer.source?.contentData?.likeCount ?: 0, (answer.source?.contentData?.liked ?: 0) > 0)
                if (answer.source?.contentData != null) {
                    val contentData = answer.source?.contentData!!
                    val theme = answer.theme
                    val name = answer.source?.userInfo?.name ?: ""
                    val videos = contentData.videos
                    val list = contentData.picVOList
                    // The media grid is hidden when there are neither videos nor pictures.
                    if (videos.isNullOrEmpty() && list.isNullOrEmpty()) {
                        answerView.imgContain.visibility = View.GONE
                    } else {
                        answerView.imgContain.visibility = View.VISIBLE
                        answerView.imgContain.isVerticalScrollBarEnabled = false
                        // The media adapter is kept on answerView.listener and also installed as
                        // the grid's adapter.
                        answerView.listener = FeedMediaAdapter(answerView.context, contentData, 0, null, theme, name, 1f).also {
                            it.updateSpacing(UiUtils.dpToPx(64), UiUtils.dpToPx(4))
                        }
                        // Any video gives 1 column; otherwise 1 picture gives 1 column and 2 or
                        // more give 3, so 2 pictures sit in a three-wide row.
                        answerView.imgContain.numColumns = if (!videos.isNullOrEmpty()) 1 else (if (contentData.picVOList.isNullOrEmpty()) 0 else if ((contentData.picVOList?.size
                                ?: 0) >= 2) 3 else (contentData.picVOList?.size ?: 0))
                        answerView.imgContain.adapter = answerView.listener
                        answerView.imgContain.setOnTouchBlankListener(AskItemClickListener(answerView, contentData))
                        answerView.imgContain.setOnItemClickListener(ItemClickHandler(answerView, contentData))
                    }
                }
            }
        } else if (holder is TitleHolder) {
            // joinCount 12 gives a 10-character title whose last four characters, 6 to 9, get the
            // #66000000 color; the suffix alone is eight characters, so the length check always
            // passes.
            val count = feedDetail?.source?.contentData?.joinCount ?: 0
            var title = String.format("%s%s", count.toString(), "人回答了这个问题")
            val textSpans = SpannableString(title)
            if (title.length > 4) {
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#66000000"))
                textSpans.setSpan(foregroundColorSpan, title.length - 4, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            val titleView: TextView = holder.itemView.findViewById(R.id.all_answer_text)
            titleView.text = textSpans
            // The avatar strip needs at least three avatars and a count of at least three, and it
            // shows only the first three avatars.
            if ((feedDetail?.source?.contentData?.avatars?.size ?: 0) >= 3 && count >= 3) {
                holder.itemView.findViewById<View>(R.id.image_layout).visibility = View.VISIBLE
                val imageView1 = holder.itemView.findViewById<ImageView>(R.id.image_one)
                ImageCacheUtils.loadCircleImageWithBorder(activity, feedDetail?.source?.contentData?.avatars?.get(0).toString(),
                    imageView1, R.drawable.bg_oval_secondary_bg_color, R.drawable.bg_oval_secondary_bg_color, activity.getColor(R.color.color_secondary_bg), 0)
                val imageView2 = holder.itemView.findViewById<ImageView>(R.id.image_two)
                ImageCacheUtils.loadCircleImageWithBorder(activity, feedDetail?.source?.contentData?.avatars?.get(1).toString(),
                    imageView2, R.drawable.bg_oval_secondary_bg_color, R.drawable.bg_oval_secondary_bg_color, activity.getColor(R.color.color_secondary_bg), 0)
                val imageView3 = holder.itemView.findViewById<ImageView>(R.id.image_three)
                ImageCacheUtils.loadCircleImageWithBorder(activity, feedDetail?.source?.contentData?.avatars?.get(2).toString(),
                    imageView3, R.drawable.bg_oval_secondary_bg_color, R.drawable.bg_oval_secondary_bg_color, activity.getColor(R.color.color_secondary_bg), 0)
            } else {
                holder.itemView.findViewById<View>(R.id.image_layout).visibility = View.GONE
            }
        }
        // binding the last row asks the activity for more answers
        if (position == itemCount - 1) {
            DebugLog.log()
            // Runs for whatever type the final row is, which is the end row, or the empty row when
            // there are no answers.
            activity.loadFeedList(false)
        }
    }

    /**
     * Unknown types, including the 0 from getItemViewType, fall back to an answer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        DebugLog.log()
        return when (viewType) {
            TYPE_HEAD -> {
                // The head view's own click callback forwards to onHeadClick, which may be null.
                HeadHolder(parent).apply {
                    (itemView as StandPointFeedDetailHeadView).onClickListener = {
                        onHeadClick?.invoke()
                    }
                }
            }
            TYPE_ANSWER -> {
                AnswerHolder(parent)
            }
            TYPE_LABEL -> {
                TitleHolder(parent)
            }
            TYPE_EMPTY -> {
                EmptyHolder(parent)
            }
            TYPE_END -> {
                EndHolder(parent)
            }
            else -> {
                AnswerHolder(parent)
            }
        }
    }

    /**
     * The head view is built in code, so the holder sets its match-parent width layout params
     * itself.
     */
    class HeadHolder(parent: ViewGroup) : RecyclerView.ViewHolder(StandPointFeedDetailHeadView(parent.context)) {
        val headView = itemView as StandPointFeedDetailHeadView

        init {
            headView.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            headView.from = "内容详情-提问"
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Built in code like the head, so layout params are set here.
     */
    class AnswerHolder(parent: ViewGroup) : RecyclerView.ViewHolder(AnswerItemView(parent.context)) {
        val answerView: AnswerItemView = itemView as AnswerItemView

        init {
            answerView.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * View.inflate with a null root leaves the view without layout params, so match-parent width
     * is set here.
     */
    class TitleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_answer_all_title_layout, null)) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * Inflated with no root, so layout params are set here as for the title row.
     */
    class EndHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_answer_end_view_layout, null)) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * Inflated with no root, so layout params are set here as well.
     */
    class EmptyHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_answer_nothing_layout, null)) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }
}
