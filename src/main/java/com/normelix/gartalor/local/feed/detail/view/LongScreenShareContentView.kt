/*
 * Lays out a feed post as a static card for a long-screenshot share. The constructor inflates the
 * layout and builds a FeedDetailBinding from its child views, throwing if any of them is absent.
 * bindShareData is the only public entry point: it stores the share type, then fills the author
 * line, the user info and the time, and hands the content to setCenterInfo. setCenterInfo sets the
 * text, tints and counts of the four action items and calls setMultimedia for the media grid. The
 * share type has to be stored before those calls, because both setCenterInfo and setMultimedia
 * read it.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.feed.item.view.AllShowGridView
import com.normelix.gartalor.view.EmojiTextView
import com.talvetra.momo.android.view.RoundCornerImageView
import app.color.ImageCacheUtils
import app.binding3.FeedDetailBinding
import app.video.detail.FeedDetailActionItem
import feed.detail.LongScreenItemClickListener
import app.dimen.UiUtils
import feed.detail2.FeedMediaAdapter
import nickname.bindNickText

/**
 * Only the (context, attrs) constructor exists, so every instance is created with an attribute
 * set, as layout inflation does.
 */
class LongScreenShareContentView : ConstraintLayout {

    /**
     * Assigned in the constructor, or construction throws, so it is always set once an instance
     * exists.
     */
    lateinit var binding: FeedDetailBinding
    private var mediaAdapter: FeedMediaAdapter? = null

    /**
     * Read when content is bound: types 2 and 3 replace the content text with the plain content,
     * and type 2 also hides the comment action and changes media spacing. Any other value,
     * including this default of 1, keeps the nickname-formatted text.
     */
    private var shareType = 1

    companion object {
        /**
         * Zero is the fallback for missing counts and sizes, and it is also passed as two of the
         * numeric arguments to the media adapter.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * The nested checks run in layout order. id is advanced before each check, so when a result is
     * null, the code after the chain names exactly that view in the exception.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = View.inflate(context, R.layout.dialog_long_screen_share_content_item, this)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var id = R.id.avatar
        val avatar = c1_2.F(R.id.avatar, view) as RoundCornerImageView?
        if (avatar != null) {
            id = R.id.desc
            val desc = c1_2.F(R.id.desc, view) as EmojiTextView?
            if (desc != null) {
                id = R.id.img_contain
                val imageGrid = c1_2.F(R.id.img_contain, view) as AllShowGridView?
                if (imageGrid != null) {
                    id = R.id.layout_detail_actions
                    if (c1_2.F(R.id.layout_detail_actions, view) as LinearLayoutCompat? != null) {
                        id = R.id.name
                        val titleView = c1_2.F(R.id.name, view) as TextView?
                        if (titleView != null) {
                            id = R.id.time_desc
                            val timeView = c1_2.F(R.id.time_desc, view) as TextView?
                            if (timeView != null) {
                                id = R.id.top_desc
                                val authorView = c1_2.F(R.id.top_desc, view) as TextView?
                                if (authorView != null) {
                                    id = R.id.view_detail_action_collect
                                    val likeAction = c1_2.F(R.id.view_detail_action_collect, view) as FeedDetailBottomActionItemView?
                                    if (likeAction != null) {
                                        id = R.id.view_detail_action_comment
                                        val commentAction = c1_2.F(R.id.view_detail_action_comment, view) as FeedDetailBottomActionItemView?
                                        if (commentAction != null) {
                                            id = R.id.view_detail_action_hug
                                            val shareAction = c1_2.F(R.id.view_detail_action_hug, view) as FeedDetailBottomActionItemView?
                                            if (shareAction != null) {
                                                id = R.id.view_detail_action_like
                                                val collectAction = c1_2.F(R.id.view_detail_action_like, view) as FeedDetailBottomActionItemView?
                                                if (collectAction != null) {
                                                    // Reached only when all eleven checks pass; the
                                                    // return below skips the exception.
                                                    binding = FeedDetailBinding(
                                                        view as ConstraintLayout,
                                                        avatar,
                                                        desc,
                                                        imageGrid,
                                                        authorView,
                                                        timeView,
                                                        titleView,
                                                        likeAction,
                                                        commentAction,
                                                        shareAction,
                                                        collectAction
                                                    )
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the last id tried. For
        // example, if the avatar check passes and the desc check fails, the desc id is named.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A null data leaves every view unchanged. Empty or null content hides the text view;
     * otherwise bindNickText formats title, content and mentions into it. For share types 2 and 3,
     * the when block then overwrites that text with the raw content.
     */
    private fun setCenterInfo(data: FeedDetailContentData?) {
        data?.let { contentData ->
            if (TextUtils.isEmpty(contentData.content)) {
                binding.contentText.visibility = View.GONE
            } else {
                binding.contentText.visibility = View.VISIBLE
                bindNickText(binding.contentText, contentData.title, contentData.content, contentData.ats)
            }
            when (shareType) {
                2 -> {
                    binding.commentAction.visibility = View.GONE
                    binding.contentText.text = contentData.content
                }
                3 -> {
                    binding.contentText.text = contentData.content
                }
            }

            setMultimedia(contentData)
            // All four action icons are tinted black before their counts are bound.
            binding.collectAction.filterColor = Color.BLACK
            binding.shareAction.filterColor = Color.BLACK
            binding.likeAction.filterColor = Color.BLACK
            binding.commentAction.filterColor = Color.BLACK

            // Every item is bound with false, and each count comes straight from the content data.
            // shareAction holds the like view and likeAction the hug view (see the binding above).
            binding.shareAction.bind(FeedDetailActionItem.liked, false, contentData.likeCount)
            binding.likeAction.bind(FeedDetailActionItem.hug, false, contentData.hugCount)
            binding.collectAction.bind(FeedDetailActionItem.collect, false, contentData.collectCount)
            binding.commentAction.bind(FeedDetailActionItem.comment, false, contentData.commentCount)
        }
    }

    /**
     * Does nothing when the data has neither videos nor pictures, so the grid keeps whatever
     * visibility the layout gave it. Otherwise it builds a new adapter each time, passing 0 where
     * the head view passes spacing and layout type, with sources scaled to 0.9.
     */
    private fun setMultimedia(data: FeedDetailContentData) {
        if (data.videos.isNullOrEmpty().not() || data.picVOList.isNullOrEmpty().not()) {
            binding.imageGrid.visibility = View.VISIBLE
            mediaAdapter = FeedMediaAdapter(context, data, DEFAULT_FLAG, null, DEFAULT_FLAG, scaleSrc = 0.9f)
            if (shareType == 2) {
                // Share type 2 only: spacing arguments of 40 dp and 4 dp, converted to pixels.
                mediaAdapter?.updateSpacing(UiUtils.dpToPx(40), UiUtils.dpToPx(4))
            }
            val imgCount = data.picVOList?.size ?: DEFAULT_FLAG
            // Any video gives 1 column. Otherwise 2 or 4 pictures give 2, 3 or 5 and more give 3,
            // and a single picture gives 1; for example, 4 pictures fill a 2 by 2 grid and 5 fill
            // rows of 3 and 2.
            val columns = if ((data.videos.isNullOrEmpty().not()) ||
                (data.picVOList.isNullOrEmpty().not())
            ) {
                if (data.videos.isNullOrEmpty().not()) {
                    1
                } else {
                    if (data.picVOList.isNullOrEmpty().not()) {
                        if (imgCount >= 2) {
                            if (imgCount == 2 || imgCount == 4) 2 else 3
                        } else data.picVOList?.size ?: DEFAULT_FLAG
                    } else {
                        DEFAULT_FLAG
                    }
                }
            } else {
                DEFAULT_FLAG
            }
            binding.imageGrid.numColumns =columns
            binding.imageGrid.adapter = mediaAdapter
            // The adapter's click check always answers true, while the grid itself gets a
            // LongScreenItemClickListener and is then disabled.
            mediaAdapter?.clickEnabled = { true }
            val longScreenItemClickListener = LongScreenItemClickListener()
            binding.imageGrid.onItemClickListener = longScreenItemClickListener
            binding.imageGrid.isEnabled = false
        }
    }
    /**
     * Null info leaves the avatar and name as they are; otherwise ImageCacheUtils loads the avatar
     * URL into coverImage.
     */
    private fun setUserInfo(info: UserInfo?) {
        info?.run {
            ImageCacheUtils.loadImage(context, avatarUrl, binding.coverImage)
            binding.titleView.text = name
        }
    }
    @Suppress("UNUSED_PARAMETER")
    fun bindShareData(shareType: Int, source: FeedDetailSource?, shareUrl: String) {
        this.shareType = shareType
        source?.run {
            // A missing publish count shows as 0 in the formatted string.
            val publishCount = ownerPublishCount ?: DEFAULT_FLAG
            binding.authorView.text = context.getString(R.string.long_screen_share_feed_num, publishCount)
            setUserInfo(userInfo)
            binding.timeView.text = desc
            setCenterInfo(contentData)
        }
    }
}
