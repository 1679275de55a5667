/*
 * Binds a topic's TopicInfo and its list of TopicFeeds onto the header views that
 * TopicHeaderBinding exposes, plus one extra ImageView held here. Setters and onFieldChange only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and refreshes only the views whose inputs are marked. Bit 1 marks a topicInfo
 * change, bit 2 a feed list change, bit 4 a change reported for field 4 of the observed topicInfo,
 * and bit 8 a full invalidation. So masks 0x9, 0xa and 0xd each pair one input with the full
 * refresh.
 */
package app.binding3

import android.graphics.PorterDuff
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.topic.hasItemAt
import app.color.ColorUtils
import app.ui.binding.ClickActionListener
import app.ui.binding.ImageBinder
import app.ui.binding.TextStyler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicFeeds
import com.normelix.gartalor.local.bean.TopicInfo
import com.talvetra.momo.android.view.RoundCornerImageView
import com.mm.recorduisdk.widget.CircleImageView
import com.mm.recorduisdk.widget.RoundCornerFrameLayout

class TopicDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : TopicHeaderBinding(bindingComponent, view, os[4] as CircleImageView, os[5] as CircleImageView, os[6] as CircleImageView, os[12] as AppCompatImageView, os[22] as View, os[3] as TextView, os[2] as ConstraintLayout, os[16] as TextView, os[19] as Flow, os[10] as ConstraintLayout, os[18] as ConstraintLayout, os[9] as AppCompatImageView, os[8] as FrameLayout, os[0] as FrameLayout, os[13] as AppCompatImageView, os[15] as TextView, os[1] as RoundCornerImageView, os[17] as TextView, os[21] as TextView, os[20] as RoundCornerFrameLayout) {
    /**
     * Starts with every bit set, but the init block narrows it to 8 through invalidateAll, and bit
     * 8 is in every mask, so the first pass refreshes everything.
     */
    private var mDirtyFlags: Long = -1L
    /**
     * Slot 7 of the mapped views; it shadows super.coverImage, so the name-color tint goes to this
     * view while the avatar image and click go to the inherited one.
     */
    private val coverImage: ImageView = os[7] as ImageView

    override fun executeBindings() {
        var flags = 0L
        // Copying and clearing the flags under the lock means setters that run during this pass
        // mark a new rebind rather than being wiped out.
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val info = topicInfo
        val list = topicFeeds
        var topicNameTextColor: String? = null
        var hasInfo = false
        // Topic info matters for the avatar under bits 1, 4 and 8; the extra high bits set here
        // are only read by later mask checks within this same pass.
        if ((flags and 0xdL) != 0L) {
            hasInfo = info != null
            flags = if (hasInfo) {
                flags or 0x200000L
            } else {
                flags or 0x100000L
            }
            // The name color is read only for bits 1 or 8, so a field-4 change alone leaves the
            // title color and tint untouched.
            if ((flags and 0x9L) != 0L) {
                topicNameTextColor = info?.topicUi?.nameTextColor
            }
        }

        var hasItem0 = false
        var hasItem1 = false
        var hasItem2 = false
        var hasFeedList = false
        var letterVisible0 = 0
        var letterVisible1 = 0
        var letterVisible2 = 0
        // Feed-dependent values are recomputed only when the list was replaced through
        // setTopicFeeds or everything is invalidated.
        if ((flags and 0xaL) != 0L) {
            hasItem1 = hasItemAt(1, list)
            hasItem2 = hasItemAt(2, list)
            hasFeedList = list != null
            hasItem0 = hasItemAt(0, list)
            flags = if (hasItem1) {
                flags or 0x200L or 0x80000L
            } else {
                flags or 0x100L or 0x40000L
            }
            flags = if (hasItem2) {
                flags or 0x20L or 0x20000L
            } else {
                flags or 0x10L or 0x10000L
            }
            flags = if (hasFeedList) {
                flags or 0x80L
            } else {
                flags or 0x40L
            }
            flags = if (hasItem0) {
                flags or 0x800L or 8192L
            } else {
                flags or 0x400L or 4096L
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so each of the three small avatars shows
            // only when hasItemAt reports true for its index.
            letterVisible1 = if (hasItem1) 0 else 8
            letterVisible2 = if (hasItem2) 0 else 8
            letterVisible0 = if (hasItem0) 0 else 8
        }

        var avatar: String? = if ((flags and 0x200000L) != 0L && info != null) info.avatar else null
        // Example: a list of two feeds gives listNotEmpty true, so the divider stays visible; an
        // empty or null list hides it.
        var listNotEmpty = (flags and 0x80L) != 0L && (list?.size ?: 0) > 0
        // Each url is read only when the matching bit was set above from hasItemAt, so get is
        // reached only for indices hasItemAt accepted.
        var feedLetter0: String? = if ((flags and 0x800L) != 0L) list?.get(0)?.avatar else null
        var feedLetter1: String? = if ((flags and 0x200L) != 0L) list?.get(1)?.avatar else null
        var feedLetter2: String? = if ((flags and 0x20L) != 0L) list?.get(2)?.avatar else null

        var bottomVisibility = 0
        // Trace for two feeds: hasItem2 is false, so feedLetter2 becomes null and avatarImage3 is
        // gone, while items 0 and 1 keep their urls.
        if ((flags and 0xaL) != 0L) {
            if (!hasItem2) {
                feedLetter2 = null
            }
            if (!hasFeedList) {
                listNotEmpty = false
            }
            if (!hasItem1) {
                feedLetter1 = null
            }
            if (!hasItem0) {
                feedLetter0 = null
            }
            flags = if (listNotEmpty) {
                flags or 32768L
            } else {
                flags or 16384L
            }
            bottomVisibility = if (listNotEmpty) 0 else 8
        } else {
            // When the feeds were not marked, the urls stay null and the small avatar views are
            // not touched below.
            feedLetter2 = null
            feedLetter0 = null
            feedLetter1 = null
        }

        // Kept in a local because both the avatar reset here and the cover click binding further
        // down test the same bits.
        val avatarFlags = flags and 0xdL
        if (avatarFlags != 0L) {
            // Without topic info the avatar falls back to an empty url
            if (!hasInfo) {
                avatar = ""
            }
        } else {
            avatar = null
        }

        if ((flags and 0xaL) != 0L) {
            avatarImage1.setVisibility(letterVisible0)
            ImageBinder.loadImage(avatarImage1, feedLetter0, null, null, null, null, null)
            avatarImage2.setVisibility(letterVisible1)
            ImageBinder.loadImage(avatarImage2, feedLetter1, null, null, null, null, null)
            avatarImage3.setVisibility(letterVisible2)
            ImageBinder.loadImage(avatarImage3, feedLetter2, null, null, null, null, null)
            val view: View = divider
            view.setVisibility(bottomVisibility)
            // Passes the same view and visibility to the VdsAgent SDK next to the direct call.
            VdsAgent.onSetViewVisibility(view, bottomVisibility)
        }
        if ((flags and 0x9L) != 0L) {
            TextStyler.applyTextColor(titleText, topicNameTextColor)
            val view: ImageView = coverImage
            // A null or empty color skips the filter, so a tint set by an earlier pass stays on
            // the view.
            if (!topicNameTextColor.isNullOrEmpty()) {
                view.setColorFilter(
                    ColorUtils.parseArgbFloatAlpha(view.context.getColor(com.mm.sdkdemo.R.color.black), topicNameTextColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        if (avatarFlags != 0L) {
            val view: View = super.coverImage
            // If topicInfo.avatar is null, any earlier listener is removed.
            if (avatar != null) {
                // The empty string from the missing-info case also reaches this branch and gets a
                // listener.
                view.setOnClickListener(ClickActionListener(avatar, 0))
            } else {
                view.setOnClickListener(null)
            }
            ImageBinder.loadImage(super.coverImage, avatar, null, null, null, null, null)
        }
    }

    override fun hasPendingBindings(): Boolean {
        return synchronized(this) { mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // Assigning instead of OR-ing is enough because bit 8 is in every mask executeBindings
        // checks.
        synchronized(this) { mDirtyFlags = 8L }
        requestRebind()
    }

    /**
     * Only local slot 0, the topicInfo registered in setTopicInfo, is observed; field 0 marks bit
     * 1 like a new topicInfo, field 4 marks bit 4, and other fields return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        } else {
            if (fieldId != 4) {
                return false
            }
            synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        }
        return true
    }

    /**
     * The ids match those the two setters pass to notifyPropertyChanged; any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            30 -> setTopicInfo(value as TopicInfo?)
            31 -> setTopicFeeds(value as MutableList<TopicFeeds>?)
            else -> return false
        }
        return true
    }

    override fun setTopicInfo(topicInfo2: TopicInfo?) {
        // Registering slot 0 first makes later property changes on this object arrive in
        // onFieldChange with local id 0.
        updateRegistration(0, topicInfo2)
        this.topicInfo = topicInfo2
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(30)
        requestRebind()
    }

    override fun setTopicFeeds(topicFeeds2: MutableList<TopicFeeds>?) {
        // The feed list is not registered, so only a new setTopicFeeds call, not a change inside
        // the same list, triggers a rebind.
        this.topicFeeds = topicFeeds2
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(31)
        requestRebind()
    }

    /**
     * Maps 23 view slots from the layout root using sViewsWithIds and hands the array to the
     * private constructor, which casts each slot by index.
     */
    constructor(view: View, dataBindingComponent: DataBindingComponent?) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(
            dataBindingComponent, view, 23,
            null, sViewsWithIds
        )
    )

    init {
        avatarImage1.setTag(null)
        avatarImage2.setTag(null)
        avatarImage3.setTag(null)
        titleText.setTag(null)
        divider.setTag(null)
        coverImage.setTag(null)
        shareImage.setTag(null)
        super.coverImage.setTag(null)
        // Stores this binding on the root view under the library's dataBinding tag id.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Runs after the views are resolved; it sets bit 8 and schedules the first full bind.
        invalidateAll()
    }

    companion object {
        /**
         * Maps layout view ids to their indices in the array from mapBindings.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.parallax_fl, 8)
            sViewsWithIds.put(R.id.parallax, 9)
            sViewsWithIds.put(com.mnn.R.id.info, 10)
            sViewsWithIds.put(R.id.top_layout, 11)
            sViewsWithIds.put(R.id.back_icon, 12)
            sViewsWithIds.put(R.id.share_iv, 13)
            sViewsWithIds.put(R.id.topic_name_ll, 14)
            sViewsWithIds.put(com.mnn.R.id.title, 15)
            sViewsWithIds.put(R.id.desc, 16)
            sViewsWithIds.put(R.id.topic_intro, 17)
            sViewsWithIds.put(R.id.label_layout, 18)
            sViewsWithIds.put(R.id.flow, 19)
            sViewsWithIds.put(R.id.tv_follow_layout, 20)
            sViewsWithIds.put(R.id.tv_follow, 21)
            sViewsWithIds.put(R.id.bottom_view, 22)
        }
    }
}
