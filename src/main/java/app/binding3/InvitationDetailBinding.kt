/*
 * Binds an invitation row and a feed detail source onto a fixed set of views through a dirty-bit
 * scheme driven by the data binding runtime. The setters and the two field-change callbacks only
 * OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later takes and
 * clears those bits, reads the invitation, its user profile and the feed content, and writes only
 * the views whose bits are set. Observers for the user profile and the content expand flag are
 * re-registered on each pass that reads them, so later changes to those objects come back through
 * onFieldChange.
 */
package app.binding3

import app.binding.TextBindingAdapter
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.color.EmojiTextUtils2
import app.ui.binding.ImageBinder
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import androidx.appcompat.content.res.AppCompatResources

/**
 * The bindings array comes from mapBindings in index order. Index 0 is the root layout, 1 to 6 are
 * the tagged views, and 7 and 8 are the id-only views listed in sViewsWithIds; each is handed to
 * the superclass cast to its view type.
 */
class InvitationDetailBinding private constructor(component : DataBindingComponent?, view : View, bindings : Array<Any?>)
    : InvitationDetailBindingBase(component, view, bindings[1] as AppCompatImageView, bindings[8] as LottieAnimationView, bindings[5] as ConstraintLayout, bindings[7] as AppCompatImageView, bindings[6] as EmojiTextView, bindings[2] as TextView, bindings[4] as TextView, bindings[3] as TextView) {
    // Dirty bits: 0x1 user profile, 0x2 content expand state, 0x4 invitation, 0x8 feed source, 0x10 everything
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Clears the layout tags the inflated views carry and stores this binding under the
     * dataBinding tag on the root, so the runtime can find it from the view. invalidateAll then
     * schedules the first full bind; until that call mDirtyFlags holds -1, with every bit set.
     */
    init {
        avatar.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        container.setTag(null)
        contentText.setTag(null)
        timeText.setTag(null)
        countText.setTag(null)
        actionText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Constructor used for inflation. mapBindings collects 9 views and resolves the two untagged
     * ones through sViewsWithIds.
     */
    constructor(view : View, component : DataBindingComponent?)
        : this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds))

    override fun invalidateAll()
    {
        synchronized(this) {
            // Replaces rather than ORs, since bit 0x10 alone already makes every branch in executeBindings()
            // run.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Called by the runtime when an object registered with updateRegistration changes. Slot 0 is
     * the user profile and slot 1 the content expand field, both registered inside
     * executeBindings. A true result makes the runtime schedule a rebind; unknown slots return
     * false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: kotlin.Any?, fieldId: Int): Boolean
    {
        when (localFieldId)
            {
                0 ->
                {
                    return onChangeInvitation(`object` as MyInviteListItemBean?, fieldId)
                }
                1 ->
                {
                    `object` as ObservableField<*>?
                    return onContentExpandChanged(fieldId)
                }
            }
        return false
    }

    /**
     * Only fieldId 0, a change of the whole object, marks bit 0x1. Any other property id returns
     * false, so no rebind follows.
     */
    private fun onChangeInvitation(`object`: MyInviteListItemBean?, fieldId: Int): Boolean{
        if (fieldId == 0)
        {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Same rule as onChangeInvitation, but it marks bit 0x2 so that only the expand-dependent
     * max-lines group is recomputed.
     */
    fun onContentExpandChanged(fieldId: Int): Boolean {
        if (fieldId == 0)
        {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Any set bit counts as pending, including the full-rebind bit left by invalidateAll.
     */
    override fun hasPendingBindings(): Boolean
    {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Group masks: 0x15 (all, invitation, profile) covers the avatar, count and action texts; 0x14
     * covers the recommend state of timeText and container; 0x1a covers max lines; 0x18 covers the
     * content text. Bits 0x20 and above are added during the pass only to record which branch was
     * taken, and of those only 0x100, 0x400 and 0x100000 are read back.
     */
    override fun executeBindings()
    {
        var dirtyFlags: Long = 0
        // Snapshots and clears the flags under the lock before any data is read. A change that
        // arrives during this pass sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var followText: String? = null
        var intro: String? = null
        var avatar: String? = null
        val invitation = mInvitation
        var textTemp: String? = null
        val feedSource = mFeedSource
        var userProfile: MyInviteListItemBean? = null
        var isSend = false
        var intTemp = 0
        var superIndexTemp: List<BasicUserNickData>? = null
        var mine: FeedDetailContentData? = null
        var contentExpandState: ObservableField<Boolean>? = null
        var contentDataContent: String? = null
        var wrapContentTemp: Boolean
        var contentMaxLinesTemp = 0
        var textColorTemp = 0
        var drawableTemp: Drawable? = null
        if ((dirtyFlags and 0x15L) != 0L)
        {
            if ((dirtyFlags and 0x14L) != 0L)
            {
                // isSend is true only when the invitation has a feed template, and it drives the
                // label, color, background and container visibility together. Example: a null
                // invitation gives false, so timeText gets the second label, the plain color and
                // the other background, and the container is GONE.
                isSend = invitation?.feedDataTemplate != null
                if ((dirtyFlags and 0x14L) != 0L)
                {
                    if (isSend)
                    {
                        dirtyFlags = dirtyFlags or 0x1000L or 0x4000L or 0x10000L or 0x40000L
                    }
                   else {
                        dirtyFlags = dirtyFlags or 0x800L or 0x2000L or 0x8000L or 0x20000L
                    }
                }
                textTemp = if (isSend) "已推荐" else "去推荐"
                textColorTemp = if (isSend) timeText.context.getColor(R.color.black_40)
                    else timeText.context.getColor(com.mm.sdkdemo.R.color.black)
                intTemp = if (isSend) View.VISIBLE else View.GONE
                drawableTemp = if (isSend) AppCompatResources.getDrawable(timeText.context, R.drawable.bg_20dp_corner_2dp_black10_border)
                    else AppCompatResources.getDrawable(timeText.context, R.drawable.bg_20dp_corner_brand_purple_color)
            }
            // Reads the user profile and re-registers it in slot 0 on each pass, so swapping the
            // invitation moves the observer to the new profile object. isSend is then reused to
            // mean that a profile is present.
            userProfile = invitation?.userProfile
            updateRegistration(0, userProfile)
            isSend = (userProfile != null)
            if ((dirtyFlags and 0x15L) != 0L)
            {
                if (isSend)
                {
                    // A present profile records bits 0x100, 0x400 and 0x100000, which gate the
                    // reads of registerTimeDesc, avatar and nick below.
                    dirtyFlags = dirtyFlags or 0x100L or 0x400L or 0x100000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x80L or 0x200L or 0x80000L
                }
            }
        }
        if ((dirtyFlags and 0x1aL) != 0L)
        {
            mine = feedSource?.contentData
            if ((dirtyFlags and 0x18L) != 0L) {
                if (mine != null) {
                    // read feedSource.mine.content
                    contentDataContent = mine.content
                    // read feedSource.mine.ats
                    superIndexTemp = mine.ats

                }
            }
            // The expand field is re-registered in slot 1 even when mine is null; registering null
            // drops the observer on any earlier field.
            contentExpandState = mine?.contentExpandState
            updateRegistration(1, contentExpandState)
            // safeUnbox turns a null field or null value into false, so the content stays
            // collapsed at 5 lines. A true value lifts the limit to Int.MAX_VALUE.
            wrapContentTemp = ViewDataBinding.safeUnbox(contentExpandState?.get())
            if ((dirtyFlags and 0x1aL) != 0L)
            {
                if (wrapContentTemp)
                {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            contentMaxLinesTemp = if (wrapContentTemp) Int.MAX_VALUE
                else 5
        }
        if ((dirtyFlags and 0x100000L) != 0L) {
            if (userProfile != null) {
                intro = userProfile.nick
            }
        }
        if ((dirtyFlags and 0x400L) != 0L)
        {
            if (userProfile != null) {
                avatar = userProfile.avatar
            }
        }
        if ((dirtyFlags and 0x100L) != 0L) {
            if (userProfile != null) {
                followText = userProfile.registerTimeDesc
            }
        }
        // With no profile, the two texts become empty and the avatar URL becomes null, so values
        // left from a previous row are overwritten.
        if ((dirtyFlags and 0x15L) != 0L) {
            if (!isSend)
            {
                followText = ""
                intro = ""
            }
            if (!isSend)
            {
                avatar = null
            }
        }
        else {
            followText = null
            intro = null
            avatar = null
        }
        if ((dirtyFlags and 0x15L) != 0L)
        {
            // this.avatar is the image view. The local avatar that shadows it is the URL string.
            ImageBinder.loadImage(this.avatar, avatar, 24, null, null, null, null)
            TextBindingAdapter.setText(countText, followText)
            TextBindingAdapter.setText(actionText, intro)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            this.contentText.setMaxLines(contentMaxLinesTemp)
        }
        if ((dirtyFlags and 0x18L) != 0L)
        {
            // A null content leaves the previous text in place. Only the line limit above is
            // updated.
            if (contentDataContent != null) {
                EmojiTextUtils2.setEmojiText(contentText,contentDataContent,superIndexTemp)
            }
        }
        if ((dirtyFlags and 0x14L) != 0L)
        {
            container.visibility = intTemp
            // VdsAgent is told of the visibility change right after it is applied to container.
            VdsAgent.onSetViewVisibility(container, intTemp)
            timeText.background =drawableTemp
            TextBindingAdapter.setText(timeText, textTemp)
            timeText.setTextColor(textColorTemp)
        }
    }

    /**
     * Stores the variable, marks bit 0x4 and reports property id 13, the same id that setVariable
     * accepts for it. The actual view work waits for executeBindings.
     */
    override fun setInvitation(InvitationDetail: InvitationDetail?)
    {
        this.mInvitation = InvitationDetail
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }
    override fun setFeedSource(FeedDetailSource: FeedDetailSource?)
    {
        this.mFeedSource = FeedDetailSource
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(19)
        super.requestRebind()
    }

    /**
     * Dispatches by generated variable id. Ids 13 and 19 go to the typed setters; any other id
     * returns false without touching the binding, and a value of the wrong type fails the cast.
     */
    override fun setVariable(variableId : Int,  variable : kotlin.Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            13 -> {
                setInvitation(variable as InvitationDetail?)
            }
            19 -> {
                setFeedSource(variable  as FeedDetailSource?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object
    {
        @JvmField
        val sViewsWithIds : SparseIntArray? = SparseIntArray()

        // Maps the two views without binding expressions to indices 7 and 8 of the bindings array.
        init {
            sViewsWithIds?.put(R.id.recommend_image, 7)
            sViewsWithIds?.put(R.id.recommend_anim, 8)
        }
    }
}
