/*
 * Shows one feed detail entry as a card with rounded corners: a link to a quoted activity, title,
 * text with mention and emoji spans, a time and location line, a topic tag, a media grid and a
 * visibility tip. Both constructors call initViews, which inflates the layout and binds every
 * lateinit view field. setData, from FeedDetailView, hands the FeedDetailSource to setContent,
 * which fills those views. setContent reads detailTheme, so setCurDetailTheme has to be called
 * before setData for the theme to take effect. gestureDetectorDoing is read from the top activity
 * and is not stored here.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.activity.ActivityTracker2
import app.click2.FeedDetailClickListener
import app.click.MultiActionClickListener
import app.click.SwitchClickListener
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import app.login.UserSession
import app.mention.MentionUtils
import app.ui2.ViewUtils2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.AllShowGridView
import com.normelix.gartalor.local.feed.item.view.FeedTopicItem
import com.normelix.gartalor.local.view.FeedDetailClickLoveAnimView
import com.normelix.gartalor.view.EmojiTextView
import feed.detail.FeedDetailView
import feed.detail.StandPointGestureDoingSupplier
import feed.detail.StandPointItemClickListener
import feed.detail2.FeedMediaAdapter
import feed.share.FeedShareActivity
import com.galravan.photonim.imbase.utils.StringUtils

class StandPointFeedDetailHeadView : CardView, FeedDetailView {
    lateinit var rootLayout: ConstraintLayout
    lateinit var titleView: TextView
    lateinit var descView: EmojiTextView
    lateinit var timeView: TextView
    private lateinit var moreText: TextView
    private lateinit var topicItem: FeedTopicItem
    lateinit var answerBg: ImageView

    lateinit var onlyMeSeeTipView: TextView
    private lateinit var imgContain: AllShowGridView
    private var adapter: FeedMediaAdapter? = null
    private var isOwner: Boolean = false
    override var onClickListener: (() -> Unit)? = null
    var from: String = ""
    private lateinit var answerActivityEntrance: ConstraintLayout

    /**
     * Theme selector read by setContent: 3 hides the title and topic tag and restyles the text, 2
     * shows the "more" link and widens media spacing, and any other value, including this default
     * of 1, uses the base layout.
     */
    private var detailTheme = 1

    companion object {
        private const val NONE_THEME = 0

    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * Fills every child view from one FeedDetailSource. Most fields are written only when
     * contentData is non-null, so a null contentData leaves the title, text, time and tip as they
     * were.
     */
    private fun setContent(data: FeedDetailSource) {
        // Picks the first quoted entry. A null or empty list gives null, and the plain let (not
        // ?.let) still runs in that case, which is what hides the entrance.
        data.quoted?.takeIf {
            it.isNotEmpty()
        }?.firstOrNull().let {
            answerActivityEntrance.isVisible = it != null
            if (it != null) {
                answerActivityEntrance.setOnClickListener(
                    DebouncedClickListener(
                        FeedDetailClickListener(
                            this,
                            1,
                            it,
                            data
                        )
                    )
                )
                answerActivityEntrance.findViewById<TextView>(R.id.title).text = it.title
            }
        }

        val feedDetailContentData = data.contentData
        val userInfo = data.userInfo

        isOwner = TextUtils.equals(userInfo?.userId, UserSession.userId)
        // Reset to hidden so a reused view does not keep the topic or media of earlier data. They
        // are shown again below only when the new content has them.
        topicItem.isVisible = false
        imgContain.isVisible = false


        // Theme 3 hides the title and clears the text margin here, but the contentData block below
        // sets both again. Only the 16sp size and the colour carry through from this step.
        if (detailTheme == 3) {
            titleView.isVisible = false
            (descView.layoutParams as MarginLayoutParams).setMargins(0, 0, 0, 0)
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            descView.setTextColor(resources.getColor(R.color.black_70, null))
        }

        // Nothing in this method hides moreText again, so for other themes its visibility comes
        // from the layout or an earlier call.
        if (detailTheme == 2) {
            moreText.isVisible = true
            moreText.setOnClickListener(
                DebouncedClickListener(
                    MultiActionClickListener(
                        3,
                        this,
                        data
                    )
                )
            )
        }

        if (feedDetailContentData != null) {
            if (TextUtils.isEmpty(feedDetailContentData.title)) {
                titleView.isVisible = false
                (descView.layoutParams as MarginLayoutParams).setMargins(0, 0, 0, 0)
            } else {
                titleView.isVisible = true
                titleView.text = feedDetailContentData.title
                (descView.layoutParams as MarginLayoutParams).setMargins(
                    0,
                    UiUtils.dpToPx(12),
                    0,
                    0
                )
            }
            // The same list is handed to addMentionSpans and applyEmojiSpans, so the ranges it
            // holds are shared between the two span passes.
            val excludeRangeList = ArrayList<EmojiTextView.ExcludeRange>()
            descView.text = feedDetailContentData.content
            descView.setParagraphSpacing(UiUtils.dpToPx(22))

            descView.applyEmojiSpans(
                MentionUtils.addMentionSpans(
                    context,
                    descView,
                    SpannableString(descView.text),
                    feedDetailContentData.ats,
                    excludeRangeList
                ), excludeRangeList
            )

            // The location text is appended after a "・" separator, for example desc "2h" with
            // ipDesc "Paris" gives "2h・Paris". A blank ipDesc adds nothing.
            var descText = data.desc

            data.ipDesc?.takeIf {
                !StringUtils.isBlank(it)
            }?.let {
                descText += "・${data.ipDesc}"
            }

            timeView.text = descText

            // In theme 3 setTopicTag is skipped, so the tag stays hidden from the reset above.
            if (detailTheme != 3) {
                setTopicTag(feedDetailContentData)
            }

            val userName = data.userInfo?.name ?: ""

            // The adapter and grid are set up only when there is at least one video or picture.
            // Otherwise the grid stays hidden and keeps any earlier adapter.
            if (feedDetailContentData.videos.isNullOrEmpty().not()
                || (feedDetailContentData.picVOList.isNullOrEmpty().not())
            ) {
                imgContain.isVisible = true
                adapter = FeedMediaAdapter(
                    context,
                    feedDetailContentData,
                    0,
                    null,
                    detailTheme,
                    selfName = userName
                )

                if (detailTheme == 2) {
                    adapter?.updateSpacing(UiUtils.dpToPx(40), UiUtils.dpToPx(4))
                }

                // Counts pictures only. With a video present the column count is 1, whatever this
                // value is.
                val imgSize = feedDetailContentData.picVOList?.size ?: 0

                // One column for a video; for pictures 2 columns with two or four, 3 with more
                val numColumns = if (feedDetailContentData.videos.isNullOrEmpty().not()) {
                    1
                } else {
                    if (feedDetailContentData.picVOList.isNullOrEmpty().not()) {
                        when (imgSize) {
                            // A single picture gets one column. For example, 1 picture gives 1
                            // column, 4 give 2 and 5 give 3.
                            1, 0 -> {
                                imgSize
                            }
                            2, 4 -> {
                                2
                            }
                            else -> {
                                3
                            }
                        }
                    } else {
                        0
                    }
                }
                imgContain.numColumns = numColumns
                imgContain.adapter = adapter
                // The adapter gets a supplier built from this view, and the grid item listener
                // also gets the content, so taps on media go through both.
                adapter?.clickEnabled =
                    StandPointGestureDoingSupplier(this)
                imgContain.onItemClickListener =
                    StandPointItemClickListener(
                        this,
                        feedDetailContentData
                    )
            }

            // && binds tighter than ||, so the tip shows when the post has status 5 and the viewer
            // is the owner, or whenever shareMode is false, whoever is viewing.
            onlyMeSeeTipView.isVisible =
                feedDetailContentData.status == 5 && isOwner || !feedDetailContentData.shareMode

            // Chooses the tip text and icon: shareMode false with status 1 gives the
            // limited-sharing notice, and any other combination, including null contentData, gives
            // the owner-only notice.
            data.contentData?.takeIf {
                !it.shareMode && it.status == 1
            }?.let {
                val limitOpenDrawable =
                    ViewUtils2.getDrawable2(R.drawable.ic_feed_limit_disable_share)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                limitOpenDrawable?.setBounds(
                    0,
                    0,
                    limitOpenDrawable.minimumWidth,
                    limitOpenDrawable.minimumHeight
                )
                onlyMeSeeTipView.compoundDrawablePadding = UiUtils.dpToPx(4)
                onlyMeSeeTipView.setCompoundDrawables(limitOpenDrawable, null, null, null)
                onlyMeSeeTipView.text =
                    onlyMeSeeTipView.context.getText(R.string.limit_open_disable_share)
            } ?: run {
                val onlyOwnerDrawable =
                    ViewUtils2.getDrawable2(R.drawable.ic_feed_only_owner_see)
                onlyOwnerDrawable?.setBounds(
                    0,
                    0,
                    onlyOwnerDrawable.minimumWidth,
                    onlyOwnerDrawable.minimumHeight
                )

                onlyMeSeeTipView.compoundDrawablePadding = UiUtils.dpToPx(4)
                onlyMeSeeTipView.setCompoundDrawables(onlyOwnerDrawable, null, null, null)
                onlyMeSeeTipView.text = onlyMeSeeTipView.context.getText(R.string.only_owner_see)
            }
        }
    }

    /**
     * Only the first topic tag is shown. A null list or empty list changes nothing, so the item
     * stays hidden from the reset in setContent.
     */
    private fun setTopicTag(data: FeedDetailContentData?) {
        data?.topicTagList?.firstOrNull()?.let {
            topicItem.isVisible = true
            topicItem.setData(it)
            topicItem.setOnClickListener(
                DebouncedClickListener(
                    SwitchClickListener(
                        6,
                        this,
                        it.topicId
                    )
                )
            )
        }
    }

    /**
     * Inflates the layout into this card and binds all lateinit view fields. It must finish before
     * setContent runs, or those fields throw when accessed, which is why both constructors call
     * it.
     */
    private fun initViews() {
        inflate(context, R.layout.view_home_feed_detail_stand_point_item, this)
        radius = UiUtils.dpToPx(12).toFloat()
        topicItem = findViewById(R.id.topic_item)
        imgContain = findViewById(R.id.img_contain)
        titleView = findViewById(R.id.title)
        answerBg = findViewById(R.id.answer_bg)
        descView = findViewById(R.id.desc)
        timeView = findViewById(R.id.time)
        moreText = findViewById(R.id.more_text)
        rootLayout = findViewById(R.id.root_layout)
        onlyMeSeeTipView = findViewById(R.id.only_owner_see)
        answerActivityEntrance = findViewById(R.id.answer_activity_entrance)
        // A double tap runs onClickListener; does nothing until it is assigned.
        findViewById<FeedDetailClickLoveAnimView>(R.id.feed_click_love).onClickListener = {
            onClickListener?.invoke()
        }
    }

    override var gestureDetectorDoing: Boolean
        get() {
            // Returns the flag of the top activity only when that activity is a FeedShareActivity,
            // and false for any other activity or none.
            if (ActivityTracker2.getTopActivity() is FeedShareActivity<*>) {
                return (ActivityTracker2.getTopActivity() as FeedShareActivity<*>).gestureDetectorDoing
            }
            return false
        }
        // The value is read from the top activity; assignments are ignored
        set(value) {}

    /**
     * Only stores the theme. Views already filled are not restyled until the next setData.
     */
    fun setCurDetailTheme(theme: Int) {
        detailTheme = theme
    }

    override fun setData(data: FeedDetailSource) {
        setContent(data)
    }
}
