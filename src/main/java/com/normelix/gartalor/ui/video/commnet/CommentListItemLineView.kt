/*
 * A comment-list row view that picks one of two layouts from a dark-style attribute when it is
 * built, then fills avatar, avatar frame, nickname, publish time, one comment tag, the user tags,
 * the rich comment text and the like icon and count from a FeedCommentDetail. initView runs from
 * every constructor and must finish before any lateinit view is touched. setStyle should come
 * before bindData, because the reply prefix in the comment text depends on the chosen size. In
 * light style the view listens on the default EventBus while attached, writes matching like and
 * hug updates into the bound detail and redraws the like line.
 */
package com.normelix.gartalor.ui.video.commnet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import app.color.ColorUtils
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import app.mention.MentionUtils
import app.ui2.ViewUtils2
import app.video.detail.VideoDetailViewModel
import app.videocomment.ItemSize

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.UserTag
import com.normelix.gartalor.local.event.FeedDarkCommentHugUpdateEvent
import com.normelix.gartalor.local.event.FeedDarkCommentLikeUpdateEvent
import com.normelix.gartalor.local.view.LongClickConstraintLayout
import com.normelix.gartalor.view.AvatarWidgetView
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.NickCreatorWidgetView
import com.talvetra.svgaplayer.view.MomoSVGARVImageView

import app.video.detail.FeedDetailActionItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 评论列表项，展示头像、昵称、标签、评论内容与点赞
 */
class CommentListItemLineView : LongClickConstraintLayout {

    constructor(context: Context) : super(context) {
        initView(null, DEFAULT_VALUE)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, DEFAULT_VALUE)
    }

    /**
     * A themed context passes R.style.CommonViewLight as the default style resource, so with no
     * XML attributes the dark-style flag can come from that style.
     */
    constructor(context: ContextThemeWrapper) : super(context) {
        initView(null, R.style.CommonViewLight)
    }

    /**
     * The detail last given to setData, bindData or updateLikeCount; the event handlers change its
     * counts in place and the row click reads it.
     */
    var commentDetail: FeedCommentDetail? = null
    lateinit var avatarImageView: ImageView
    lateinit var avatarImageViewWidget: AvatarWidgetView
    lateinit var commentContentView: EmojiTextView
    lateinit var nicknameView: NickCreatorWidgetView
    lateinit var actionLineView: CommentListItemActionLineView
    lateinit var tagLayout: LinearLayoutCompat
    lateinit var likeActionView: ImageView
    lateinit var likeCountView: TextView
    lateinit var makeTop: TextView
    /**
     * Called with the bound detail when the row or the comment text is tapped; nothing happens
     * while no detail is bound.
     */
    var onClickListener: ((FeedCommentDetail) -> Unit)? = null

    /**
     * When false, user tags whose text is exactly "已表态" are skipped in bindData.
     */
    private var showStatusTag = false

    /**
     * Looked up from the context in initView; stays null when neither the context nor its direct
     * base context is a ViewModelStoreOwner.
     */
    private var viewModel: VideoDetailViewModel? = null

    @SuppressLint("SetTextI18n")
    private fun setCommentText(value: FeedCommentDetail?) {
        val excludeRanges = arrayListOf<EmojiTextView.ExcludeRange>()
        if (commentStyle == ItemSize.SMALL) {
            val name = value?.toName
            if (!name.isNullOrBlank()) {
                //回复某人
                val replyText = "回复" + name + "：" + value?.content
                val spannableString = SpannableString(replyText)
                // A semi-transparent white on dark rows or a semi-transparent black on light rows,
                // with alpha 4D, which is about 30%.
                val bgColor = if (isDarkStyle) "#4DFFFFFF" else "#4D000000"
                // "回复" is two characters, so the range [2, name.length + 2) covers exactly the
                // name; for name "Ann" the span is [2, 5), and the "：" and content are left
                // untinted.
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor(bgColor)),
                    2,
                    name.length + 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val convertToMentionText = MentionUtils.addMentionSpans(
                    context,
                    commentContentView,
                    spannableString,
                    value?.ats,
                    excludeRanges
                )
                commentContentView.applyEmojiSpans(convertToMentionText, excludeRanges)
            } else {
                val convertToMentionText = MentionUtils.addMentionSpans(
                    context,
                    commentContentView,
                    SpannableString(value?.content),
                    value?.ats,
                    excludeRanges
                )
                commentContentView.applyEmojiSpans(convertToMentionText, excludeRanges)
            }
        } else {
            val convertToMentionText = MentionUtils.addMentionSpans(
                context,
                commentContentView,
                SpannableString(value?.content),
                value?.ats,
                excludeRanges
            )
            commentContentView.applyEmojiSpans(convertToMentionText, excludeRanges)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only light-style rows subscribe. The isRegistered check keeps a second attach from
        // registering the same view twice, which EventBus rejects.
        if (!isDarkStyle && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering is guarded the same way, because dark rows never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDarkCommentHugUpdateEvent(event: FeedDarkCommentHugUpdateEvent) {
        // Dark rows do not register, so this return only matters if the view was registered some
        // other way.
        if (isDarkStyle) {
            return
        }
        FlagHolder.checkFlagAlt()
        //notify
        if (
            TextUtils.equals(event.data.commentId, commentDetail?.commentId) &&
            TextUtils.equals(event.data.postId, commentDetail?.postId)
        ) {
            commentDetail?.hugCount = event.data.hugCount
            commentDetail?.hugged = event.data.hugged
            // updateLikeCount redraws the row from likeCount and liked.
            updateLikeCount(commentDetail)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDarkCommentLikeUpdateEvent(event: FeedDarkCommentLikeUpdateEvent) {
        if (isDarkStyle) {
            return
        }
        FlagHolder.checkFlagAlt()
        //notify
        if (
            TextUtils.equals(event.data.commentId, commentDetail?.commentId) &&
            TextUtils.equals(event.data.postId, commentDetail?.postId)
        ) {
            commentDetail?.likeCount = event.data.likeCount
            commentDetail?.liked = event.data.liked
            updateLikeCount(commentDetail)
        }
    }

    fun setData(data: FeedCommentDetail?) {
        // Only stores the detail. Nothing is redrawn, so call bindData when the view must change.
        commentDetail = data
    }

    fun getData(): FeedCommentDetail? {
        return commentDetail
    }


    private var commentStyle = ItemSize.BIG
    /**
     * Avatar size is 42dp for BIG and 32dp for SMALL, and the frame widget is 1.2 times that,
     * truncated. For example, if dpToPx(32) is 96, the widget gets 115 (from 115.2). initView must
     * already have run, because avatarImageView is lateinit.
     */
    fun setStyle(style: ItemSize) {
        commentStyle = style
        var size = UiUtils.dpToPx(42)
        if (commentStyle == ItemSize.SMALL) {
            size = UiUtils.dpToPx(32)
        }
        val layoutParams = avatarImageView.layoutParams
        layoutParams?.width = size
        layoutParams?.height = size

        val widgetSize = size * 1.2
        avatarImageViewWidget.setWidgetSize(widgetSize.toInt())
    }

    /**
     * Rebinds every part of the row, so a recycled view can be reused. The pin label shows only
     * for top > 0. A likeCount of zero or less shows empty text rather than "0", and liked counts
     * as true when it is greater than zero.
     */
    fun bindData(value: FeedCommentDetail?, showStatus: Boolean) {
        commentDetail = value
        showStatusTag = showStatus
        makeTop.isVisible = (value?.top ?: DEFAULT_VALUE) > DEFAULT_VALUE
        val likeCount = value?.likeCount ?: DEFAULT_VALUE
        likeCountView.text = if (likeCount > DEFAULT_VALUE) likeCount.toString() else ""
        updateLikeState(isLiked = (value?.liked ?: DEFAULT_VALUE) > DEFAULT_VALUE)
        //用户头像
        ImageCacheUtils.loadImage(context, value?.user?.avatarUrl ?: "", avatarImageView)
        //装饰
        val avatarFrameWidget = value?.user?.decorators?.avatarFrame
        // The frame widget is hidden when there is no avatarFrame, but setAvatar still runs with
        // an empty URL and the possibly null frame.
        avatarImageViewWidget.isVisible = avatarFrameWidget != null
        avatarImageViewWidget.setAvatar("", avatarFrameWidget)
        //用户昵称
        if (value?.user != null) {
            nicknameView.bindNickCreator(
                value.user?.name,
                value.user?.decorators?.topicContentCreatorTag?.icon,
                value.user?.decorators?.topicContentCreatorTag?.action,
                value.user?.userId ?: ""
            )
        }
        //发布时间
        actionLineView.publishTimeView.text = value?.commentTimeDesc
        //评论标签
        val tags = value?.tags
        // The tag container shows when a tag with non-blank text will be added below, pinned or not.
        actionLineView.tagContainer.isVisible = tags?.any { it.text.isNullOrBlank().not() } == true
        val tagsLayout = actionLineView.tagContainer
        // Earlier tag views are removed first, so rebinding does not stack tags. Only the first
        // tag with non-blank text is added; for tags [blank, "Hot", "New"] only "Hot" appears.
        tagsLayout.removeAllViews()
        tags?.let { items ->
            if (items.isNotEmpty()) {
                FlagHolder.checkFlagAlt()
                //添加第一个文字不为空的标签
                var locTag: UserTag? = null
                for (item in items) {
                    if (item.text.isNullOrBlank().not()) {
                        locTag = item
                        break
                    }
                }
                if (locTag != null) {
                    FlagHolder.checkFlagAlt()
                    val imageView = TextView(actionLineView.context)
                    imageView.text = locTag.text
                    imageView.typeface = Typeface.DEFAULT_BOLD
                    imageView.textSize = 11f
                    val localTagTextColor = locTag.textColor

                    // The fallback text colour depends on actionLineView.useDefaultLayout; it and
                    // the tag's textColor string both go to ColorUtils.parseArgbFloatAlpha.
                    val defaultLocalTextColor =
                        if (actionLineView.useDefaultLayout) Color.parseColor("#FF003B") else actionLineView.context.getColor(
                            R.color.color_brand_purple
                        )
                    imageView.setTextColor(
                        ColorUtils.parseArgbFloatAlpha(
                            defaultLocalTextColor,
                            localTagTextColor
                        )
                    )
                    imageView.setPadding(
                        UiUtils.dpToPx(8),
                        UiUtils.dpToPx(4),
                        UiUtils.dpToPx(8),
                        UiUtils.dpToPx(4)
                    )
                    val bgColorStr1 = locTag.bgColor1
                    val locTagBgColor = actionLineView.context.getColor(R.color.color_brand_purple)
                    // A 28dp radius on all eight values (x and y for each of the four corners)
                    // turns the small 11sp label into a pill. The null inset and inner radii make
                    // the shape solid.
                    val radius0 = UiUtils.dpToPx(28).toFloat()
                    val outerRadius =
                        floatArrayOf(
                            radius0, radius0, radius0, radius0,
                            radius0, radius0, radius0, radius0
                        )
                    val locRoundRectShape = RoundRectShape(outerRadius, null, null)
                    val rightShapeDrawable = ShapeDrawable(locRoundRectShape)
                    rightShapeDrawable.paint.color =
                        ColorUtils.parseArgbFloatAlpha(locTagBgColor, bgColorStr1)
                    rightShapeDrawable.paint.style = Paint.Style.FILL
                    imageView.background = rightShapeDrawable
                    val params =
                        LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER_VERTICAL

                    params.marginEnd = UiUtils.dpToPx(4)
                    tagsLayout.addView(imageView, params)
                }
            }
        }

        //用户标签
        val userTags = value?.user?.tags
        // Every user tag with non-blank text is added in list order, each as a 16dp-high, 9sp
        // label with 3dp corners. The text falls back to white on dark rows and black on light
        // rows, and the background falls back to #f5f5f5.
        tagLayout.removeAllViews()
        userTags?.let { list ->
            if (list.isNotEmpty()) {
                FlagHolder.checkFlagAlt()
                for (tag in list) {
                    val locText = tag.text
                    if (locText.isNullOrBlank().not() && (showStatusTag || locText != "已表态")) {
                        FlagHolder.checkFlagAlt()
                        val imageView = TextView(context)
                        imageView.text = locText
                        imageView.gravity = Gravity.CENTER
                        imageView.textSize = 9f
                        val localTagTextColor = parseRgbColor(
                            if (isDarkStyle) Color.WHITE else Color.BLACK,
                            tag.textColor
                        )
                        imageView.setTextColor(localTagTextColor)
                        imageView.setPadding(
                            UiUtils.dpToPx(6),
                            UiUtils.dpToPx(2),
                            UiUtils.dpToPx(6),
                            UiUtils.dpToPx(2)
                        )
                        val bgColorStr1 = tag.bgColor1
                        val locTagBgColor = Color.parseColor("#f5f5f5")
                        val radius = UiUtils.dpToPx(3).toFloat()
                        val outerRadius =
                            floatArrayOf(
                                radius, radius, radius, radius,
                                radius, radius, radius, radius
                            )
                        val locRoundRectShape = RoundRectShape(outerRadius, null, null)
                        val rightShapeDrawable = ShapeDrawable(locRoundRectShape)
                        rightShapeDrawable.paint.color = parseRgbColor(locTagBgColor, bgColorStr1)
                        rightShapeDrawable.paint.style = Paint.Style.FILL
                        imageView.background = rightShapeDrawable

                        val params = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            UiUtils.dpToPx(16)
                        )
                        params.gravity = Gravity.CENTER_VERTICAL

                        params.marginEnd = UiUtils.dpToPx(4)
                        tagLayout.addView(imageView, params)
                    }
                }
            }
        }

        setCommentText(value)
        // This empty listener still makes the avatar clickable, so taps on it are consumed there
        // instead of reaching the row's click listener.
        avatarImageView.setOnClickListener { }
        // The content text forwards the detail captured by this bind, not the current
        // commentDetail field.
        commentContentView.setOnClickListener {
            value?.let { detail -> onClickListener?.invoke(detail) }
        }
    }

    /**
     * Accepts "r,g,b" or "r,g,b,a", where a is a fraction from 0 to 1. For example, "255,0,0,0.5"
     * gives alpha 127 (127.5 truncated), which makes a half-transparent red. Blank input or input
     * without a comma returns defaultColor. The same happens when any part fails to parse, such as
     * " 0" with a space, or when fewer than three parts are present, because the exception is
     * caught and printed.
     */
    fun parseRgbColor(defaultColor: Int, value: String?): Int {
        var color = defaultColor
        try {
            if (!value.isNullOrBlank() && value.contains(",")) {
                val parseColor = value.split(",")
                var alpha = 255f
                if (parseColor.size >= 4) alpha = parseColor[3].toFloat() * 255f
                val r = parseColor[0].toInt()
                val g = parseColor[1].toInt()
                val b = parseColor[2].toInt()
                color = Color.argb(alpha.toInt(), r, g, b)
            }
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
        return color
    }

    /**
     * Called from every constructor. It reads the dark flag (styleable index 0, default true) and
     * inflates the matching layout into this view. It then binds all lateinit views, so no other
     * method may run on the view first.
     */
    fun initView(attrs: AttributeSet?, defStyle: Int) {
        // Passes DEFAULT_VALUE as defStyle, where 0 means no default style resource.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommentListItemLineView, 0, defStyle)
        //是否为深色样式
        isDarkStyle = a.getBoolean(0, true)
        // The TypedArray must be recycled after the flag is read, and nothing else is read from
        // it.
        a.recycle()


        //布局类型
        val stubId = if (isDarkStyle) R.layout.view_comment_list_line else R.layout.view_comment_white_list_line
        inflate(context, stubId, this)

        // Turning clipping off lets children, such as a frame widget larger than its avatar, draw
        // past their parents' bounds.
        clipChildren = false
        clipToPadding = false

        //初始化View
        avatarImageView = findViewById(R.id.image_comment_avatar)
        avatarImageViewWidget = findViewById(R.id.image_comment_avatar_widget)
        commentContentView = findViewById(R.id.text_comment_content)
        val nameLayout: LinearLayoutCompat = findViewById(R.id.name_layout)
        makeTop = findViewById(R.id.make_top)
        nicknameView = findViewById(R.id.nick_creator_view)
        actionLineView = findViewById(R.id.view_comment_actions)
        tagLayout = findViewById(R.id.layout_comment_user_tags)

        //设置单击事件
        setOnClickListener {
            commentDetail?.let { detail -> onClickListener?.invoke(detail) }
        }

        //点赞控件
        likeActionView = findViewById(R.id.image_comment_action_like)
        likeCountView = findViewById(R.id.text_comment_action_like)
        //运行中动画
        val likeAnimView: MomoSVGARVImageView = findViewById(R.id.svga_comment_action_like)
        //运行于Activity
        if (context is ViewModelStoreOwner) {
            viewModel =
                ViewModelProvider(context as ViewModelStoreOwner)[VideoDetailViewModel::class.java]
        } else if (context is ContextThemeWrapper) {
            (context as ContextThemeWrapper).run {
                if (baseContext is ViewModelStoreOwner) {
                    viewModel =
                        ViewModelProvider(baseContext as ViewModelStoreOwner)[VideoDetailViewModel::class.java]
                }
            }
        }

        // 评论信息喜欢操作
        val commentLikeLocClick: (View) -> Unit = { }
        // Taps on the like icon go through DebouncedClickListener instead of calling
        // commentLikeLocClick directly.
        likeActionView.setOnClickListener(DebouncedClickListener(commentLikeLocClick))
    }

    /**
     * Holds the selected and unselected like icons that updateLikeState loads.
     */
    private val likeIcons = FeedDetailActionItem.liked
    /**
     * Loads the selected or unselected icon into the same ImageView. An unliked icon is tinted
     * with SRC_IN in 40% white on dark rows or 40% black on light rows. A liked icon has the
     * filter cleared, so an earlier grey tint does not stay on a recycled row.
     */
    fun updateLikeState(isLiked: Boolean) {
        val loadUrl = if (isLiked) {
            likeIcons.selectedIcon
        } else {
            likeIcons.unselectedIcon
        }
        ImageCacheUtils.loadImage(context, loadUrl, likeActionView)
        if (!isLiked) {
            //未点赞时置灰
            likeActionView.setColorFilter(if (isDarkStyle) lightTextColor else darkTextColor, PorterDuff.Mode.SRC_IN)
        } else {
            likeActionView.clearColorFilter()
        }
    }

    /**
     * Set once in initView, and it decides the layout, event registration and tint colours.
     * Changing it later does not swap the inflated layout.
     */
    var isDarkStyle = true
    private val lightTextColor = ViewUtils2.getColor2(R.color.white_40)
    private val darkTextColor = ViewUtils2.getColor2(R.color.black_40)

    companion object {
        // Serves both as the "none" threshold for top, likeCount and liked, and as the "no default
        // style" value passed to obtainStyledAttributes.
        const val DEFAULT_VALUE = 0
    }

    /**
     * Redraws only the like count and icon, using the same rules as bindData, and replaces
     * commentDetail with the argument. Passing null clears the count and shows the unliked icon.
     */
    fun updateLikeCount(value: FeedCommentDetail?) {
        commentDetail = value
        val likeCount = value?.likeCount ?: DEFAULT_VALUE
        likeCountView.text = if (likeCount > DEFAULT_VALUE) likeCount.toString() else ""
        updateLikeState(isLiked = (value?.liked ?: DEFAULT_VALUE) > DEFAULT_VALUE)
    }
}
