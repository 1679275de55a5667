/*
 * Renders one question-style feed row from a FeedDetailSource into an AnswerListItemBinding. bind
 * stores the source and binding, runs setContent (title, then either a media grid or an answer
 * preview list, then the bottom topic and desc) and then setUserInfo (status labels, listeners,
 * avatar), and finally passes ids and positon into the media adapter that setContent created. The
 * from field must be set before bind, because most visibility choices compare it with string
 * resources or the literal "全部". The methods share binding, from, contentAdapter and isSelfAuthor.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galravan.photonim.imbase.ImBaseBridge
import com.galravan.photonim.imbase.utils.Utils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.UserInfo

import app.login.UserSession
import app.binding3.AnswerListItemBinding
import app.click.SwitchClickListener
import app.click2.FeedClickListener
import app.color.FeedHelper
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.dimen.EmojiImageSpan
import app.dimen.UiUtils
import app.feed.click.AnswerLongClickListener
import app.feed.click.FeedDetailLongClickListener
import app.feed.click.FixedSpeedSmoothScroller
import app.feed.listeners.ClickHandler
import app.imagebrowser.LongClickDispatcher
import app.ui2.ViewUtils2
import feed.detail2.AnswerPreviewAdapter
import feed.detail2.FeedMediaAdapter

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * Every setter reaches views through binding with safe calls, so none of them does anything until
 * bind has stored a binding.
 */
class AnswerListItemVIew(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set by bind and read back at its end for the adapter's ownerId and ownerName.
     */
    var source: FeedDetailSource? = null
    var binding: AnswerListItemBinding? = null
    var clickListener: Disposable? = null
    /**
     * Assigned only in the media branch of setContent; bind then writes owner fields and the
     * selected position into it.
     */
    private var contentAdapter: FeedMediaAdapter? = null
    val contentHelper = FixedSpeedSmoothScroller(context)
    /** Row the auto-scroll reached last; each tick moves one row further. */
    var scrollIndex = 0
    /**
     * bind resets this to DEFAULT_MODE, the only mode defined here.
     */
    private var viewType = DEFAULT_MODE
    /**
     * Computed in setUserInfo with TextUtils.equals, so a null author id counts as self when the
     * session id is also null.
     */
    private var isSelfAuthor = false
    var from: String = ""
    /**
     * Copied into the media adapter's selectedPosition on each bind; -1 until a caller sets it.
     */
    var positon = -1

    /**
     * When from matches topic_pv, the topic chip's visibility and listeners are left as they were.
     * In every case commentCount gets the item's desc.
     */
    private fun setBottomContent(feedItem: FeedDetailContentData) {
        binding?.let {
            if (from != context.getText(R.string.topic_pv)) {
                val showTopic = FeedHelper.getFirstTopicTag(feedItem) != null
                it.topicItem.visibility = if (showTopic) View.VISIBLE else View.GONE
                val topicId = FeedHelper.getFirstTopicTag(feedItem)
                topicId?.let {
                    it.run {
                        val topicTag = topicId.topicId
                        // The click listener is replaced on every bind, so a reused row opens the
                        // current item's topic.
                        binding?.topicItem?.setOnClickListener(
                            SwitchClickListener(
                                8,
                                topicTag,
                                this@AnswerListItemVIew
                            )
                        )
                        // The long-press handler is replaced only in "全部" mode; in other modes any
                        // listener attached earlier stays.
                        if(from == "全部"){
                            binding?.topicItem?.setOnLongClickListener(null)
                            binding?.topicItem?.setOnLongClickListener(LongClickDispatcher(1, this@AnswerListItemVIew))
                        }
                        binding?.topicItem?.setData(it)
                    }
                }
            }
            it.commentCount.text = feedItem.desc
        }
    }

    /**
     * Prepends two spaces and places an image span over index 0 only, so the second space
     * separates the tag icon from the title. For example, the title "Why?" becomes "  Why?" with
     * the icon drawn in place of the first space.
     */
    private fun setTitle(feedItem: FeedDetailContentData) {
        binding?.titleText?.text = feedItem.title
        val text = "  " + binding?.titleText?.text
        val sp = SpannableString(text)
        val bd = Utils.getDrawableByName("ic_feed_question_item_tag")
        sp.setSpan(
            EmojiImageSpan(
                ImBaseBridge.getInstance().application,
                bd, UiUtils.dpToPx(64), UiUtils.dpToPx(29), UiUtils.dpToPx(2)
            ),
            0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.titleText?.text = sp

    }

    /**
     * Wraps the author in a Ref.ObjectRef so the avatar and name click listeners share one holder.
     */
    private fun setUserInfo(feedItem: FeedDetailSource) {
        // captured by the avatar and name click listeners
        val userRef = Ref.ObjectRef<UserInfo?>()
        userRef.element = feedItem.userInfo
        val userInfo = feedItem.userInfo
        isSelfAuthor = TextUtils.equals(userInfo?.userId, UserSession.getUserId())

        binding?.let {
            it.timeText.run {
                // The time label shows only on the profile page for the viewer's own post; its
                // text is set even when hidden.
                val showSee = from == context.getText(R.string.profile_pv) && isSelfAuthor
                visibility = if (showSee) View.VISIBLE else View.GONE
                text = feedItem.desc
            }

            it.makeToTop.rootView.run {
                val showSeeOnTop =
                    feedItem.setTop && from == context.getText(R.string.profile_pv) && isSelfAuthor
                visibility = if (showSeeOnTop) View.VISIBLE else View.GONE
            }

            it.onlyOwnerSee.rootView.run {
                // Status 5 shows the label on any page for the author, while the share-mode case
                // below needs the profile page.
                val showSeeOnly = feedItem.contentData?.status == 5 && isSelfAuthor

                val showSee =
                    (feedItem.contentData?.shareMode == false && from == context.getText(R.string.profile_pv) && isSelfAuthor)
                visibility = if (showSeeOnly || showSee) View.VISIBLE else View.GONE
                val isOpenDisableShare =
                    feedItem.contentData?.shareMode == false && feedItem.contentData?.status == 1
                // The icon and text depend only on shareMode and status, whichever condition made
                // the label visible.
                if (isOpenDisableShare) {
                    val icon = ViewUtils2.getDrawable2(R.drawable.ic_feed_limit_disable_share)
                    // setCompoundDrawables draws with the drawable's own bounds, so bounds are set
                    // to its intrinsic minimum size first.
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    compoundDrawablePadding = UiUtils.dpToPx(4)
                    setCompoundDrawables(icon, null, null, null)
                    text = context.getText(R.string.limit_open_disable_share)
                } else {
                    val icon = ViewUtils2.getDrawable2(R.drawable.ic_feed_only_owner_see)
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    compoundDrawablePadding = UiUtils.dpToPx(4)
                    setCompoundDrawables(icon, null, null, null)
                    text = context.getText(R.string.only_owner_see)
                }
            }

            // Despite the name, this only tests whether from is "全部"; long-press handlers on name
            // and avatar are attached only then.
            val isSelf = from == "全部"
            if (isSelf) {
                val tv_uname = binding?.nameText
                tv_uname?.setOnLongClickListener(null)
                tv_uname?.setOnLongClickListener(
                    AnswerLongClickListener(
                        this, feedItem
                    )
                )
                val headImage = binding?.avatar
                headImage?.setOnLongClickListener(null)
                headImage?.setOnLongClickListener(
                    FeedDetailLongClickListener(
                        this, feedItem
                    )
                )
            }

            // When the author is null, the name text, avatar image and click listeners keep
            // whatever an earlier bind left.
            userInfo?.let {
                it.name
                FlagHolder.checkFlagAlt()
                val headImage = binding?.avatar
                val ivClick = ClickHandler(this, feedItem, userRef, 1)
                headImage?.setOnClickListener(ivClick)
                val tvClick = FeedClickListener(userRef, 2, this, feedItem)
                binding?.nameText?.setOnClickListener(tvClick)
                binding?.nameText?.text = userInfo.name

                // Loads the avatar with rounding 5 and passes the same placeholder drawable for
                // both drawable arguments.
                headImage?.let { it1 ->
                    ImageCacheUtils.loadRoundedImage(
                        context,
                        userInfo.avatarUrl,
                        it1,
                        5,
                        R.drawable.bg_home_feed_img_placeholder,
                        R.drawable.bg_home_feed_img_placeholder
                    )
                }
            }

        }
    }

    /**
     * Nothing runs when contentData is null, not even setBottomContent. Otherwise the grid, the
     * answer list and the click mask are hidden first, so each bind starts from the same state.
     */
    private fun setContent(feedItem: FeedDetailSource) {
        feedItem.contentData?.let { item ->
            binding?.imgContainer?.visibility = View.GONE
            binding?.answerList?.visibility = View.GONE
            binding?.commentListClickMask?.visibility = View.GONE
            setTitle(item)
            val user = feedItem.userInfo
            val userName = user?.name ?: ""
            binding?.let {
                val hasVideoOrImage = item.videos.isNullOrEmpty().not() || item.picVOList.isNullOrEmpty().not()
                val moreSize = item.answerList?.size ?: 0
                it.commentListMask.run {
                    // Example: three answers with no media show the mask; one answer, or three
                    // answers with one picture, hide it.
                    visibility = if(moreSize > 1 && !hasVideoOrImage) View.VISIBLE else View.GONE
                }

                // Reads back the commentListMask visibility so the answer list height follows the same rule:
                // more than one answer and no media.
                val isShowMore = it.commentListMask.visibility == View.VISIBLE
                it.answerList.apply{
                    if(isShowMore){
                        // Assigning layoutParams back to itself calls setLayoutParams, which
                        // requests a new layout with the changed height.
                        layoutParams.height = UiUtils.dpToPx(108)
                        layoutParams = layoutParams
                        // The count check keeps a reused row from stacking a second spacing
                        // decoration.
                        if(itemDecorationCount <= 0){
                            addItemDecoration(SpacingDecoration())
                        }
                    }else{
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = layoutParams
                    }
                }

                val shouldShowMoreAnswers = item.answerList.isNullOrEmpty().not() && hasVideoOrImage.not()
                it.stateLayout.run {
                    // This is the same test as isShowMore: more than one answer and no media.
                    if (shouldShowMoreAnswers && ((item.answerList?.size ?: 0) > 1)) {
                        maxHeight = UiUtils.dpToPx(108)
                        binding?.answerList?.apply {
                            visibility = View.VISIBLE
                            item.answerList?.let {
                                // A new layout manager and AnswerPreviewAdapter are created on
                                // every bind that shows answers.
                                val manager = LinearLayoutManager(context)
                                layoutManager = manager
                                adapter = AnswerPreviewAdapter(it)
                            }
                        }
                        binding?.commentListClickMask?.visibility = View.VISIBLE
                    }else {
                        // Removes the 108dp cap. With no media and at most one answer, return@run
                        // exits only this block, leaving the grid and list hidden.
                        maxHeight = Int.MAX_VALUE
                        if(hasVideoOrImage.not()) {
                            return@run
                        }
                        binding?.imgContainer?.visibility = View.VISIBLE
                        binding?.commentListClickMask?.visibility = View.GONE
                        binding?.imgContainer?.let { gridView ->
                            gridView.setVerticalScrollBarEnabled(false)
                            contentAdapter = FeedMediaAdapter(context, datas = item, from = from, selfName = userName)
                            // Videos take precedence: any video gives 1 column. Otherwise 1
                            // picture gives 1 column and 2 or more give 3, so 5 pictures show in 3
                            // columns.
                            gridView.numColumns = if (item.videos.isNullOrEmpty() && item.picVOList.isNullOrEmpty()) {
                                0
                            } else if (item.videos.isNullOrEmpty() == false) {
                                1
                            } else {
                                item.picVOList?.let {
                                    if (it.size >= 2) 3
                                    else it.size
                                } ?: 0
                            }
                        }
                        binding?.imgContainer?.adapter = contentAdapter
                    }
                }
            }
            // Runs in every branch, since return@run above leaves only the run block.
            setBottomContent(item)
        }
    }

    /**
     * setContent must run before the contentAdapter block, because that is where a fresh adapter
     * is created.
     */
    fun bind(binding: AnswerListItemBinding, feedItem: FeedDetailSource) {
        source = feedItem
        viewType = DEFAULT_MODE
        this.binding = binding
        setContent(feedItem)
        setUserInfo(feedItem)
        contentAdapter?.let {
            val ownerId = source?.id
            // ownerName receives the author's userId, not their display name.
            val ownerName = source?.userInfo?.userId
            val selectedCurrent = positon
            it.ownerId = ownerId
            it.ownerName = ownerName
            it.selectedPosition = selectedCurrent
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
    /**
     * Adds 10dp above every answer row except adapter position 0; three answers therefore gain
     * 20dp in total.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        val spacing = 10 // 设置间距大小

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // getChildAdapterPosition returns NO_POSITION for a view without a current position,
            // which is not 0, so such a view also gets the top offset.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = UiUtils.dpToPx(spacing) // 非第一个 item 设置上间距
            }
        }
    }
}
