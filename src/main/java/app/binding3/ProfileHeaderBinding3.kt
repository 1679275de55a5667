/*
 * Binds a Profile and a nullable followed flag onto a profile header layout. Most of its views are
 * passed to ProfileInfoBinding, and one avatar widget is kept here. Setters and observable-field
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes those
 * bits, derives values, and writes only the views whose masks are hit. Within a pass, derived high
 * bits in local copies of both flag words decide which later values get read. Because of this, tag
 * list indexes and nested objects are read only after the size and null checks that set those
 * bits.
 */
package app.binding3

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.color.ColorUtils
import app.ui.binding.ImageBinder
import app.ui.binding.TextStyler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.profile.ProfileActionButton
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.ui.profile.avatar.data.Decorators
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCover
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import com.normelix.gartalor.ui.profile.avatar.data.RecommendTag
import com.normelix.gartalor.ui.profile.avatar.data.RecommendTags
import com.normelix.gartalor.ui.profile.avatar.data.TopicContentCreatorTag
import com.normelix.gartalor.view.AvatarWidgetView
import com.normelix.gartalor.view.NickCreatorWidgetView
import com.normelix.gartalor.view.bean.BasicUserNickAvatarData

/**
 * The private constructor receives the mapped view array and casts fixed slots into the parent's
 * parameters. Slot positions must match the indexes produced by mapBindings and sViewsWithIds, or
 * the casts hit the wrong views.
 */
class ProfileHeaderBinding3 private constructor(
    component: DataBindingComponent?, v: View,
    os: Array<Any?>
) : ProfileInfoBinding(
    component, v, os[27] as ProfileFollowButton?, os[2] as AppCompatImageView?,
    os[5] as AppCompatImageView?, os[22] as LinearLayoutCompat?, os[6] as TextView?, os[1] as AppCompatImageView?,
    os[10] as LinearLayoutCompat?, os[8] as LinearLayoutCompat?, os[25] as View?, os[4] as NickCreatorWidgetView?,
    os[24] as LinearLayoutCompat?, os[26] as LinearLayoutCompat?, os[12] as ProfileActionButton?,
    os[28] as ImageView?, os[14] as AppCompatImageView?, os[13] as ConstraintLayout?, os[15] as TextView?,
    os[16] as TextView?, os[17] as TextView?, os[18] as TextView?, os[19] as TextView?, os[20] as TextView?,
    os[29] as TextView?, os[30] as AppCompatImageView?, os[11] as TextView?, os[9] as TextView?,
    os[7] as TextView?
) {
    /**
     * The low 11 bits record which input changed. 0x1 is the profile, 0x2 is the whole profile
     * data object, 0x4 is followed, and 0x8 and 0x10 are the two count fields. 0x20 through 0x200
     * are single profile data fields, and 0x400 means everything. Higher bits only ever appear on
     * the local copy inside executeBindings. Always read and written under synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * invalidateAll and every pass reset this word to 0. Inside executeBindings, its local copy
     * carries derived bits for decorators, cover, recommend tags and the tag slots.
     */
    @JvmField
    var mDirtyFlags2: Long

    /**
     * Slot 3 of the mapped views. It is not passed to the parent, so this class sets its
     * visibility and frame itself.
     */
    @JvmField
    val avatarWidgetView: AvatarWidgetView

    /**
     * mapBindings fills 32 slots. Ids listed in sViewsWithIds land in slots 21–31, and the
     * remaining slots come from the layout's binding tags.
     */
    constructor(v: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, v, ViewDataBinding.mapBindings(
            bindingComponent,
            v,
            32,
            null,
            sViewsWithIds
        )
    )

    /**
     * Clears the binding tags on the bound views and registers this binding on the root view. It
     * ends with invalidateAll so that the first pass writes every view.
     */
    init {
        // Set to -1 here, but invalidateAll at the end of this block replaces the two words with
        // 0x400 and 0.
        mDirtyFlags2 = -1L
        genderIcon.tag = null
        levelIcon.tag = null
        nickText.tag = null
        verifiedIcon.tag = null
        bioLayout.tag = null
        statsLayout.tag = null
        (os[0] as ConstraintLayout).tag = null
        avatarWidgetView = os[3] as AvatarWidgetView
        avatarWidgetView.tag = null
        creatorWidget.tag = null
        actionButton.tag = null
        backgroundImage.tag = null
        infoLayout.tag = null
        idText.tag = null
        followingCount.tag = null
        fansCount.tag = null
        likeCount.tag = null
        birthdayText.tag = null
        cityText.tag = null
        ageText.tag = null
        heightText.tag = null
        jobText.tag = null
        // Storing the binding under the dataBinding tag on the root lets the data binding library
        // find it again from the view.
        v.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Runs in two phases. First it derives values for the dirty masks, then it writes views under
     * the same masks. A value left null or 0 in the first phase is therefore never written while
     * its mask is clear.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        var dirtyFlags2 = 0L
        // Snapshot and clear under the lock. A change arriving during the pass sets fresh bits for
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags2 = mDirtyFlags2
            mDirtyFlags2 = 0L
        }
        val profile: Profile? = this.profile
        val followed: Boolean? = this.followed
        var recommendTag: RecommendTags? = null
        var hasRecommendTag = false
        var profileData: ProfileData? = null
        var decorators: Decorators? = null
        var hasDecorators = false
        var avatarUrl: String? = null
        var hasProfileData = false
        var introEmpty = false
        var ipAddressVisibility = 0
        var ipAddress: String? = null
        var userId: String? = null
        var creatorIcon: String? = null
        var avatarFrame: AvatarFrame? = null
        var creatorAction: String? = null
        var intro: String? = null
        var nick: String? = null
        var fanCountText: String? = null
        var followCountText: String? = null
        var avatarFrameVisibility = 0
        var notBanned = false

        // read profile values
        if ((dirtyFlags and 0x7ffL) != 0L) {
            // Mask 0x411 covers the profile, the fan count field and a full invalidate. A null
            // profile or a null count yields "0".
            if ((dirtyFlags and 0x411L) != 0L) {
                fanCountText = (profile?.fanCount ?: 0).toString()
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                if (profile != null) {
                    ipAddress = profile.ipAddress
                    recommendTag = profile.recommendTag
                }
                // An empty or null IP address gives GONE. Whether a recommend tag exists picks
                // which bits are set, and those bits later allow reading the inviter and the tag
                // list.
                val ipAddressEmpty = TextUtils.isEmpty(ipAddress)
                hasRecommendTag = recommendTag != null
                dirtyFlags = dirtyFlags or (if (ipAddressEmpty) 0x1000000000000L else 0x800000000000L)
                if ((dirtyFlags and 0x401L) != 0L) {
                    if (hasRecommendTag) {
                        dirtyFlags = dirtyFlags or 0x4000L
                        dirtyFlags2 = dirtyFlags2 or 0x40000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x2000L
                        dirtyFlags2 = dirtyFlags2 or 0x20000L
                    }
                }
                ipAddressVisibility = if (ipAddressEmpty) View.GONE else View.VISIBLE
            }
            // 0x7e7 covers every input that depends on profile data. updateRegistration listens to
            // the current ProfileData, so its field changes reach onFieldChange as local field 1.
            // Registering a new object replaces the earlier listener.
            if ((dirtyFlags and 0x7e7L) != 0L) {
                profileData = profile?.profile
                updateRegistration(1, profileData)
                if ((dirtyFlags and 0x403L) != 0L) {
                    // Decorators supply the creator badge icon and action, and the avatar frame. A
                    // missing frame makes avatarWidgetView GONE. Bit 1024 in the second word marks
                    // that decorators exist, which later permits reading the cover.
                    var topicContentCreatorTag: TopicContentCreatorTag? = null
                    if (profileData != null) {
                        userId = profileData.userId
                        decorators = profileData.decorators
                    }
                    if (decorators != null) {
                        topicContentCreatorTag = decorators.topicContentCreatorTag
                        avatarFrame = decorators.avatarFrame
                    }
                    hasDecorators = decorators != null
                    dirtyFlags2 = dirtyFlags2 or (if (hasDecorators) 1024L else 512L)
                    if (topicContentCreatorTag != null) {
                        creatorAction = topicContentCreatorTag.action
                        creatorIcon = topicContentCreatorTag.icon
                    }
                    val avatarFrameMissing = avatarFrame == null
                    dirtyFlags2 = dirtyFlags2 or (if (avatarFrameMissing) 64L else 32L)
                    avatarFrameVisibility = if (avatarFrameMissing) View.GONE else View.VISIBLE
                }
                // Stays null when profile data is missing, so the image loader then receives null.
                avatarUrl = if ((dirtyFlags and 0x423L) != 0L && profileData != null) profileData.avatar else null
                if ((dirtyFlags and 0x443L) != 0L && profileData != null) {
                    nick = profileData.nick
                }
                // When profile data is present, these two bits enable the gender read below.
                // Without profile data, gender is never read and the icon stays hidden.
                if ((dirtyFlags and 0x483L) != 0L) {
                    hasProfileData = profileData != null
                    dirtyFlags = if (hasProfileData) {
                        dirtyFlags or 0x4000000000000L or 0x10000000000000L
                    } else {
                        dirtyFlags or 0x2000000000000L or 0x8000000000000L
                    }
                }
                // Mask 0x507 includes bit 0x4. A change to followed alone therefore recomputes
                // intro, because the empty-intro placeholder depends on followed.
                if ((dirtyFlags and 0x507L) != 0L) {
                    if (profileData != null) {
                        intro = profileData.intro
                    }
                    introEmpty = TextUtils.isEmpty(intro)
                    dirtyFlags = dirtyFlags or (if (introEmpty) 0x4000000000L else 0x2000000000L)
                }
                // A null profile data or a null ban both count as not banned, which leaves the two
                // layouts enabled.
                if ((dirtyFlags and 0x603L) != 0L) {
                    notBanned = !(profileData?.ban ?: false)
                }
            }
            if ((dirtyFlags and 0x409L) != 0L) {
                followCountText = (profile?.followCount ?: 0).toString()
            }
        }

        var actionButtonVisibility = 0
        // safeUnbox turns a null followed into false, so null hides the action button.
        if ((dirtyFlags and 0x404L) != 0L) {
            val isFollowed = ViewDataBinding.safeUnbox(followed)
            // Bit 0x4000000000 was set above only when the intro is empty.
            if ((dirtyFlags and 0x4000000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isFollowed) 0x100000L else 0x80000L)
            }
            if ((dirtyFlags and 0x404L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isFollowed) 0x10000000L else 0x8000000L)
            }
            actionButtonVisibility = if (isFollowed) View.VISIBLE else View.GONE
        }

        var cover: ProfileCover? = null
        var hasCover = false
        // Bit 0x400 of the second word is set only when decorators exist, so cover is read only
        // from a non-null decorators.
        if ((dirtyFlags2 and 0x400L) != 0L) {
            if (decorators != null) {
                cover = decorators.cover
            }
            hasCover = cover != null
        }

        var showGender = false
        var useBoyIcon = false
        // Examples: gender 2 shows the icon and picks the boy drawable. Gender 1 shows the icon
        // with the girl drawable. Gender 0 or null hides the icon.
        if ((dirtyFlags and 0x14000000000000L) != 0L) {
            val gender = profileData?.gender ?: 0
            showGender = (dirtyFlags and 0x4000000000000L) != 0L && gender > 0
            useBoyIcon = (dirtyFlags and 0x10000000000000L) != 0L && gender == 2
        }

        var inviterUser: BasicUserNickAvatarData? = null
        var hasInviter = false
        // Bit 0x4000 is set only when a recommend tag exists.
        if ((dirtyFlags and 0x4000L) != 0L) {
            if (recommendTag != null) {
                inviterUser = recommendTag.inviterUser
            }
            hasInviter = inviterUser != null
        }

        var tags: List<RecommendTag>? = null
        var hasTags = false
        // Bit 0x40000 of the second word is also set only when a recommend tag exists.
        if ((dirtyFlags2 and 0x40000L) != 0L) {
            if (recommendTag != null) {
                tags = recommendTag.tags
            }
            hasTags = tags != null
        }

        // placeholder shown when the intro is empty
        var introPlaceholder: String? = null
        // Example: an empty intro with followed true uses text_holder_intro_empty. An empty intro
        // with followed false or null uses text_intro_empty.
        if ((dirtyFlags and 0x4000000000L) != 0L) {
            val isFollowed = ViewDataBinding.safeUnbox(followed)
            dirtyFlags = dirtyFlags or (if (isFollowed) 0x100000L else 0x80000L)
            if ((dirtyFlags and 0x404L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isFollowed) 0x10000000L else 0x8000000L)
            }
            introPlaceholder = jobText.resources.getString(
                if (isFollowed) R.string.text_holder_intro_empty else R.string.text_intro_empty
            )
        }

        // The inviter's nick and avatar are shown only when there is a recommend tag and an
        // inviter. A missing recommend tag also clears hasTags.
        var showInviter = false
        if ((dirtyFlags and 0x401L) != 0L) {
            showInviter = if (hasRecommendTag) hasInviter else false
            if (!hasRecommendTag) {
                hasTags = false
            }
            dirtyFlags = if (showInviter) {
                dirtyFlags or 0x400000000L or 0x400000000000000L
            } else {
                dirtyFlags or 0x200000000L or 0x200000000000000L
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                if (hasTags) {
                    dirtyFlags = dirtyFlags or 0x1000L or 0x4000000L or 0x40000000L or 0x10000000000L
                    dirtyFlags2 = dirtyFlags2 or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L or 0x2000000L or 0x20000000L or 0x8000000000L
                    dirtyFlags2 = dirtyFlags2 or 0x800L
                }
            }
        } else {
            hasTags = false
        }

        // An empty or null intro is replaced by the placeholder. When the mask is clear, intro is
        // dropped because jobText is not written.
        if ((dirtyFlags and 0x507L) != 0L) {
            if (introEmpty) {
                intro = introPlaceholder
            }
        } else {
            intro = null
        }

        var genderIconVisibility = 0
        var genderDrawable: Drawable? = null
        // Missing profile data forces both flags false. Even then a drawable is still chosen, the
        // girl icon, but levelIcon is GONE.
        if ((dirtyFlags and 0x483L) != 0L) {
            if (!hasProfileData) {
                showGender = false
            }
            if (!hasProfileData) {
                useBoyIcon = false
            }
            dirtyFlags = dirtyFlags or (if (showGender) 0x400000L else 0x200000L)
            if ((dirtyFlags and 0x483L) != 0L) {
                dirtyFlags2 = dirtyFlags2 or (if (useBoyIcon) 0x10000L else 0x8000L)
            }
            genderIconVisibility = if (showGender) View.VISIBLE else View.GONE
            genderDrawable = AppCompatResources.getDrawable(
                levelIcon.context,
                if (useBoyIcon) R.drawable.profile_boy_icon else R.drawable.profile_girl_icon
            )
        }

        // A missing decorators forces hasCover false. Bit 16 of the second word then gates reading
        // the cover URL.
        if ((dirtyFlags and 0x403L) != 0L) {
            if (!hasDecorators) {
                hasCover = false
            }
            dirtyFlags2 = dirtyFlags2 or (if (hasCover) 16L else 8L)
        } else {
            hasCover = false
        }

        var coverUrl: String? = null
        if ((dirtyFlags2 and 0x10L) != 0L) {
            if (decorators != null) {
                cover = decorators.cover
            }
            if (cover != null) {
                coverUrl = cover.url
            }
        }

        var inviterNickText: String? = null
        var inviterAvatar: String? = null
        // The inviter nick gets a colon appended, so "Ann" becomes "Ann:". These bits are set only
        // when showInviter is true.
        if ((dirtyFlags and 0x400000400000000L) != 0L) {
            if (recommendTag != null) {
                inviterUser = recommendTag.inviterUser
            }
            if ((dirtyFlags and 0x400000000L) != 0L) {
                inviterNickText = inviterUser?.nick + ":"
            }
            if ((dirtyFlags and 0x400000000000000L) != 0L && inviterUser != null) {
                inviterAvatar = inviterUser.avatar
            }
        }

        // which of the five recommend tags exist
        var hasFourthTag = false
        var hasFirstTag = false
        var hasSecondTag = false
        var hasFifthTag = false
        var hasThirdTag = false
        // Slot n exists when the list holds more than n-1 tags. For example, three tags make the
        // first three true and the last two false. These size checks, through the bits set below,
        // keep the later get(0) to get(4) calls within range.
        if ((dirtyFlags and 0x10044001000L) != 0L || (dirtyFlags2 and 0x1000L) != 0L) {
            if (recommendTag != null) {
                tags = recommendTag.tags
            }
            val tagCount = tags?.size ?: 0
            hasFifthTag = (dirtyFlags2 and 0x1000L) != 0L && tagCount > 4
            hasSecondTag = (dirtyFlags and 0x10000000000L) != 0L && tagCount > 1
            hasFourthTag = (dirtyFlags and 0x4000000L) != 0L && tagCount > 3
            hasFirstTag = (dirtyFlags and 0x40000000L) != 0L && tagCount > 0
            hasThirdTag = (dirtyFlags and 0x1000L) != 0L && tagCount > 2
        }

        var fourthTagVisibility = 0
        var fifthTagVisibility = 0
        // Without tags every slot is cleared. A hidden inviter gets an empty nick text and an
        // empty avatar string.
        if ((dirtyFlags and 0x401L) != 0L) {
            if (!hasTags) {
                hasThirdTag = false
            }
            if (!hasTags) {
                hasFourthTag = false
            }
            if (!hasTags) {
                hasFirstTag = false
            }
            if (!showInviter) {
                inviterNickText = ""
            }
            if (!hasTags) {
                hasSecondTag = false
            }
            if (!showInviter) {
                inviterAvatar = ""
            }
            if (!hasTags) {
                hasFifthTag = false
            }
            // For each slot, only the present branch sets the bits that the text, background and
            // text color reads below test. A missing slot is therefore never indexed.
            if (hasThirdTag) {
                dirtyFlags = dirtyFlags or 0x4000000000000000L
                dirtyFlags2 = dirtyFlags2 or 0x100L or 0x1000000L
            } else {
                dirtyFlags = dirtyFlags or 0x2000000000000000L
                dirtyFlags2 = dirtyFlags2 or 0x80L or 0x800000L
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                dirtyFlags = if (hasFourthTag) {
                    dirtyFlags or 0x10000L or 0x100000000L or 0x40000000000L or 0x40000000000000L
                } else {
                    dirtyFlags or 0x8000L or 0x80000000L or 0x20000000000L or 0x20000000000000L
                }
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                if (hasFirstTag) {
                    dirtyFlags = dirtyFlags or 0x40000L or 0x100000000000L or 0x100000000000000L
                    dirtyFlags2 = dirtyFlags2 or 4L
                } else {
                    dirtyFlags = dirtyFlags or 0x20000L or 0x80000000000L or 0x80000000000000L
                    dirtyFlags2 = dirtyFlags2 or 2L
                }
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                if (hasSecondTag) {
                    dirtyFlags = dirtyFlags or 0x1000000000L or 0x1000000000000000L
                    dirtyFlags2 = dirtyFlags2 or 1L
                } else {
                    dirtyFlags = dirtyFlags or 0x800000000L or 0x800000000000000L or Long.MIN_VALUE
                }
            }
            if ((dirtyFlags and 0x401L) != 0L) {
                if (hasFifthTag) {
                    dirtyFlags = dirtyFlags or 0x400000000000L
                    dirtyFlags2 = dirtyFlags2 or 0x4000L or 0x100000L or 0x400000L
                } else {
                    dirtyFlags = dirtyFlags or 0x200000000000L
                    dirtyFlags2 = dirtyFlags2 or 0x2000L or 0x80000L or 0x200000L
                }
            }
            // Only the fourth and fifth tag views get a visibility here. The first three just
            // receive empty text when their tag is missing.
            fourthTagVisibility = if (hasFourthTag) View.VISIBLE else View.GONE
            fifthTagVisibility = if (hasFifthTag) View.VISIBLE else View.GONE
        } else {
            inviterNickText = null
            inviterAvatar = null
            hasThirdTag = false
            hasFifthTag = false
            hasSecondTag = false
            hasFirstTag = false
            hasFourthTag = false
        }

        // The cover URL is passed only when a cover exists. Otherwise the loader gets null and
        // shows the default cover drawable.
        val coverImageUrl = if ((dirtyFlags and 0x403L) != 0L && hasCover) coverUrl else null
        // Bit 4 of the second word means a first tag exists. hasInviter is then re-read from the
        // recommend tag's inviter.
        if ((dirtyFlags2 and 4L) != 0L) {
            hasInviter = (if (recommendTag != null) recommendTag.inviterUser else inviterUser) != null
        }

        // text and colors of the recommend tags
        var firstTagText: String? = null
        var firstTagBgColor = 0
        var firstTagTextColor = 0
        var secondTagText: String? = null
        var secondTagBgColor = 0
        var secondTagTextColor = 0
        var thirdTagText: String? = null
        var thirdTagBgColor = 0
        var thirdTagTextColor = 0
        var fourthTagText: String? = null
        var fourthTagBgColor = 0
        var fourthTagTextColor = 0
        var fifthTagText: String? = null
        var fifthTagBgColor = 0
        var fifthTagTextColor = 0
        // This mask is the union of every per-slot bit. Each inner block reads its index only when
        // one of that slot's bits is set.
        if ((dirtyFlags and 0x5140541100040000L) != 0L || (dirtyFlags2 and 0x1104101L) != 0L) {
            val tagList = if (recommendTag != null) recommendTag.tags else tags
            if ((dirtyFlags and 0x100100000040000L) != 0L) {
                val tag = tagList?.get(0)
                firstTagText = if ((dirtyFlags and 0x40000L) != 0L && tag != null) tag.text else null
                if ((dirtyFlags and 0x100000000000000L) != 0L) {
                    // Each background color is computed with ColorUtils.parseColorOrDefault, which
                    // receives the fixed default color first and the tag's color string second.
                    // Text colors use -1 as that first value.
                    firstTagBgColor = ColorUtils.parseColorOrDefault(Color.parseColor("#8568E0"), tag?.bgColor)
                }
                if ((dirtyFlags and 0x100000000000L) != 0L) {
                    firstTagTextColor = ColorUtils.parseColorOrDefault(-1, tag?.textColor)
                }
            }
            if ((dirtyFlags and 0x4000000000000000L) != 0L || (dirtyFlags2 and 0x1000100L) != 0L) {
                val tag = tagList?.get(2)
                if ((dirtyFlags and 0x4000000000000000L) != 0L) {
                    thirdTagBgColor = ColorUtils.parseColorOrDefault(Color.parseColor("#8568E0"), tag?.bgColor)
                }
                if ((dirtyFlags2 and 0x1000000L) != 0L && tag != null) {
                    thirdTagText = tag.text
                }
                if ((dirtyFlags2 and 0x100L) != 0L) {
                    thirdTagTextColor = ColorUtils.parseColorOrDefault(-1, tag?.textColor)
                }
            }
            if ((dirtyFlags and 0x1000001000000000L) != 0L || (dirtyFlags2 and 1L) != 0L) {
                val tag = tagList?.get(1)
                if ((dirtyFlags and 0x1000000000000000L) != 0L) {
                    secondTagBgColor = ColorUtils.parseColorOrDefault(Color.parseColor("#8568E0"), tag?.bgColor)
                }
                if ((dirtyFlags2 and 1L) != 0L) {
                    secondTagTextColor = ColorUtils.parseColorOrDefault(-1, tag?.textColor)
                }
                secondTagText = if ((dirtyFlags and 0x1000000000L) != 0L && tag != null) tag.text else null
            }
            if ((dirtyFlags and 0x40040100000000L) != 0L) {
                val tag = tagList?.get(3)
                if ((dirtyFlags and 0x40000000000000L) != 0L) {
                    fourthTagBgColor = ColorUtils.parseColorOrDefault(Color.parseColor("#8568E0"), tag?.bgColor)
                }
                if ((dirtyFlags and 0x100000000L) != 0L) {
                    fourthTagTextColor = ColorUtils.parseColorOrDefault(-1, tag?.textColor)
                }
                if ((dirtyFlags and 0x40000000000L) != 0L && tag != null) {
                    fourthTagText = tag.text
                }
            }
            if ((dirtyFlags and 0x400000000000L) != 0L || (dirtyFlags2 and 0x104000L) != 0L) {
                val tag = tagList?.get(4)
                if ((dirtyFlags and 0x400000000000L) != 0L) {
                    fifthTagBgColor = ColorUtils.parseColorOrDefault(Color.parseColor("#8568E0"), tag?.bgColor)
                }
                fifthTagText = if ((dirtyFlags2 and 0x4000L) != 0L && tag != null) tag.text else null
                fifthTagTextColor = if ((dirtyFlags2 and 0x100000L) != 0L) {
                    ColorUtils.parseColorOrDefault(-1, tag?.textColor)
                } else {
                    0
                }
            }
        }

        // defaults for missing tags
        var inviterLayoutVisibility = 0
        // A missing slot gets empty text, the fixed default background color and -1 as text color.
        // The inviter row shows only when there is an inviter and at least one tag. For example,
        // an inviter with an empty tag list gives GONE.
        if ((dirtyFlags and 0x401L) != 0L) {
            if (!hasFirstTag) {
                firstTagText = ""
            }
            if (!hasFourthTag) {
                fourthTagTextColor = -1
            }
            if (!hasSecondTag) {
                secondTagText = ""
            }
            if (!hasFourthTag) {
                fourthTagText = ""
            }
            if (!hasFirstTag) {
                firstTagTextColor = -1
            }
            if (!hasFifthTag) {
                fifthTagBgColor = Color.parseColor("#8568E0")
            }
            if (!hasFourthTag) {
                fourthTagBgColor = Color.parseColor("#8568E0")
            }
            if (!hasFirstTag) {
                firstTagBgColor = Color.parseColor("#8568E0")
            }
            if (!hasSecondTag) {
                secondTagBgColor = Color.parseColor("#8568E0")
            }
            if (!hasThirdTag) {
                thirdTagBgColor = Color.parseColor("#8568E0")
            }
            if (!hasSecondTag) {
                secondTagTextColor = -1
            }
            if (!hasFirstTag) {
                hasInviter = false
            }
            if (!hasThirdTag) {
                thirdTagTextColor = -1
            }
            if (!hasFifthTag) {
                fifthTagText = ""
            }
            if (!hasFifthTag) {
                fifthTagTextColor = -1
            }
            if (!hasThirdTag) {
                thirdTagText = ""
            }
            dirtyFlags = dirtyFlags or (if (hasInviter) 0x1000000L else 0x800000L)
            inviterLayoutVisibility = if (hasInviter) View.VISIBLE else View.GONE
        } else {
            // These resets are never written, since the tag views are updated only under the same
            // 0x401 mask.
            secondTagTextColor = 0
            thirdTagText = null
            inviterLayoutVisibility = 0
            firstTagText = null
            firstTagBgColor = 0
            firstTagTextColor = 0
            secondTagText = null
            secondTagBgColor = 0
            thirdTagBgColor = 0
            thirdTagTextColor = 0
            fourthTagText = null
            fourthTagBgColor = 0
            fourthTagTextColor = 0
            fifthTagText = null
            fifthTagBgColor = 0
            fifthTagTextColor = 0
        }

        // genderIcon receives the avatar URL, with 106 as the loader's third argument.
        if ((dirtyFlags and 0x423L) != 0L) {
            ImageBinder.loadImage(genderIcon, avatarUrl, 106, null, null, null, null)
        }
        // levelIcon shows the chosen gender drawable and is hidden when gender is 0 or missing.
        if ((dirtyFlags and 0x483L) != 0L) {
            levelIcon.visibility = genderIconVisibility
            ImageBinder.loadImage(levelIcon, null, null, genderDrawable, null, null, null)
        }
        // nickText shows the IP address. backgroundImage gets the inviter avatar and idText the
        // inviter nick. followingCount, fansCount, likeCount, birthdayText and cityText show tags
        // one to five on rounded backgrounds. VdsAgent.onSetViewVisibility is also called after
        // each visibility change.
        if ((dirtyFlags and 0x401L) != 0L) {
            TextViewBindingAdapter.setText(nickText, ipAddress)
            nickText.visibility = ipAddressVisibility
            VdsAgent.onSetViewVisibility(nickText, ipAddressVisibility)
            ImageBinder.loadImage(backgroundImage, inviterAvatar, 12, null, null, null, null)
            infoLayout.visibility = inviterLayoutVisibility
            VdsAgent.onSetViewVisibility(infoLayout, inviterLayoutVisibility)
            TextViewBindingAdapter.setText(idText, inviterNickText)
            TextViewBindingAdapter.setText(followingCount, firstTagText)
            TextStyler.applyRoundedBackground(followingCount, firstTagBgColor, firstTagTextColor)
            TextViewBindingAdapter.setText(fansCount, secondTagText)
            TextStyler.applyRoundedBackground(fansCount, secondTagBgColor, secondTagTextColor)
            TextViewBindingAdapter.setText(likeCount, thirdTagText)
            TextStyler.applyRoundedBackground(likeCount, thirdTagBgColor, thirdTagTextColor)
            TextViewBindingAdapter.setText(birthdayText, fourthTagText)
            birthdayText.visibility = fourthTagVisibility
            VdsAgent.onSetViewVisibility(birthdayText, fourthTagVisibility)
            TextStyler.applyRoundedBackground(birthdayText, fourthTagBgColor, fourthTagTextColor)
            TextViewBindingAdapter.setText(cityText, fifthTagText)
            cityText.visibility = fifthTagVisibility
            VdsAgent.onSetViewVisibility(cityText, fifthTagVisibility)
            TextStyler.applyRoundedBackground(cityText, fifthTagBgColor, fifthTagTextColor)
        }
        // verifiedIcon loads the cover URL, with ic_profile_header_default_cover as the fallback
        // drawable. avatarWidgetView gets an empty avatar string plus the frame, and creatorWidget
        // gets the user id, badge icon and action.
        if ((dirtyFlags and 0x403L) != 0L) {
            ImageBinder.loadImage(
                verifiedIcon,
                coverImageUrl,
                null,
                AppCompatResources.getDrawable(verifiedIcon.context, R.drawable.ic_profile_header_default_cover),
                null,
                null,
                null
            )
            avatarWidgetView.visibility = avatarFrameVisibility
            VdsAgent.onSetViewVisibility(avatarWidgetView, avatarFrameVisibility)
            avatarWidgetView.setAvatar("", avatarFrame)
            creatorWidget.setUserId(userId)
            creatorWidget.setNickCreatorWidgetUrl(creatorIcon)
            creatorWidget.setNickCreatorWidgetAction(creatorAction)
        }
        // A banned profile disables both layouts, and any other profile enables them.
        if ((dirtyFlags and 0x603L) != 0L) {
            bioLayout.isEnabled = notBanned
            statsLayout.isEnabled = notBanned
        }
        if ((dirtyFlags and 0x443L) != 0L) {
            creatorWidget.setNick(nick)
        }
        // The action button is visible only when followed is true.
        if ((dirtyFlags and 0x404L) != 0L) {
            actionButton.visibility = actionButtonVisibility
            VdsAgent.onSetViewVisibility(actionButton, actionButtonVisibility)
        }
        // ageText shows the fan count, heightText the follow count, and jobText the intro or its
        // placeholder.
        if ((dirtyFlags and 0x411L) != 0L) {
            TextViewBindingAdapter.setText(ageText, fanCountText)
        }
        if ((dirtyFlags and 0x409L) != 0L) {
            TextViewBindingAdapter.setText(heightText, followCountText)
        }
        if ((dirtyFlags and 0x507L) != 0L) {
            TextViewBindingAdapter.setText(jobText, intro)
        }
    }

    /**
     * True while any input bit is still waiting for a pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L || mDirtyFlags2 != 0L
        }
    }

    /**
     * Bit 0x400 lies in every apply mask, so the next pass writes all views. requestRebind
     * schedules that pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L
            mDirtyFlags2 = 0L
        }
        requestRebind()
    }

    /**
     * Local field 0 is the Profile registered in setProfile, and local field 1 is the ProfileData
     * registered in executeBindings. Profile fields 0, 21 and 17 map to bits 0x1, 0x8 and 0x10.
     * Any other id returns false and triggers no rebind.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            return onChangeProfileData(fieldId)
        }
        // changes of the profile itself
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
            21 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
            17 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
            else -> return false
        }
        return true
    }

    /**
     * Ids 35 and 28 match those the setters pass to notifyPropertyChanged. Any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, eValue: Any?): Boolean {
        if (35 == variableId) {
            setProfile(eValue as Profile?)
        } else if (28 == variableId) {
            setFollowed(eValue as Boolean?)
        } else {
            return false
        }
        return true
    }

    /**
     * Marks only bit 0x4, which reaches the action button and the intro text masks.
     */
    override fun setFollowed(eValue: Boolean?) {
        followed = eValue
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Registration comes first, so the listener moves from the old profile to the new one. Bit 0x1
     * touches every profile-derived mask.
     */
    override fun setProfile(eValue: Profile?) {
        updateRegistration(0, eValue)
        profile = eValue
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(35)
        requestRebind()
    }

    /**
     * Field 0 marks the whole data object. Fields 4, 32, 23, 26 and 7 map to the avatar, nick,
     * gender, intro and ban masks: 0x423, 0x443, 0x483, 0x507 and 0x603.
     */
    fun onChangeProfileData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
            return true
        }
        if (fieldId == 4) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
            return true
        }
        if (fieldId == 32) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x40L }
            return true
        }
        if (fieldId == 23) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x80L }
            return true
        }
        if (fieldId == 26) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x100L }
            return true
        }
        if (fieldId == 7) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x200L }
            return true
        }
        return false
    }

    /**
     * sViewsWithIds maps view ids to slots 21–31 for mapBindings. These are the views located by
     * id rather than by binding tag.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.image_profile_avatar_mask, 21)
            sViewsWithIds.put(R.id.info_ll, 22)
            sViewsWithIds.put(R.id.ip_address, 23)
            sViewsWithIds.put(R.id.originator_layout, 24)
            sViewsWithIds.put(R.id.line_profile_follow, 25)
            sViewsWithIds.put(R.id.profile_action_ll, 26)
            sViewsWithIds.put(R.id.follow_button, 27)
            sViewsWithIds.put(R.id.profile_whisper_button, 28)
            sViewsWithIds.put(R.id.recommend_tips, 29)
            sViewsWithIds.put(R.id.recommend_tips_iv, 30)
            sViewsWithIds.put(R.id.flow, 31)
        }
    }
}
