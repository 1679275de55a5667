/*
 * Binds one feed-detail card. It reads a FeedDetailSource, a page label (the nick variable), an
 * avatar frame, a selection flag, a position and a FeedListLoader. From these it sets text,
 * images, visibility and click handlers on the card's views and on its five included bindings:
 * three action views, a referee-comment item and a topic item. Each setter stores its value, ORs a
 * bit into mDirtyFlags and requests a rebind, and registered observables do the same through
 * onFieldChange. executeBindings takes and clears the flags under the object lock, recomputes only
 * the values whose input bits are set, writes them to the views and then runs the included
 * bindings. Taps reach onIndexedClick through four IndexedClickListener instances, told apart by
 * source id.
 */
package app.binding3

import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.binding.TextBindingAdapter
import app.click3.IndexedClickListener
import app.color.EmojiTextUtils2
import androidx.core.content.ContextCompat
import app.dimen.UiUtils
import app.feed.callback.FeedListLoader
import app.login.UserSession
import app.ui.binding.ImageBinder
import app.ui.binding.MarginBinder
import app.ui2.ViewUtils2
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.ui.profile.avatar.data.Decorators
import com.normelix.gartalor.ui.profile.avatar.data.TopicContentCreatorTag
import com.normelix.gartalor.view.AvatarWidgetView
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.NickCreatorWidgetView
import com.normelix.gartalor.view.bean.BasicUserNickData
import com.mm.recorduisdk.widget.CircleImageView

/**
 * Takes the views found by mapBindings and passes them to the base class by slot. Slots 14 to 16
 * are the three action-view bindings, 17 the comment item, 13 the topic item and 18 the media
 * view, matching the include and id tables in the companion object. A non-null view in the wrong
 * slot fails its cast when the binding is constructed.
 */
class FeedDetailItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : FeedDetailBindingBase(
    bindingComponent,
    root,
    bindings[15] as FeedDetailBinding2?,
    bindings[16] as FeedDetailBinding2?,
    bindings[14] as FeedDetailBinding2?,
    bindings[4] as CircleImageView?,
    bindings[10] as EmojiTextView?,
    bindings[5] as AvatarWidgetView?,
    bindings[18] as FeedCardMediaView?,
    bindings[7] as TextView?,
    bindings[6] as ImageButton?,
    bindings[8] as NickCreatorWidgetView?,
    bindings[1] as TextView?,
    bindings[3] as TextView?,
    bindings[17] as CommentItemBindingBase?,
    bindings[0] as FeedNormalItemView?,
    bindings[9] as TextView?,
    bindings[11] as TextView?,
    bindings[13] as TopicItemBinding4?,
    bindings[12] as FrameLayout?,
    bindings[2] as TextView?
), IndexedClickListener.OnIndexedClickListener {
    /**
     * Pending-change bits, always written under the object lock. Setters use 0x100 selected, 0x200
     * avatar frame, 0x400 nick, 0x800 feed source, 0x2000 position and 0x4000 user. Registered
     * observables use 8 for expand state, 0x10 for topic info and 0x40 for the referee comment,
     * and 1, 2, 4, 0x20 and 0x80 for the other local field ids. 0x8000 means rebind everything.
     * The initial -1 is replaced by invalidateAll during init.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Second word of pending bits; invalidateAll resets it to 0 and executeBindings clears it.
     * Inside a pass its local copy carries derived bits for selection, a missing avatar frame and
     * empty content.
     */
    @JvmField
    var mDirtyFlags_1: Long = -1L

    /**
     * Set on the expand/collapse view (viewCount); its source id 4 selects the toggle branch of
     * onIndexedClick.
     */
    @JvmField
    val expandClickCallback: IndexedClickListener

    /**
     * Source id 2, set on avatarWidget; it shares the open-feed branch with ids 1 and 3.
     */
    @JvmField
    val avatarWidgetClickCallback: IndexedClickListener

    /**
     * Source id 3, given to nickCreator as its nick click listener.
     */
    @JvmField
    val nickClickCallback: IndexedClickListener

    /**
     * Source id 1, set on the avatar image.
     */
    @JvmField
    val avatarClickCallback: IndexedClickListener

    /**
     * Public entry point: mapBindings walks the view tree for 19 slots, inflating the includes
     * listed in sIncludes and resolving the ids in sViewsWithIds, and the resulting array feeds
     * the primary constructor.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds)
    )

    /**
     * Registers the five included bindings as children, clears the tags on the bound views and
     * tags the root with this binding. The click callbacks are created before invalidateAll,
     * because the 0x8000 block in executeBindings installs them on the views. invalidateAll comes
     * last so the first pass computes every value.
     */
    init {
        setContainedBinding(actionComment)
        setContainedBinding(actionLike)
        setContainedBinding(actionShare)
        avatar.setTag(null)
        desc.setTag(null)
        avatarWidget.setTag(null)
        dateText.setTag(null)
        likeButton.setTag(null)
        nickCreator.setTag(null)
        likeCount.setTag(null)
        commentCount.setTag(null)
        setContainedBinding(commentItem)
        normalItem.setTag(null)
        shareCount.setTag(null)
        viewCount.setTag(null)
        setContainedBinding(mboundView2)
        mediaContainer.setTag(null)
        createTime.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        expandClickCallback = IndexedClickListener(this, 4)
        avatarWidgetClickCallback = IndexedClickListener(this, 2)
        nickClickCallback = IndexedClickListener(this, 3)
        avatarClickCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * A whole-object change (field id 0) from local field 5 marks bit 0x20; any other field id is
     * ignored and reports no change.
     */
    fun onChangeActionViewAtField5(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Fired by the expand-state field registered under local id 3. Bit 8 reruns the max-lines and
     * expand-label block (mask 0x8808), which is how a tap on the expand view changes the text
     * height.
     */
    fun onChangeContentExpandState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x40 reruns the referee-comment lookup and its visibility (masks 0x8840 and 0xa840).
     */
    fun onChangeRefereeComment(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x10 reruns the first-topic lookup and rebinds it into the topic item (mask 0x8810).
     */
    fun onChangeTopicInfo(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Marks bit 4 when the included comment item changes as a whole; no executeBindings block
     * tests bit 4.
     */
    fun onChangeCommentItem(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Marks bit 0x80 when the included topic item changes as a whole; no executeBindings block
     * tests bit 0x80.
     */
    fun onChangeTopicItem(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Ids 1 to 3 (avatar, avatar widget, nick) open the feed source through FeedListLoader with
     * the current position and page label, but only once a user loader has been set. Id 4 flips
     * the content's expand state, re-renders the description of normalItem's own binding with its
     * @-mentions, and reports an exposure with the author id and the item's from value.
     */
    override fun onIndexedClick(sourceId: Int, view: View) {
        when (sourceId) {
            1, 2, 3 -> {
                val position = mPosition
                val from = mNick
                val feedListLoader = mUser
                val source = mFeedSource
                // mUser is only checked for null here; the call itself is static.
                if (feedListLoader != null) {
                    FeedListLoader.openFeedSource(view, source, position, from)
                }
            }
            4 -> {
                val source = mFeedSource
                val itemView = normalItem
                if (itemView != null) {
                    val contentData = source.contentData
                    if (contentData != null) {
                        // A null state counts as collapsed, so the first tap expands. Setting the
                        // ObservableField also fires onChangeContentExpandState, because
                        // executeBindings registered it under id 3, so the next pass updates
                        // maxLines and the expand label.
                        if (contentData.contentExpandState.get() == true) {
                            contentData.contentExpandState.set(false)
                            val binding = itemView.binding
                            if (binding != null) {
                                val textView = binding.desc
                                if (textView != null) {
                                    EmojiTextUtils2.setEmojiText(textView, contentData.content, contentData.ats)
                                }
                            }
                        } else {
                            contentData.contentExpandState.set(true)
                            val binding = itemView.binding
                            if (binding != null) {
                                val textView = binding.desc
                                if (textView != null) {
                                    EmojiTextUtils2.setEmojiText(textView, contentData.content, contentData.ats)
                                }
                            }
                        }
                        // Runs after either branch, so every toggle reports an exposure.
                        val userInfo = source.userInfo
                        FeedNormalItemView.reportFeedExpose(userInfo?.userId, source.contentData, itemView.from)
                    }
                }
            }
        }
    }

    /**
     * Works in two phases. The first derives values only for blocks whose mask hits a pending bit,
     * and ORs extra local bits that record each boolean choice, such as 0x200000 for a profile
     * page and 0x100000 otherwise, so later steps can test a choice by bit. The second writes to
     * views under the same masks. The flags are copied and cleared under the lock first, so a
     * setter that runs during the pass sets fresh bits for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        var dirtyFlags_1 = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags_1 = mDirtyFlags_1
            mDirtyFlags_1 = 0L
        }
        val selected = mSelected
        val avatarFrame = mAvatarFrame
        val from = mNick
        val source = mFeedSource
        val position = mPosition
        val feedListLoader = mUser

        var selectedValue = false
        // Mask 0x8500 covers invalidate-all, nick or selection. A null selection unboxes to false;
        // local bit 2 records selected and bit 1 not selected.
        if ((dirtyFlags and 0x8500L) != 0L) {
            selectedValue = ViewDataBinding.safeUnbox(selected)
            dirtyFlags_1 = if (selectedValue) dirtyFlags_1 or 2L else dirtyFlags_1 or 1L
        }

        var avatarWidgetVisibility = 0
        // With no avatar frame the widget is hidden. Here 8 is View.GONE and 0 View.VISIBLE, as
        // for every visibility below.
        if ((dirtyFlags and 0x8200L) != 0L) {
            val noFrame = avatarFrame == null
            dirtyFlags_1 = dirtyFlags_1 or if (noFrame) 32L else 16L
            avatarWidgetVisibility = if (noFrame) 8 else 0
        }

        var isProfilePage = false
        // The nick variable holds the page label. When it equals the profile_pv string the card is
        // on a profile page, which later selects source.desc instead of the author's intro.
        if ((dirtyFlags and 0x8c00L) != 0L) {
            isProfilePage = from != null && from == shareCount.resources.getString(R.string.profile_pv)
            dirtyFlags = dirtyFlags or if (isProfilePage) 0x200000L else 0x100000L
        }

        var isOwner = false
        var contentEmpty = false
        var onlyOwnerSee = false
        var topicTagList: List<TopicInfo>? = null
        var recommendReasonLabel: String? = null
        var moreButtonVisibility = 0
        var name: String? = null
        var ats: List<BasicUserNickData>? = null
        var contentMaxLines = 0
        var hasTopicTagList = false
        var content: String? = null
        var avatarUrl: String? = null
        var expandLabel: String? = null
        var userId: String? = null
        var limitTipLabel: String? = null
        var setTop = false
        var title: String? = null
        var contentData: FeedDetailContentData? = null
        var userInfo: UserInfo? = null
        var topicInfo: TopicInfo? = null
        var action: String? = null
        var icon: String? = null
        var refereeComment: FeedCommentDetail? = null
        var limitTipDrawable: Drawable? = null
        var recommendReasonVisibility = 0
        var expandViewVisibility = 0
        // Mask 0x8c58 groups the source- and nick-driven values with the three observables that
        // live inside the content data: expand state, topic info and referee comment.
        if ((dirtyFlags and 0x8c58L) != 0L) {
            if ((dirtyFlags and 0x8c00L) != 0L) {
                if (source != null) {
                    setTop = source.setTop
                    userInfo = source.userInfo
                }
                // setTop stays false when the source is null; bit 2147483648 marks pinned and
                // 1073741824 not pinned.
                dirtyFlags = dirtyFlags or if (setTop) 2147483648L else 1073741824L
                userId = userInfo?.userId
                // The card is the viewer's own when the author's id equals the session user id; a
                // missing id never matches.
                isOwner = userId != null && userId == UserSession.getUserId()
                dirtyFlags = dirtyFlags or if (isOwner) 0x20000000L else 0x10000000L
                if ((dirtyFlags and 0x8800L) != 0L) {
                    dirtyFlags = dirtyFlags or if (isOwner) 549755813888L else 274877906944L
                }
                // likeButton is hidden on the viewer's own cards and shown on everyone else's.
                moreButtonVisibility = if ((dirtyFlags and 0x8800L) != 0L && isOwner) 8 else 0
                if ((dirtyFlags and 0x8800L) != 0L) {
                    var decorators: Decorators? = null
                    if (userInfo != null) {
                        decorators = userInfo.decorators
                        avatarUrl = userInfo.avatarUrl
                        name = userInfo.name
                    }
                    // The creator tag's icon and action feed nickCreator; both stay null when the
                    // user has no decorators or no tag.
                    val creatorTag: TopicContentCreatorTag? = decorators?.topicContentCreatorTag
                    if (creatorTag != null) {
                        action = creatorTag.action
                        icon = creatorTag.icon
                    }
                }
            }
            contentData = source?.contentData
            if ((dirtyFlags and 0x8800L) != 0L) {
                if (contentData != null) {
                    title = contentData.title
                    ats = contentData.ats
                    content = contentData.content
                }
                // Null and zero-length content both count as empty; this later decides whether the
                // title alone keeps the description visible.
                contentEmpty = TextUtils.isEmpty(content)
                val itemView = normalItem
                val paint: TextPaint? = itemView.binding?.desc?.paint
                // Measures the content off-screen with the description's paint and spacing, at the
                // screen width less 84dp. For example, on a 1080px screen where dpToPx(84) returns
                // 252, the width is 828px; four or more lines show the expand view and three or
                // fewer hide it. Null content is measured as empty text.
                val width = ViewUtils2.getScreenWidth() - UiUtils.dpToPx(84)
                val spacingMultiplier = itemView.binding?.desc?.lineSpacingMultiplier ?: 1.0f
                val spacingExtra = itemView.binding?.desc?.lineSpacingExtra ?: 0.0f
                // content longer than three lines gets the expand toggle
                val overflows = StaticLayout(
                    content ?: "",
                    paint,
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    spacingMultiplier,
                    spacingExtra,
                    false
                ).lineCount > 3
                dirtyFlags_1 = dirtyFlags_1 or if (contentEmpty) 8L else 4L
                dirtyFlags = dirtyFlags or if (overflows) 8589934592L else 4294967296L
                expandViewVisibility = if (overflows) 0 else 8
            }
            if ((dirtyFlags and 0x8c00L) != 0L) {
                // Status 5 marks a post only its owner may see; a null content data is treated as
                // status 0.
                onlyOwnerSee = (contentData?.status ?: 0) == 5
                if ((dirtyFlags and 0x8800L) != 0L) {
                    // These bits record which drawable and label to pick. Bit 576460752303423488
                    // (owner-only) and 288230376151711744 (otherwise) are tested later to decide
                    // whether shareMode is read at all.
                    dirtyFlags = if (onlyOwnerSee) {
                        dirtyFlags or 0x80000000000L or 2251799813685248L
                    } else {
                        dirtyFlags or 0x40000000000L or 1125899906842624L
                    }
                }
                dirtyFlags = dirtyFlags or if (onlyOwnerSee) 576460752303423488L else 288230376151711744L
                if ((dirtyFlags and 0x8800L) != 0L) {
                    // The limit tip on likeCount carries either the owner-only icon and label or
                    // the share-disabled ones; whether it shows at all is decided further down.
                    limitTipDrawable = if (onlyOwnerSee) {
                        ContextCompat.getDrawable(likeCount.context, R.drawable.ic_feed_only_owner_see)
                    } else {
                        ContextCompat.getDrawable(likeCount.context, R.drawable.ic_feed_limit_disable_share)
                    }
                    limitTipLabel = likeCount.resources
                        .getString(if (onlyOwnerSee) R.string.only_owner_see else R.string.limit_open_disable_share)
                }
            }
            if ((dirtyFlags and 0x8808L) != 0L) {
                val contentExpandState: ObservableField<Boolean>? = contentData?.contentExpandState
                // Re-registers the expand-state field under local id 3 on each pass, so a new
                // content object's field takes over the listener and its changes reach
                // onChangeContentExpandState.
                updateRegistration(3, contentExpandState)
                val expanded: Boolean? = contentExpandState?.get()
                val expandedValue = ViewDataBinding.safeUnbox(expanded)
                // A null state unboxes to false, which caps the text at 3 lines and shows the
                // collapsed label. True lifts the cap with Int.MAX_VALUE and swaps the label.
                dirtyFlags = dirtyFlags or if (expandedValue) 144115188075855872L else 72057594037927936L
                val isExpanded = expanded ?: false
                dirtyFlags = dirtyFlags or if (isExpanded) 140737488355328L else 70368744177664L
                contentMaxLines = if (expandedValue) Int.MAX_VALUE else 3
                expandLabel = if (isExpanded) "\u6536\u8d77" else "\u5c55\u5f00"
            }
            if ((dirtyFlags and 0x8840L) != 0L) {
                refereeComment = contentData?.refereeComment
                // Registered under id 6 so changes to the comment object rebind the comment item.
                updateRegistration(6, refereeComment)
            }
            if ((dirtyFlags and 0x8810L) != 0L) {
                topicTagList = contentData?.topicTagList
                // Only the first topic of the list is bound into the topic item, and it is
                // registered under id 4 for changes.
                topicInfo = if (topicTagList != null) ViewDataBinding.getFromList(topicTagList, 0) as TopicInfo? else null
                updateRegistration(4, topicInfo)
                if ((dirtyFlags and 0x8800L) != 0L) {
                    // A non-null list sets bit 0x2000000000000, which showTopic later needs
                    // together with a non-zero size.
                    hasTopicTagList = topicTagList != null
                    dirtyFlags = dirtyFlags or if (hasTopicTagList) 0x2000000000000L else 0x1000000000000L
                }
            }
            if ((dirtyFlags and 0x8800L) != 0L) {
                // recommendReason picks the label: 0 or null hides it, 1 shows the followed-topic
                // string and any other value the often-see string. For example, 2 gives a visible
                // often-see label.
                val recommendReason: Int? = source?.recommendReason
                val reason = recommendReason ?: 0
                val noReason = reason == 0
                val followedTopic = reason == 1
                dirtyFlags = dirtyFlags or if (noReason) 2199023255552L else 1099511627776L
                dirtyFlags = dirtyFlags or if (followedTopic) 134217728L else 67108864L
                recommendReasonVisibility = if (noReason) 8 else 0
                recommendReasonLabel = commentCount.resources
                    .getString(if (followedTopic) R.string.str_topic_followed else R.string.str_topic_often_see)
            }
        }

        var positionIsSeven = false
        // Mask 0xa840 covers invalidate-all, position, source or referee comment. The referee
        // comment is shown only for the item at position 7, and bit 0x2000000000 records that
        // case.
        if ((dirtyFlags and 0xa840L) != 0L) {
            positionIsSeven = position == 7
            dirtyFlags = dirtyFlags or if (positionIsSeven) 0x2000000000L else 0x1000000000L
        }

        var pinnedByOwner = false
        if ((dirtyFlags and 0x8c00L) != 0L) {
            // Being pinned by the owner needs both setTop and isOwner; bit 34359738368
            // (0x800000000) marks it.
            pinnedByOwner = if (setTop) isOwner else false
            dirtyFlags = dirtyFlags or if (pinnedByOwner) 34359738368L else 17179869184L
        }

        // Showing topics needs a non-null list (the bit recorded earlier) and at least one entry,
        // so an empty list keeps the topic area hidden.
        var showTopic = (dirtyFlags and 0x2000000000000L) != 0L && (topicTagList?.size ?: 0) > 0

        val ownerFlag = dirtyFlags and 0x20000000L
        var isTopicPage = false
        var isProfilePageForTop = false
        // isTopicPage needs selection plus the topic_pv page label, and isProfilePageForTop needs
        // ownership plus the profile_pv label. Both rely on local bits set earlier, so they stay
        // false when those blocks did not run.
        if (ownerFlag != 0L || (dirtyFlags_1 and 2L) != 0L) {
            isTopicPage = (dirtyFlags_1 and 2L) != 0L && from != null &&
                from == createTime.resources.getString(R.string.topic_pv)
            isProfilePageForTop = ownerFlag != 0L && from != null &&
                from == dateText.resources.getString(R.string.profile_pv)
        }

        // Bit 8 of the second word means empty content; only then does the title's emptiness
        // matter.
        var titleEmpty = if ((dirtyFlags_1 and 8L) != 0L) TextUtils.isEmpty(title) else false

        var shareDisabled = false
        var hasRefereeComment = false
        var desc: String? = null
        // Reads fields chosen by earlier bits. shareMode is read only when the post is not
        // owner-only, and a null shareMode counts as sharing disabled. The referee comment is read
        // only at position 7, and source.desc only on the profile page.
        if ((dirtyFlags and 0x400002000200000L) != 0L) {
            if ((dirtyFlags and 0x400002000000000L) != 0L) {
                if (source != null) {
                    contentData = source.contentData
                }
                shareDisabled = if ((dirtyFlags and 0x400000000000000L) != 0L) {
                    !(contentData?.shareMode ?: false)
                } else {
                    false
                }
                if ((dirtyFlags and 0x2000000000L) != 0L) {
                    if (contentData != null) {
                        refereeComment = contentData.refereeComment
                    }
                    updateRegistration(6, refereeComment)
                    hasRefereeComment = refereeComment != null
                }
            }
            if ((dirtyFlags and 0x200000L) != 0L && source != null) {
                desc = source.desc
            }
        }

        // Off the profile page the author's intro is used instead; it is null when there is no
        // user.
        val intro = if ((dirtyFlags and 0x100000L) != 0L && userInfo != null) userInfo.intro else null

        var introLabel: String? = null
        var topLabelMargin = 0
        if ((dirtyFlags and 0x8c00L) != 0L) {
            // An owner-only post always counts as share-disabled, whatever shareMode says. The
            // pinned label gets an 8dp margin argument when the owner views their own profile.
            // Long.MIN_VALUE is simply the sign bit, used here as the share-disabled marker.
            introLabel = if (isProfilePage) desc else intro
            val ownerOnProfile = if (isOwner) isProfilePageForTop else false
            if (onlyOwnerSee) {
                shareDisabled = true
            }
            dirtyFlags = dirtyFlags or if (ownerOnProfile) 8388608L else 4194304L
            dirtyFlags = dirtyFlags or if (shareDisabled) Long.MIN_VALUE else 4611686018427387904L
            topLabelMargin = if (ownerOnProfile) 8 else 0
        } else {
            shareDisabled = false
        }

        var refereeCommentVisibility = 0
        if ((dirtyFlags and 0xa840L) != 0L) {
            // For example, position 3 with a referee comment still hides the comment item, because
            // the position check fails.
            if (!positionIsSeven) {
                hasRefereeComment = false
            }
            dirtyFlags = dirtyFlags or if (hasRefereeComment) 35184372088832L else 17592186044416L
            refereeCommentVisibility = if (!hasRefereeComment) 8 else 0
        }

        var topicVisibility = 0
        var contentVisibility = 0
        if ((dirtyFlags and 0x8800L) != 0L) {
            // The description is hidden only when both content and title are empty; non-empty
            // content clears titleEmpty before it is used.
            if (!hasTopicTagList) {
                showTopic = false
            }
            if (!contentEmpty) {
                titleEmpty = false
            }
            dirtyFlags = dirtyFlags or if (showTopic) 33554432L else 16777216L
            dirtyFlags = dirtyFlags or if (titleEmpty) 131072L else 65536L
            topicVisibility = if (showTopic) 0 else 8
            contentVisibility = if (titleEmpty) 8 else 0
        }

        var topicTopVisibility = 0
        if ((dirtyFlags and 0x8500L) != 0L) {
            // createTime is visible only on a selected card whose page label is topic_pv.
            if (!selectedValue) {
                isTopicPage = false
            }
            dirtyFlags = dirtyFlags or if (isTopicPage) 2305843009213693952L else 1152921504606846976L
            topicTopVisibility = if (!isTopicPage) 8 else 0
        }

        // When the card is pinned by the owner, the profile check is recomputed from the label
        // alone, since ownership is already part of being pinned.
        if ((dirtyFlags and 0x800000000L) != 0L && from != null) {
            isProfilePageForTop = from == dateText.resources.getString(R.string.profile_pv)
        }

        // From here on, isOwner means owner with sharing disabled; bit 524288 (0x80000) records it
        // for the limit-tip check.
        if ((dirtyFlags and 0x8c00L) != 0L) {
            if (!shareDisabled) {
                isOwner = false
            }
            dirtyFlags = dirtyFlags or if (isOwner) 524288L else 262144L
        } else {
            isOwner = false
        }

        var topLabelVisibility = 0
        if ((dirtyFlags and 0x8c00L) != 0L) {
            // dateText shows only on the viewer's own pinned card, on the profile page.
            if (!pinnedByOwner) {
                isProfilePageForTop = false
            }
            dirtyFlags = dirtyFlags or if (isProfilePageForTop) 9007199254740992L else 4503599627370496L
            topLabelVisibility = if (!isProfilePageForTop) 8 else 0
        }

        // The limit tip shows only for the owner, with sharing disabled or owner-only status, on
        // the profile page. For example, an owner-only post viewed on any other page keeps it
        // hidden.
        var limitTipOnProfile = (dirtyFlags and 0x80000L) != 0L && from != null &&
            from == likeCount.resources.getString(R.string.profile_pv)
        var limitTipVisibility = 0
        if ((dirtyFlags and 0x8c00L) != 0L) {
            if (!isOwner) {
                limitTipOnProfile = false
            }
            dirtyFlags = dirtyFlags or if (limitTipOnProfile) 36028797018963968L else 18014398509481984L
            limitTipVisibility = if (limitTipOnProfile) 0 else 8
        }

        // Apply phase: each block writes views only when its input bits were pending. The loader
        // goes to all five included bindings.
        if ((dirtyFlags and 0xc000L) != 0L) {
            actionComment.setCommentData(feedListLoader)
            actionLike.setCommentData(feedListLoader)
            actionShare.setCommentData(feedListLoader)
            commentItem.setUser(feedListLoader)
            mboundView2.setUser(feedListLoader)
        }
        // The page label is passed to each included binding through that binding's own setter.
        if ((dirtyFlags and 0x8400L) != 0L) {
            actionComment.setLabel(from)
            actionLike.setLabel(from)
            actionShare.setLabel(from)
            commentItem.setCommentText(from)
            mboundView2.setKeyword(from)
        }
        if ((dirtyFlags and 0x8800L) != 0L) {
            actionComment.setFeedDetail(source)
            actionLike.setFeedDetail(source)
            actionShare.setFeedDetail(source)
            // The avatar, description, nick widget, limit tip, recommend label, expand view and
            // topic area all depend on the source, so they rebind together. Each visibility write
            // is followed by a VdsAgent call with the same view and value.
            ImageBinder.loadImage(avatar, avatarUrl, null, null, null, null, null)
            this.desc.visibility = contentVisibility
            VdsAgent.onSetViewVisibility(this.desc, contentVisibility)
            TextBindingAdapter.bindFeedContent(this.desc, title, content, ats)
            likeButton.visibility = moreButtonVisibility
            nickCreator.setUserId(userId)
            nickCreator.setNick(name)
            nickCreator.setNickCreatorWidgetUrl(icon)
            nickCreator.setNickCreatorWidgetAction(action)
            TextBindingAdapter.setText(likeCount, limitTipLabel)
            val tipView = likeCount
            val drawable = limitTipDrawable
            if (drawable != null) {
                // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they
                // are first set to its intrinsic size. The top, end and bottom drawables already
                // on likeCount are kept.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            val drawables = tipView.compoundDrawablesRelative
            tipView.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3])
            TextBindingAdapter.setText(commentCount, recommendReasonLabel)
            commentCount.visibility = recommendReasonVisibility
            VdsAgent.onSetViewVisibility(commentCount, recommendReasonVisibility)
            viewCount.visibility = expandViewVisibility
            VdsAgent.onSetViewVisibility(viewCount, expandViewVisibility)
            val topicRoot = mboundView2.root
            // The topic include and its container share one visibility value.
            topicRoot.visibility = topicVisibility
            VdsAgent.onSetViewVisibility(topicRoot, topicVisibility)
            mediaContainer.visibility = topicVisibility
            VdsAgent.onSetViewVisibility(mediaContainer, topicVisibility)
        }
        // Runs only on invalidate-all. It sets fixed source types for the three action views
        // (comment 2, like 3, share 1) and installs the four click callbacks.
        if ((dirtyFlags and 0x8000L) != 0L) {
            actionComment.setSourceType(2)
            actionLike.setSourceType(3)
            actionShare.setSourceType(1)
            avatar.setOnClickListener(avatarClickCallback)
            avatarWidget.setOnClickListener(avatarWidgetClickCallback)
            nickCreator.setNickClickListener(nickClickCallback)
            viewCount.setOnClickListener(expandClickCallback)
        }
        if ((dirtyFlags and 0x8808L) != 0L) {
            // maxLines is updated on expand-state changes alone, without re-measuring or rebinding
            // the text.
            this.desc.maxLines = contentMaxLines
            TextBindingAdapter.setText(viewCount, expandLabel)
        }
        if ((dirtyFlags and 0x8200L) != 0L) {
            avatarWidget.visibility = avatarWidgetVisibility
            VdsAgent.onSetViewVisibility(avatarWidget, avatarWidgetVisibility)
            avatarWidget.setAvatar("", avatarFrame)
        }
        if ((dirtyFlags and 0x8c00L) != 0L) {
            dateText.visibility = topLabelVisibility
            VdsAgent.onSetViewVisibility(dateText, topLabelVisibility)
            MarginBinder.applyMarginsDp(dateText, 0, topLabelMargin, 0)
            likeCount.visibility = limitTipVisibility
            VdsAgent.onSetViewVisibility(likeCount, limitTipVisibility)
            // only the first word of the trimmed intro is shown
            val introText: String
            // For example, "  Hello world " trims to "Hello world" and shows "Hello"; a null or
            // blank label shows an empty string.
            if (introLabel != null && !introLabel.isBlank()) {
                val trimmed = introLabel.trim()
                val spaceIndex = trimmed.indexOf(' ')
                introText = if (spaceIndex != -1) trimmed.substring(0, spaceIndex) else trimmed
            } else {
                introText = ""
            }
            shareCount.text = introText
        }
        // The referee-comment item's visibility follows position 7 and a non-null comment.
        if ((dirtyFlags and 0xa840L) != 0L) {
            val commentRoot = commentItem.root
            commentRoot.visibility = refereeCommentVisibility
            VdsAgent.onSetViewVisibility(commentRoot, refereeCommentVisibility)
        }
        if ((dirtyFlags and 0x8840L) != 0L) {
            commentItem.setComment(refereeComment)
        }
        if ((dirtyFlags and 0x8810L) != 0L) {
            mboundView2.setTopic(topicInfo)
        }
        if ((dirtyFlags and 0x8500L) != 0L) {
            createTime.visibility = topicTopVisibility
            VdsAgent.onSetViewVisibility(createTime, topicTopVisibility)
        }
        // The included bindings run after their variables are set above, so they see this pass's
        // values.
        executeBindingsOn(mboundView2)
        executeBindingsOn(actionShare)
        executeBindingsOn(actionComment)
        executeBindingsOn(actionLike)
        executeBindingsOn(commentItem)
    }

    /**
     * Reports pending work if either own flag word is non-zero or any included binding has pending
     * work. The own flags are read under the lock and the children outside it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L || mDirtyFlags_1 != 0L) {
                return true
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true
        }
        if (actionShare.hasPendingBindings()) {
            return true
        }
        if (actionComment.hasPendingBindings()) {
            return true
        }
        if (actionLike.hasPendingBindings()) {
            return true
        }
        if (commentItem.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Sets only the 0x8000 bit, which every input mask in executeBindings includes, so the next
     * pass recomputes every block. The included bindings are invalidated too, and a rebind is
     * requested.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32768L
            mDirtyFlags_1 = 0L
        }
        mboundView2.invalidateAll()
        actionShare.invalidateAll()
        actionComment.invalidateAll()
        actionLike.invalidateAll()
        commentItem.invalidateAll()
        requestRebind()
    }

    /**
     * Routes a change from a registered observable by its local id. Ids 3, 4 and 6 are the expand
     * state, first topic and referee comment registered in executeBindings; ids 0, 1, 2, 5 and 7
     * mark bits 1, 2, 4, 0x20 and 0x80. Only field id 0 marks anything, and those five bits feed
     * no block of executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                obj as FeedDetailBinding2?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                obj as FeedDetailBinding2?
                return onChangeActionViewAtField1(fieldId)
            }
            2 -> {
                obj as CommentItemBindingBase?
                return onChangeCommentItem(fieldId)
            }
            3 -> {
                obj as ObservableField<*>?
                return onChangeContentExpandState(fieldId)
            }
            4 -> {
                obj as TopicInfo?
                return onChangeTopicInfo(fieldId)
            }
            5 -> {
                obj as FeedDetailBinding2?
                return onChangeActionViewAtField5(fieldId)
            }
            6 -> {
                obj as FeedCommentDetail?
                return onChangeRefereeComment(fieldId)
            }
            7 -> {
                obj as TopicItemBinding4?
                return onChangeTopicItem(fieldId)
            }
            else -> return false
        }
    }

    /**
     * Maps variable ids to setters: 43, 6, 22, 13, 38 and 46 each reach a setter, and an unknown
     * id returns false. Each setter raises notifyPropertyChanged with the same id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (43 == variableId) {
            setSelected(variable as Boolean?)
        } else if (6 == variableId) {
            setAvatarFrame(variable as AvatarFrame?)
        } else if (22 == variableId) {
            setNick(variable as String?)
        } else if (13 == variableId) {
            setFeedSource(variable as FeedDetailSource?)
        } else if (34 == variableId) {
            variable as Int
        } else if (38 == variableId) {
            setPosition(variable as Int)
        } else {
            if (46 != variableId) {
                return false
            }
            setUser(variable as FeedListLoader?)
        }
        return true
    }

    /**
     * Sets 0x200, which reruns only the avatar-widget block.
     */
    override fun setAvatarFrame(avatarFrame: AvatarFrame?) {
        mAvatarFrame = avatarFrame
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    /**
     * Sets 0x800, which drives most blocks, including the text measurement and several string
     * lookups.
     */
    override fun setFeedSource(feedSource: FeedDetailSource?) {
        mFeedSource = feedSource
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(13)
        requestRebind()
    }

    /**
     * Sets 0x400; the page label affects the page checks, the intro label, the action views and
     * the topic keyword.
     */
    override fun setNick(from: String?) {
        mNick = from
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    /** Counts are drawn by the three action views; invalidating them rebinds their count labels. */
    override fun refreshCounts() {
        actionShare.invalidateAll()
        actionComment.invalidateAll()
        actionLike.invalidateAll()
    }

    /**
     * Sets 0x2000; only the referee-comment visibility depends on position.
     */
    override fun setPosition(position: Int) {
        mPosition = position
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }
        notifyPropertyChanged(38)
        requestRebind()
    }

    /**
     * Sets 0x100; only createTime's visibility reads the selection.
     */
    override fun setSelected(selected: Boolean?) {
        mSelected = selected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(43)
        requestRebind()
    }

    /**
     * Sets 0x4000, which passes the loader to the included bindings; click ids 1 to 3 also need it
     * non-null.
     */
    override fun setUser(feedListLoader: FeedListLoader?) {
        mUser = feedListLoader
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    /**
     * Marks bit 2 for a whole-object change of local field 1, following the same pattern as the
     * other change handlers.
     */
    fun onChangeActionViewAtField1(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Holds 19 slots. The root (slot 0) includes three action views and the reply-comment
         * layout into slots 14 to 17, and slot 12, a FrameLayout, includes the topic item into
         * slot 13.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(19)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            val actionLayouts = arrayOf(
                "feed_card_action_view",
                "feed_card_action_view",
                "feed_card_action_view",
                "layout_feed_reply_comment"
            )
            sIncludes.setIncludes(
                0,
                actionLayouts,
                intArrayOf(14, 15, 16, 17),
                intArrayOf(
                    R.layout.feed_card_action_view,
                    R.layout.feed_card_action_view,
                    R.layout.feed_card_action_view,
                    R.layout.layout_feed_reply_comment
                )
            )
            val topicLayouts = arrayOf("topic_item")
            sIncludes.setIncludes(12, topicLayouts, intArrayOf(13), intArrayOf(R.layout.topic_item))
            sViewsWithIds = SparseIntArray()
            // img_contain is resolved by id into slot 18, the FeedCardMediaView passed to the base
            // class.
            sViewsWithIds.put(R.id.img_contain, 18)
        }
    }
}
