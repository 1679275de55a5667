package app.binding3

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.binding.TextBindingAdapter
import app.click3.IndexedClickListener
import androidx.core.content.ContextCompat
import app.ui.binding.ImageBinder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.badge.list.BadgeListActivity
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.main.AuthorViewModel
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import com.normelix.gartalor.ui.profile.avatar.data.UserMedalDetail

class AuthorHeaderBindingImpl : ProfileHeaderBinding4, IndexedClickListener.OnIndexedClickListener {

    /**
     * Bit set of pending changes read by executeBindings. 0x1 marks the author's profile, 0x2 the
     * profile, 0x4 the worn badge, 0x8 the author, 0x10 the view model, 0x20 and 0x40 profile
     * fields 4 and 32, 0x80 badge field 12, and 0x100 a full rebind. It starts at -1 so a binding
     * counts as pending until invalidateAll narrows it to 0x100.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Each of the five listeners forwards clicks to onIndexedClick with its own source id, so one
     * handler serves every clickable view.
     */
    @JvmField
    val mCallback1: IndexedClickListener

    @JvmField
    val mCallback5: IndexedClickListener

    @JvmField
    val mCallback3: IndexedClickListener

    @JvmField
    val mCallback4: IndexedClickListener

    @JvmField
    val mCallback2: IndexedClickListener

    /**
     * Maps 11 view slots from the layout: indexes 0 to 7 go to the superclass, and 8 to 10 come
     * from sViewsWithIds.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds)
    )

    // Takes the views mapped once by the public constructor.
    private constructor(
        bindingComponent: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, view,
        bindings[7] as AppCompatImageView,
        bindings[1] as AppCompatImageView,
        bindings[0] as ConstraintLayout,
        bindings[5] as LinearLayoutCompat,
        bindings[3] as LinearLayoutCompat,
        bindings[6] as TextView,
        bindings[4] as TextView,
        bindings[2] as TextView
    ) {
        // Clears the tags that mapBindings used to find these views.
        avatarView.setTag(null)
        backgroundView.setTag(null)
        cardLayout.setTag(null)
        followLayout.setTag(null)
        statsLayout.setTag(null)
        nameView.setTag(null)
        bioView.setTag(null)
        locationView.setTag(null)
        // Lets data binding look up this binding from its root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // The listeners must exist before invalidateAll, because the first executeBindings
        // attaches them.
        mCallback1 = IndexedClickListener(this, 1)
        mCallback5 = IndexedClickListener(this, 5)
        mCallback3 = IndexedClickListener(this, 3)
        mCallback4 = IndexedClickListener(this, 4)
        mCallback2 = IndexedClickListener(this, 2)
        // Sets only the 0x100 bit, and every mask in executeBindings includes 0x100, so the first
        // pass runs every branch.
        invalidateAll()
    }

    /**
     * Works in two stages. It first widens the snapshot of dirty bits with derived bits such as
     * 0x400, 0x10000 and 0x40000 for profile null or non-null. It then reads only the values whose
     * bits are set and writes only the views whose masks match. For example, setProfile with a
     * non-null profile gives 0x2, which adds 0x400, 0x10000 and 0x40000. The nick, badge and
     * avatar are then bound, but the card and author texts are left unchanged.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val profile = mProfile
        val authorBean = mAuthor
        var profileNotNull = false
        // 0x1e6 covers the bits that depend on the profile: 0x2, 0x4, 0x20, 0x40, 0x80 and 0x100.
        // An author-only change (0x8) skips this block.
        if (dirtyFlags and 0x1e6L != 0L) {
            profileNotNull = profile != null
            if (dirtyFlags and 0x142L != 0L) {
                if (profileNotNull) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
            if (dirtyFlags and 0x186L != 0L) {
                if (profileNotNull) {
                    dirtyFlags = dirtyFlags or 0x10000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8000L
                }
            }
            if (dirtyFlags and 0x122L != 0L) {
                if (profileNotNull) {
                    dirtyFlags = dirtyFlags or 0x40000L
                } else {
                    dirtyFlags = dirtyFlags or 0x20000L
                }
            }
        }
        // 0x109 means the author, its profile or a full rebind. 0x108 below leaves out 0x1, so a
        // change inside the author's profile updates only the card's visibility, not the texts.
        val authorFlags = dirtyFlags and 0x109L
        var cardVisibility = View.VISIBLE
        var followDesc: String? = null
        var followCountText: String? = null
        if (authorFlags != 0L) {
            val authorProfile = authorBean?.profile
            // Watches the author's profile in slot 0, so its changes come back through
            // onFieldChange as bit 0x1.
            updateRegistration(0, authorProfile)
            val authorProfileNotNull = authorProfile != null
            if (authorFlags != 0L) {
                dirtyFlags = dirtyFlags or if (authorProfileNotNull) 0x1000L else 0x800L
            }
            // The card stays VISIBLE by default and is hidden with GONE when the author has no
            // profile.
            cardVisibility = if (authorProfileNotNull) View.VISIBLE else View.GONE
            if (dirtyFlags and 0x108L != 0L && authorBean != null) {
                followDesc = authorBean.fanCountDesc
                followCountText = authorBean.followCountDesc
            }
        }
        val authorAvatar = if (dirtyFlags and 0x40000L != 0L && profile != null) profile.avatar else null
        var nameText = if (dirtyFlags and 0x400L != 0L && profile != null) profile.nick else null
        var authorBadgeDetail: UserMedalDetail? = null
        var isBadgeAvailable = false
        if (dirtyFlags and 0x10000L != 0L) {
            authorBadgeDetail = profile?.badgeWorn
            // Slot 2 follows the worn badge, so a change to it sets 0x4 or 0x80 through
            // onBadgeFlagChange.
            updateRegistration(2, authorBadgeDetail)
            isBadgeAvailable = authorBadgeDetail != null
        }
        // Clears the nick when its mask did not fire or the profile is null, so a stale value is
        // never written.
        if (dirtyFlags and 0x142L == 0L || !profileNotNull) {
            nameText = null
        }
        var isBadgeVisible = false
        val badgeFlags = dirtyFlags and 0x186L
        if (badgeFlags != 0L) {
            if (profileNotNull) {
                isBadgeVisible = isBadgeAvailable
            }
            // The badge counts as visible only when the profile is non-null and it wears a badge.
            // 0x4000 then triggers the cover lookup below.
            if (isBadgeVisible) {
                dirtyFlags = dirtyFlags or 0x4000L
            } else {
                dirtyFlags = dirtyFlags or 0x2000L
            }
        }
        val avatarFlags = dirtyFlags and 0x122L
        val imageUrl = if (avatarFlags != 0L && profileNotNull) authorAvatar else null
        var backgroundImage: String? = null
        // Reads badgeWorn again from the profile, because the earlier read happens only when
        // 0x10000 is set.
        if (dirtyFlags and 0x4000L != 0L) {
            if (profile != null) {
                authorBadgeDetail = profile.badgeWorn
            }
            updateRegistration(2, authorBadgeDetail)
            backgroundImage = authorBadgeDetail?.cover
        }
        val badgeImageFlags = dirtyFlags and 0x186L
        // The cover URL is passed only while the badge is visible. Otherwise null goes to the
        // loader, and the default badge drawable is given as well.
        val authorBadgeUrl = if (badgeImageFlags != 0L && isBadgeVisible) backgroundImage else null
        // Listeners are attached only on a full rebind, since they never change afterwards.
        if (dirtyFlags and 0x100L != 0L) {
            avatarView.setOnClickListener(mCallback5)
            backgroundView.setOnClickListener(mCallback2)
            cardLayout.setOnClickListener(mCallback1)
            followLayout.setOnClickListener(mCallback4)
            statsLayout.setOnClickListener(mCallback3)
        }
        if (badgeImageFlags != 0L) {
            ImageBinder.loadImage(
                avatarView,
                authorBadgeUrl,
                null,
                ContextCompat.getDrawable(
                    avatarView.context,
                    R.drawable.ic_badge_default_image
                ),
                null,
                null,
                null
            )
        }
        // Loads the profile avatar URL, or null when there is no profile, into backgroundView.
        if (avatarFlags != 0L) {
            ImageBinder.loadImage(backgroundView, imageUrl, 8, null, null, null, null)
        }
        if (dirtyFlags and 0x109L != 0L) {
            cardLayout.setVisibility(cardVisibility)
            // Reports the visibility change to the VdsAgent SDK after it is applied.
            VdsAgent.onSetViewVisibility(cardLayout, cardVisibility)
        }
        if (dirtyFlags and 0x108L != 0L) {
            // nameView receives fanCountDesc and bioView receives followCountDesc.
            TextBindingAdapter.setText(nameView, followDesc)
            TextBindingAdapter.setText(bioView, followCountText)
        }
        if (dirtyFlags and 0x142L != 0L) {
            // locationView receives the profile nick.
            TextBindingAdapter.setText(locationView, nameText)
        }
    }

    /**
     * Locks so that it does not read mid-update from a setter on another thread.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Slot 0 handles only field id 0, so other fields of the author's profile cause no rebind. It
     * returns true only when a bit was set.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> return onProfileFlagChange(fieldId)
            2 -> return onBadgeFlagChange(fieldId)
        }
        return false
    }

    /**
     * Field ids other than 0, 4 and 32 are ignored and return false.
     */
    fun onProfileFlagChange(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        } else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        } else if (fieldId == 32) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Only field ids 0 and 12 count. Field 12 sets 0x80, which is included in the 0x1e6, 0x186
     * masks for the badge.
     */
    fun onBadgeFlagChange(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        } else if (fieldId == 12) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    override fun setProfile(profile: ProfileData?) {
        // Moves the slot 1 listener to the new profile before storing it, so changes from the old
        // profile stop setting bits.
        updateRegistration(1, profile)
        mProfile = profile
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        // Variable id 35 is the same id that setVariable sends to setProfile.
        notifyPropertyChanged(35)
        requestRebind()
    }

    /**
     * Unlike setProfile, this registers no listener. Only the author's profile is watched, and
     * that happens in executeBindings under slot 0.
     */
    override fun setAuthor(author: AuthorBean?) {
        mAuthor = author
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Setting the view model alters no view. It only makes the click handlers act, since each one
     * checks mViewModel first.
     */
    override fun setViewModel(viewModel: AuthorViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    /**
     * Returns false for unknown ids, so the caller can tell the variable belongs elsewhere.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (35 == variableId) {
            setProfile(variable as ProfileData?)
        } else if (1 == variableId) {
            setAuthor(variable as AuthorBean?)
        } else if (46 == variableId) {
            setViewModel(variable as AuthorViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The source ids match the IndexedClickListener ids from the constructor: 1 is the card, 2 the
     * background, 3 the stats, 4 follow and 5 the avatar. Every click is ignored until a view
     * model is set.
     */
    override fun onIndexedClick(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                val localViewModel = this.mViewModel
                if (localViewModel != null) {
                    AuthorViewModel.openProfile(view)
                }
            }
            2 -> {
                val localViewModel2 = this.mViewModel
                if (localViewModel2 != null) {
                    AuthorViewModel.openProfile(view)
                }
            }
            3 -> {
                val localViewModel3 = this.mViewModel
                if (localViewModel3 != null) {
                    AuthorViewModel.trackFollowClick(1, view)
                }
            }
            4 -> {
                val localViewModel4 = this.mViewModel
                if (localViewModel4 != null) {
                    AuthorViewModel.trackFollowClick(2, view)
                }
            }
            5 -> {
                val localViewModel5 = this.mViewModel
                if (localViewModel5 != null) {
                    // Starts BadgeListActivity from the clicked view's context. No extras are
                    // passed.
                    val context: Context = view.context
                    context.startActivity(Intent(context, BadgeListActivity::class.java))
                }
            }
        }
    }

    companion object {
        /**
         * Views that have ids but no bound values, mapped to slots 8 to 10 of the bindings array.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.image_author_profile_avatar_mask, 8)
            sViewsWithIds.put(R.id.layout_author_profile_follow_line, 9)
            sViewsWithIds.put(R.id.image_author_profile_arrow, 10)
        }
    }
}
