/*
 * Shows a profile editing screen and fills the avatar, nickname, intro, cover and avatar-frame
 * rows from a Profile passed in the launching intent. Each editable row gets a click listener
 * built from a numeric selector and this activity. Changes come back through EventBus. The
 * subscribers are registered at the end of init and unregistered in onDestroy, and they keep the
 * in-memory Profile, the cached ProfileSimpleBean and the views in step. Frame events fetch fresh
 * data through refreshProfile, while modification events carry the new values directly.
 */
package com.normelix.gartalor.local.profile.edit

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import app.binding3.ToolbarPageBinding
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.AvatarPendantGetSuccessEvent
import com.normelix.gartalor.local.event.AvatarPendantWearEvent
import com.normelix.gartalor.local.event.OnProfileModifiedEvent
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import app.dimen.UiUtils.dpToPx
import ext.loadImage
import app.ui3.loadRoundedImageWithInt
import app.ui3.setMargins2
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileEditActivity : FeedBaseActivity<ToolbarPageBinding>() {


    /**
     * Created in init, so it is null before init runs, and every use goes through a safe call.
     */
    var viewModel: ProfileViewModel? = null
    /**
     * Holds the snapshot from the intent. The event handlers change its nested fields in place so
     * that it matches what the views show.
     */
    internal var profile: Profile? = null
    /**
     * Set only when a refreshProfile call succeeds. Until then, the modification handler's writes
     * to it are skipped by the safe calls.
     */
    var profileBean: ProfileSimpleBean?= null

    var tempDir: File? = null
    override fun init() {
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        viewBinding.commonToolBar.setTitle("编辑资料")
        // If the extra is absent, the cast gives null, and the safe calls below then pass null to
        // the image loaders, the nickname text and showIntro.
        profile = intent.getSerializableExtra("profile") as Profile?
        viewBinding.imageProfileAvatar.loadRoundedImageWithInt(profile?.profile?.avatar, dpToPx(106))
        viewBinding.userNicknameView.text = profile?.profile?.nick
        showIntro(profile?.profile?.intro)
        viewBinding.userBgView.loadRoundedImageWithInt(profile?.profile?.decorators?.cover?.url, dpToPx(11))
        // The frame row shows only when the entrance flag is exactly true; a null flag or null
        // profile hides it.
        viewBinding.pendantLayout.isVisible = profile?.avatarFrameEntrance?.enable == true
        // The name row's top margin follows that visibility: 12dp when the frame row shows, 60dp
        // when it is hidden.
        viewBinding.profileEditNameLayout.setMargins2(0, dpToPx(if (viewBinding.pendantLayout.isVisible) 12 else 60), 0, 0)

        val avatarFrame = profile?.profile?.decorators?.avatarFrame
        // The first pendant state uses the frame from the intent profile, before any refresh has
        // returned.
        updatePendant(avatarFrame != null)

        // The first argument selects which click handler branch runs.
        viewBinding.pendantLayout.setOnClickListener(
                DispatchingClickListener(
                        17, this@ProfileEditActivity
                )
        )
        viewBinding.profileEditNameLayout.setOnClickListener(
                ViewClickDispatcher(
                        23, this@ProfileEditActivity
                )
        )
        viewBinding.profileEditIntroLayout.setOnClickListener(
                ViewClickRouter(
                        27, this@ProfileEditActivity
                )
        )
        viewBinding.profileEditBgLayout.setOnClickListener(
                ClickDispatcher(
                        18, this@ProfileEditActivity
                )
        )
        viewBinding.imageProfileAvatar.setOnClickListener(
                ViewClickHandler(
                        19, this@ProfileEditActivity
                )
        )

        // This first refresh only caches the bean. Failures are ignored, and the views keep the
        // intent data.
        viewModel?.refreshProfile(
            onFail = {

            }, onSuccess = {
                profileBean = it
            }
        )

        // Registered last, so events posted before init finishes are not delivered to this screen.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarPendantGetSuccess(avatarPendantGetSuccessEvent: AvatarPendantGetSuccessEvent) {
        // On success, the refreshed frame is copied into profile before updatePendant runs,
        // because updatePendant reads the frame URL from profile rather than from the bean. The
        // handler for the wear event below does the same.
        viewModel?.refreshProfile(
            onFail = {

            }, onSuccess = {
                profileBean = it
                profile?.profile?.decorators?.avatarFrame = it.decorators?.avatarFrame
                updatePendant(it.decorators?.avatarFrame != null)
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarPendantWear(avatarPendantWearEvent: AvatarPendantWearEvent) {
        viewModel?.refreshProfile(
            onFail = {

            }, onSuccess = {
                profileBean = it
                profile?.profile?.decorators?.avatarFrame = it.decorators?.avatarFrame
                updatePendant(it.decorators?.avatarFrame != null)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColor(R.color.color_primary_bg)
        Analytics.trackPage("编辑资料")
        // Points at a "temp" folder under the app's files directory and creates it when it is
        // missing. The result of mkdirs is not checked.
        tempDir = File(filesDir, "temp")
        if (tempDir?.exists() == false) {
            tempDir?.mkdirs()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SwitchIntDef")
    fun onProfileModifiedEvent(onProfileModifiedEvent: OnProfileModifiedEvent) {
        // Only types 1, 2 and 4 are handled, and any other type is ignored. Each branch updates
        // the profile, the view and the cached bean together.
        when (onProfileModifiedEvent.type) {
            1 -> {
                // A null nick is stored as an empty string in profile and bean, but the text view
                // below receives the raw value.
                profile?.profile?.nick = onProfileModifiedEvent.profileSimple.nick?: ""
                viewBinding.userNicknameView.text = onProfileModifiedEvent.profileSimple.nick
                profileBean?.nick = onProfileModifiedEvent.profileSimple.nick?: ""
            }
            2 -> {
                // As with the nick, a null intro is stored as an empty string, while showIntro
                // receives null and shows its placeholder.
                profile?.profile?.intro = onProfileModifiedEvent.profileSimple.intro?: ""
                showIntro(onProfileModifiedEvent.profileSimple.intro)
                profileBean?.intro = onProfileModifiedEvent.profileSimple.intro?: ""
            }
            4 -> {
                profile?.profile?.decorators?.cover = onProfileModifiedEvent.profileSimple.cover
                val cover = onProfileModifiedEvent.profileSimple.cover?.url
                // The cover image reloads only for a non-empty URL. A null or empty URL leaves the
                // old image on screen, while profile and bean still take the new cover.
                if (cover.isNullOrEmpty().not()) {

                    viewBinding.userBgView.loadRoundedImageWithInt(cover, dpToPx(11))
                }
                profileBean?.cover = onProfileModifiedEvent.profileSimple.cover
            }
        }
    }

    // Inflates the layout and binds every required child view, failing on the first missing id.
    override fun createViewBinding(): ToolbarPageBinding {
        // Inflated without a parent, so layout params from a parent are not applied to the root.
        val view = layoutInflater.inflate(R.layout.activity_profile_edit, null, false)

        // Throws a NullPointerException naming the resource when the id is not found under the
        // inflated root.
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views looked up but not kept must still exist in the layout, or binding fails here.
        requireChild<FrameLayout>(R.id.avatar_layout)
        val avatarPendant = requireChild<ImageView>(R.id.avatar_pendant)
        val commonToolBar = requireChild<CommonToolBar>(R.id.common_tool_bar)
        requireChild<AppCompatImageView>(R.id.edit_bg_arrow)
        requireChild<AppCompatImageView>(R.id.edit_gender_arrow)
        requireChild<AppCompatImageView>(R.id.edit_intro_arrow)
        requireChild<AppCompatImageView>(R.id.edit_name_arrow)
        val hasPendant = requireChild<TextView>(R.id.has_pendant)
        val imageProfileAvatar = requireChild<AppCompatImageView>(R.id.image_profile_avatar)
        requireChild<AppCompatImageView>(R.id.image_profile_avatar_mask)
        val pendantLayout = requireChild<ConstraintLayout>(R.id.pendant_layout)
        requireChild<TextView>(R.id.pendant_title)
        requireChild<AppCompatImageView>(R.id.profile_avatar_edit_icon_view)
        val profileEditBgLayout = requireChild<ConstraintLayout>(R.id.profile_edit_bg_layout)
        val profileEditIntroLayout = requireChild<ConstraintLayout>(R.id.profile_edit_intro_layout)
        val profileEditNameLayout = requireChild<ConstraintLayout>(R.id.profile_edit_name_layout)
        requireChild<ConstraintLayout>(R.id.profile_gender_layout)
        val userBgView = requireChild<ImageView>(R.id.user_bg_view)
        requireChild<TextView>(R.id.user_gender_view)
        val userIntroView = requireChild<TextView>(R.id.user_intro_view)
        val userNicknameView = requireChild<TextView>(R.id.user_nickname_view)

        // The root must be a LinearLayoutCompat, or the cast throws. The argument order must match
        // the binding constructor.
        return ToolbarPageBinding(
                view as LinearLayoutCompat,
                avatarPendant, commonToolBar, hasPendant, imageProfileAvatar, pendantLayout,
                profileEditBgLayout, profileEditIntroLayout, profileEditNameLayout, userBgView, userIntroView,
                userNicknameView
        )
    }

    /**
     * With a frame, it hides the has_pendant label and loads the frame URL from profile. Without
     * one, it shows the label and a fixed icon. In both cases the row background is swapped to
     * match.
     */
    private fun updatePendant(hasFrame: Boolean) {
        viewBinding.hasPendant.isVisible = hasFrame.not()
        if (hasFrame) {
            loadImage(profile?.profile?.decorators?.avatarFrame?.url, viewBinding.avatarPendant)
        } else {
            viewBinding.avatarPendant.setImageResource(R.drawable.ic_flash)
        }

        viewBinding.pendantLayout.background =
                getDrawable(if (hasFrame) R.drawable.bg_gradient_fff6c4_to_trans_0_2dp_ffb800_40_border else R.drawable.bg_gradient_black3_to_trans_0_2dp_black10_border)
    }

    /**
     * A null or empty intro shows the placeholder string in the black_30 color; otherwise the
     * intro text shows in solid black.
     */
    private fun showIntro(intro: String?) {
        val isEmpty = TextUtils.isEmpty(intro)
        viewBinding.userIntroView.text =
                 if (isEmpty) getString(R.string.text_holder_intro_empty) else intro
        viewBinding.userIntroView.setTextColor( if (isEmpty) getColor(R.color.black_30) else Color.BLACK)
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
