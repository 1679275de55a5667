/*
 * Binds a profile header from a Profile object and a followed flag: the avatar, the follow, fan
 * and like counts, the intro text, the IP line, the ban-dependent enabled state and the action
 * button. setProfile registers the profile in observer slot 0. executeBindings registers its
 * like/collect holder in slot 1 and its nested profile data in slot 2, so property changes on any
 * of the three arrive at onFieldChange, which maps property ids to dirty bits. executeBindings
 * takes and clears those bits, computes values only for the groups whose masks match, and writes
 * only the matching views. The 0x400 bit set by invalidateAll is part of every group mask.
 */
package app.binding3

import app.binding.TextBindingAdapter
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.binding.ClickActionListener
import app.ui.binding.ImageBinder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AuthorCountHolderBean
import com.normelix.gartalor.local.profile.ProfileActionButton
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.text.RainbowTextView
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData

/**
 * Bindings are passed to the superclass by index, with index 0 as the root. Indices 10 and 14 are
 * mapped through sViewsWithIds but are not passed on.
 */
class ProfileHeaderBinding2 private constructor(component : DataBindingComponent?, view : View, bindings : Array<Any?>)
    : ProfileHeaderBinding(component , view , bindings[15] as FollowButton , bindings[1] as AppCompatImageView  , bindings[5] as LinearLayoutCompat , bindings[3] as LinearLayoutCompat , bindings[13] as View , bindings[12] as View , bindings[8] as ProfileActionButton , bindings[16] as ImageView , bindings[6] as TextView , bindings[4] as TextView , bindings[2] as TextView , bindings[9] as TextView , bindings[7] as TextView , bindings[11] as RainbowTextView)
{
    // Dirty bits: 0x1 profile, 0x2 like/collect holder, 0x4 profile data, 0x8 followed,
    // 0x10 follow count, 0x20 fan count, 0x40 like/collect count, 0x80 avatar,
    // 0x100 intro, 0x200 ban, 0x400 everything
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Clears the inflated views' layout tags and stores this binding on the root under the
     * dataBinding tag before the first full bind is scheduled.
     */
    init {
        badgeIcon.setTag(null)
        infoLayout.setTag(null)
        tagLayout.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        actionButton.setTag(null)
        fansText.setTag(null)
        followingText.setTag(null)
        nickText.setTag(null)
        idText.setTag(null)
        likeText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Constructor used for inflation. mapBindings collects 17 views, and the untagged ones are
     * placed through sViewsWithIds.
     */
    constructor(view : View, component : DataBindingComponent?)
        : this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, sViewsWithIds))

    override fun invalidateAll()
    {
        synchronized(this) {
            mDirtyFlags = 0x400L
        }
        requestRebind()
    }

    /**
     * Slot 0 is the Profile registered in setProfile, slot 1 the like/collect holder and slot 2
     * the nested ProfileData. Each slot goes to a handler that turns a property id into a dirty
     * bit; unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object` : kotlin.Any?, fieldId : Int) : Boolean{
        when (localFieldId) {
            0 -> {
                return onChangeProfile( `object`as Profile?, fieldId )
            }
            1 -> {
                `object` as AuthorCountHolderBean?
                return onChangeLikeCollect(fieldId)
            }
            2 -> {
                `object` as ProfileData?
                return onChangeProfileProfile(fieldId)
            }
        }
        return false
    }

    /**
     * fieldId 0, a change of the whole object, marks 0x1, which is in every profile-derived mask.
     * Ids 21 and 17 mark only 0x10 and 0x20, which match masks 0x411 and 0x421, so such a change
     * rewrites just the follow or fan text. Other ids return false.
     */
    private fun onChangeProfile(`object`: Profile?, fieldId: Int) : Boolean{
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }else if (fieldId == 21) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }else if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Id 0 marks the whole holder with 0x2. Id 11 marks 0x40, which falls only in mask 0x443, so
     * only the like text is rebuilt.
     */
    fun onChangeLikeCollect(fieldId : Int) : Boolean{
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }else if (fieldId == 11) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Maps ProfileData property ids to bits: 0 to 0x4, 4 to 0x80, 26 to 0x100 and 7 to 0x200. Each
     * bit sits only in the masks of the views that depend on it; for example, 0x80 appears only in
     * 0x485 for the avatar and 0x78d for reading the data.
     */
    fun onChangeProfileProfile(fieldId : Int) : Boolean{
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }else if (fieldId == 26) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }else if (fieldId == 7) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }
    /**
     * Group masks: 0x443 like text, 0x485 avatar, 0x50d intro, 0x605 ban state, 0x421 fans, 0x411
     * follows, 0x401 IP line, 0x408 action button, and 0x78d for reading the nested profile data
     * at all. Bits 0x800 and above are set during the pass to record branches; of those, only
     * 0x10000 and 0x100000 are read back.
     */
    override fun executeBindings()  {
        var dirtyFlags : Long = 0
        // Takes and clears the pending bits under the lock, so changes made during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        var fanCount : String? = null
        var likeCollectCount : AuthorCountHolderBean? = null
        var hasLikeCollectCount = false
        var profileImageAvatarMaskAvatar : String? = null
        var followCount : String? = null
        var profileIntro : String? = null
        var profileIntroEmpty = false
        var profileProfile : ProfileData? = null
        var ipAddress : String? = null
        var ipAddressTemp = 0
        var likeCollectCountCountToString : String? = null
        var profileNotBanned = false
        val profile : Profile? = this.profile
        var intTemp = 0
        val followedBoolean : kotlin.Boolean? = this.followed
        var textIntroEmptyTemp : String? = null

        if ((0x7ffL and dirtyFlags) != 0L)
        {
            if ((dirtyFlags and 0x443L) != 0L)
            {
                // The holder is re-registered in slot 1 on each pass that reads it.
                // hasLikeCollectCount chooses between bit 0x10000, which reads the count below,
                // and the fallback text "0".
                likeCollectCount = profile?.likeCollectCount
                updateRegistration(1, likeCollectCount)
                hasLikeCollectCount = likeCollectCount != null
                if ((dirtyFlags and 0x443L) != 0L)
                {
                    if (hasLikeCollectCount)
                    {
                        dirtyFlags = dirtyFlags or 0x10000L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x8000L
                    }
                }
            }

            if ((dirtyFlags and 0x78dL) != 0L)
            {
                // Re-registers the nested ProfileData in slot 2 whenever a dependent group is
                // dirty. A null profile leaves the avatar null and the intro empty, and keeps the
                // layouts enabled.
                profileProfile = profile?.profile
                updateRegistration(2, profileProfile)
                if ((dirtyFlags and 0x485L) != 0L)
                {
                    if (profileProfile != null)
                    {
                        profileImageAvatarMaskAvatar = profileProfile.avatar
                    }
                }
                if ((dirtyFlags and 0x50dL) != 0L)
                {
                    profileIntro = profileProfile?.intro
                    // TextUtils.isEmpty treats null and an empty string alike. An empty intro
                    // records 0x100000, which selects a placeholder string further down.
                    profileIntroEmpty = TextUtils.isEmpty(profileIntro)
                    if ((dirtyFlags and 0x50dL) != 0L)
                    {
                        if (profileIntroEmpty)
                        {
                            dirtyFlags = dirtyFlags or 0x100000L
                        }
                        else {
                            dirtyFlags = dirtyFlags or 0x80000L
                        }
                    }
                }

                if ((dirtyFlags and 0x605L) != 0L)
                {
                    // A missing profile or a null ban counts as not banned, so the info and tag
                    // layouts stay enabled.
                    profileNotBanned = !(profileProfile?.ban ?: false)
                }
            }

            if ((dirtyFlags and 0x421L) != 0L)
            {
                // A null profile shows "0" rather than an empty text. For example, a fanCount of
                // 120 gives "120".
                fanCount = (profile?.fanCount ?: 0).toString()
            }

            if ((dirtyFlags and 0x411L) != 0L)
            {
                followCount = (profile?.followCount ?: 0).toString()
            }

            if ((dirtyFlags and 0x401L) != 0L)
            {
                // An empty or null IP hides idText with GONE. The text is still set to that value
                // below.
                ipAddress = profile?.ipAddress
                val ipAddressEmpty = TextUtils.isEmpty(ipAddress)
                if (ipAddressEmpty)
                {
                    dirtyFlags = dirtyFlags or 0x1000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
                ipAddressTemp = if (ipAddressEmpty) View.GONE else View.VISIBLE
            }
        }

        if ((dirtyFlags and 0x408L) != 0L)
        {
            // safeUnbox maps a null followed flag to false, so the action button is GONE unless
            // followed is exactly true.
            val mineContentTemp = ViewDataBinding.safeUnbox(followedBoolean)
            if ((dirtyFlags and 0x100000L) != 0L)
            {
                if (mineContentTemp)
                {
                    dirtyFlags = dirtyFlags or 0x4000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x2000L
                }
            }
            if ((dirtyFlags and 0x408L) != 0L)
            {
                if (mineContentTemp)
                {
                    dirtyFlags = dirtyFlags or 0x40000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x20000L
                }
            }
            intTemp = if (mineContentTemp) View.VISIBLE else View.GONE
        }

        // Runs only when the intro is empty. A followed value of true picks
        // text_holder_intro_empty, while false or null picks text_intro_empty; the string comes
        // from nickText's resources.
        if ((dirtyFlags and 0x100000L) != 0L)
        {
            val mineContentTemp = ViewDataBinding.safeUnbox(followedBoolean)
            if ((dirtyFlags and 0x100000L) != 0L)
            {
                if (mineContentTemp)
                {
                    dirtyFlags = dirtyFlags or 0x4000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x2000L
                }
            }
            if ((dirtyFlags and 0x408L) != 0L)
            {
                if (mineContentTemp)
                {
                    dirtyFlags = dirtyFlags or 0x40000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x20000L
                }
            }
            textIntroEmptyTemp = if (mineContentTemp) {
                this.nickText.resources.getString(R.string.text_holder_intro_empty)
            } else {
                this.nickText.resources.getString(R.string.text_intro_empty)
            }
        }

        if ((dirtyFlags and 0x10000L) != 0L)
        {
            likeCollectCountCountToString = (likeCollectCount?.count ?: 0).toString()
        }
        // A null holder forces "0". With a holder, its count or 0 is used; for example, a count of
        // 12 gives "12". When no like bit is set the value is nulled, and the view write below is
        // skipped as well.
        if ((dirtyFlags and 0x443L) != 0L)
        {
            if (!hasLikeCollectCount)
            {
                likeCollectCountCountToString = 0.toString()
            }
        }
        else {
            likeCollectCountCountToString = null
        }

        // A non-empty intro replaces the placeholder, so the placeholder shows only for a null or
        // empty intro. Example: intro "hi" shows "hi"; a null intro with followed true shows the
        // holder placeholder.
        if ((dirtyFlags and 0x50dL) != 0L)
        {
            if (!profileIntroEmpty) {
                textIntroEmptyTemp = profileIntro
            }
        }
        else {
            textIntroEmptyTemp = null
        }

        if ((dirtyFlags and 0x485L) != 0L)
        {
            if (profileImageAvatarMaskAvatar != null) {
                // The click listener is attached only for a non-null avatar. A null avatar clears
                // any earlier listener.
                this.badgeIcon.setOnClickListener(ClickActionListener(profileImageAvatarMaskAvatar, 0))
            } else {
                this.badgeIcon.setOnClickListener(null)
            }
            ImageBinder.loadImage(badgeIcon, profileImageAvatarMaskAvatar, 12, null, null, null, null)
        }
        // Both layouts take their enabled state from the same flag, in one step.
        if ((dirtyFlags and 0x605L) != 0L)
        {
            this.infoLayout.isEnabled = profileNotBanned
            this.tagLayout.isEnabled = profileNotBanned
        }
        if ((dirtyFlags and 0x408L) != 0L)
        {
            this.actionButton.visibility = intTemp
            VdsAgent.onSetViewVisibility(actionButton, intTemp)
        }
        if ((dirtyFlags and 0x421L) != 0L)
        {
            TextBindingAdapter.setText(fansText, fanCount)
        }
        if ((dirtyFlags and 0x411L) != 0L)
        {
            TextBindingAdapter.setText(followingText, followCount)
        }
        if ((dirtyFlags and 0x50dL) != 0L)
        {
            TextBindingAdapter.setText(nickText, textIntroEmptyTemp)
        }
        // Visibility is applied before the text. With an empty IP, the view is hidden and its text
        // is set to that empty value.
        if ((dirtyFlags and 0x401L) != 0L)
        {
            this.idText.visibility = ipAddressTemp
            VdsAgent.onSetViewVisibility(idText, ipAddressTemp)
            TextBindingAdapter.setText(idText, ipAddress)
        }
        if ((dirtyFlags and 0x443L) != 0L)
        {
            TextBindingAdapter.setText(likeText, likeCollectCountCountToString)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Registers the new Profile in slot 0 before storing it, which replaces the observer on any
     * earlier profile. It then marks 0x1 and reports id 35, the id that setVariable uses for it.
     */
    override fun setProfile(Profile: Profile?)
    {
        this.updateRegistration(0, Profile)
        this.profile = Profile
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(35)
        super.requestRebind()
    }
    /**
     * followed is a plain Boolean and is not registered, so its changes arrive only through this
     * setter. The setter marks 0x8, which also falls in the intro and profile-data masks, and
     * reports id 28.
     */
    override fun setFollowed( followed: kotlin.Boolean?)
    {
        this.followed = followed
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }

    /**
     * Variable ids 35 and 28 reach the typed setters. Any other id returns false and leaves the
     * binding unchanged.
     */
    override fun setVariable(variableId : Int , variable : kotlin.Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            35 -> {
                setProfile(variable as Profile?)
            }
            28 -> {
                setFollowed(variable as kotlin.Boolean?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }
    /**
     * Maps the seven views without binding expressions to indices 10 through 16 of the bindings
     * array.
     */
    companion object {
        @JvmField
        val sViewsWithIds : SparseIntArray? =  SparseIntArray ().apply {
            put(R.id.image_profile_avatar_mask, 10)
            put(R.id.text_profile_nickname, 11)
            put(R.id.line_profile_follow, 12)
            put(R.id.line_fan_collect, 13)
            put(R.id.layout_profile_like_collect, 14)
            put(R.id.follow_button, 15)
            put(R.id.profile_whisper_button, 16)
        }
    }
}
