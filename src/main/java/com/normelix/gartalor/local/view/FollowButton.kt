/*
 * Shows a follow-state button for one target user and turns taps into follow, unfollow or chat
 * actions driven by a relation string. A caller sets targetUserId and source, supplies the view
 * models or resolves them with initViewModels, and then calls setRelation. Each tap reads the
 * stored relation in onClick. On unfollow success the returned relation goes back into
 * setRelation, so the button redraws itself. Registering a whisper image, or turning on
 * profile-top mode, makes the followed and mutual states open a chat instead of unfollowing.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.follow.callbacks.FollowCallback
import app.follow.callbacks.NoOpFollowAction3
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.color.FlagHolder
import app.follow.FollowViewModel
import app.messages.NotifyListLoader
import app.toast.ToastUtil

class FollowButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Passed to setImageResource in the chat-style and profile-top states; an id of 0 leaves
         * the state icon without an image.
         */
        const val DEFAULT_STATE = 0
    }

    //当为自己有与互相关注时而显示为直接私信时调用(如果不需要该功能就不设定)
    var whisperButton: ImageView? = null

    private val followStateImage: ImageView
    private val followStateText: TextView
    /**
     * Backing value for relation and the value onClick dispatches on. A null or unknown string is
     * still stored, but it draws nothing and makes taps do nothing.
     */
    private var currentRelation: String? = null
    /** The relation last given to setRelation. */
    val relation: String? get() = currentRelation

    /**
     * Null until assigned or filled by initViewModels; while it is null, follow and unfollow taps
     * have no effect.
     */
    var followViewModel: FollowViewModel? = null
    /**
     * When set, unfollow asks for confirmation through this dialog first; when null, it unfollows
     * at once.
     */
    var unfollowDialog: CommonHintDialog? = null
    var msgFollowViewModel: NotifyListLoader? = null
    /**
     * Set only by setWhisperImageAction and never cleared. Together with profileTopType it
     * switches the followed and mutual states to the send-messages look and the chat action.
     */
    private var whisperEnabled = false
    private var profileTopType = false

    var targetUserId: String = ""
    var source: String = ""
    var needSuccessToast = true

    init {
        inflate(context, R.layout.view_follow_button, this)
        followStateImage = findViewById(R.id.image_follow_state)
        followStateText = findViewById(R.id.text_follow_state_name)

        setOnClickListener {
            onClick()
        }
    }

    fun setProfileTopType(profileTopType: Boolean) {
        this.profileTopType = profileTopType
    }

    /**
     * Redraws the button for the given relation and remembers it for onClick. The look also reads
     * isEnabled, whisperEnabled and profileTopType at call time, so call it again after changing
     * any of them. For example, none with whisper on and the view disabled gives black_30 text,
     * the ece7da background and the disabled back-follow icon. With the view enabled, it gives
     * white text on brand purple.
     */
    fun setRelation(relation: String?) {
        this.currentRelation = relation
        when (relation) {
            "none" -> {
                if (whisperEnabled) {
                    whisperButton?.setImageResource(if (!isEnabled) R.drawable.ic_disable_profile_whisper else R.drawable.ic_profile_user_unfollow)
                }
                followStateText.setText(R.string.follow)
                followStateText.setTextColor(if ((whisperEnabled || profileTopType) && !isEnabled) context.getColor(R.color.black_30) else Color.WHITE)
                setBackgroundResource(if ((whisperEnabled || profileTopType) && !isEnabled) R.drawable.bg_6dp_corner_ece7da_color else R.drawable.bg_6dp_corner_brand_purple_color)
                if (profileTopType) {
                    followStateImage.setImageResource(DEFAULT_STATE)
                } else {
                    followStateImage.setImageResource(if ((!whisperEnabled || isEnabled)) R.drawable.icon_back_follow else R.drawable.icon_disable_back_follow)
                }
            }
            "follow" -> {
                // With a whisper button or in profile-top mode, a followed user is drawn as a
                // send-messages action with no state icon.
                if (whisperEnabled || profileTopType) {
                    followStateText.setText(R.string.send_messages)
                    followStateText.setTextColor(if (isEnabled) context.getColor(R.color.color_brand_purple) else context.getColor(R.color.black_30))
                    setBackgroundResource(if (!isEnabled) R.drawable.bg_6dp_corner_ece7da_color else R.drawable.bg_6dp_corner_brand_purple_15_color)
                    followStateImage.setImageResource(DEFAULT_STATE)
                    whisperButton?.setImageResource(R.drawable.ic_profile_user_follow)
                } else {
                    followStateText.setText(R.string.btn_follow_followed)
                    followStateText.setTextColor(context.getColor(R.color.color_brand_purple))
                    setBackgroundResource(R.drawable.bg_6dp_corner_1dp_brand_purple_border)
                    followStateImage.setImageResource(R.drawable.icon_followed)
                }
            }
            "fans" -> {
                if (whisperEnabled) {
                    whisperButton?.setImageResource(R.drawable.ic_profile_user_unfollow)
                }
                followStateText.setText(R.string.btn_follow_fans)
                followStateText.setTextColor(if ((whisperEnabled || profileTopType) && !isEnabled) context.getColor(R.color.black_30) else Color.WHITE)
                // Unlike the none case, this grey background depends only on isEnabled, not on
                // whisper or profile-top mode.
                setBackgroundResource(if (!isEnabled) R.drawable.bg_6dp_corner_ece7da_color else R.drawable.bg_6dp_corner_brand_purple_color)
                if (profileTopType) {
                    followStateImage.setImageResource(DEFAULT_STATE)
                } else {
                    followStateImage.setImageResource(if ((whisperEnabled || profileTopType) && !isEnabled) R.drawable.icon_disable_back_follow else R.drawable.icon_back_follow)
                }
            }
            "both" -> {
                if (whisperEnabled || profileTopType) {
                    followStateText.setText(R.string.send_messages)
                    followStateText.setTextColor(if (isEnabled) context.getColor(R.color.color_brand_purple) else context.getColor(R.color.black_30))
                    setBackgroundResource(if (!isEnabled) R.drawable.bg_6dp_corner_ece7da_color else R.drawable.bg_6dp_corner_brand_purple_15_color)
                    followStateImage.setImageResource(DEFAULT_STATE)
                    whisperButton?.setImageResource(R.drawable.ic_profile_user_both_follow)
                } else {
                    followStateText.setText(R.string.btn_follow_both)
                    followStateText.setTextColor(context.getColor(R.color.black_30))
                    setBackgroundResource(R.drawable.bg_6dp_corner_1dp_black_30_border)
                    followStateImage.setImageResource(R.drawable.icon_follow_both)
                }
            }
        }
    }

    /**
     * Links an extra image whose tap runs onClick and turns on whisper mode. It does not redraw,
     * so call setRelation afterwards to show the whisper images.
     */
    fun setWhisperImageAction(whisperButton: ImageView?) {
        FlagHolder.checkFlagAlt()
        whisperEnabled = true
        this.whisperButton = whisperButton
        whisperButton?.setOnClickListener {
            onClick()
        }
    }

    fun setTextSize(size: Float) {
        followStateText.textSize = size
    }

    /**
     * Resolves each view model from the context only when that context is a ViewModelStoreOwner
     * and the model is still null. Models that are already assigned are kept, and any other
     * context leaves them null.
     */
    fun initViewModels() {
        val owner = context
        if (followViewModel == null && owner is ViewModelStoreOwner) {
            followViewModel = ViewModelProvider(owner).get(FollowViewModel::class.java)
        }
        if (msgFollowViewModel == null && owner is ViewModelStoreOwner) {
            msgFollowViewModel = ViewModelProvider(owner).get(NotifyListLoader::class.java)
        }
    }

    /**
     * none and fans follow the user. follow and both open a chat in whisper or profile-top mode,
     * and otherwise start unfollow.
     */
    fun onClick() {
        when (relation) {
            "none" -> {
                followViewModel?.follow(targetUserId, source, "", "", FollowCallback(this), NoOpFollowAction3)
            }
            "follow" -> {
                if (whisperEnabled || profileTopType) {
                    ChatBaseActivity.startActivity(context, 1, targetUserId, null, "", "", "", false)
                } else {
                    unfollow()
                }
            }
            "fans" -> {
                followViewModel?.follow(targetUserId, source, "", "", FollowCallback(this), NoOpFollowAction3)
            }
            "both" -> {
                if (whisperEnabled || profileTopType) {
                    ChatBaseActivity.startActivity(context, 1, targetUserId, null, "", "", "", false)
                } else {
                    unfollow()
                }
            }
        }
    }

    /**
     * The dialog's positive button is re-bound on every call and runs the unfollow; without a
     * dialog, the unfollow runs directly. On success the button redraws with the returned
     * relation, shows a toast if needSuccessToast is set, then calls onUnfollowSuccessListener.
     * The failure callback is empty.
     */
    fun unfollow() {
        unfollowDialog?.also {
            it.setPositiveClickListener {
                followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                    setRelation(result.newRelation)
                    if (needSuccessToast) ToastUtil.show(R.string.toast_unfollow)
                    onUnfollowSuccessListener?.invoke(result)
                }, {})
            }
            it.show()
            // Reports the shown dialog to the VdsAgent tracking hook.
            VdsAgent.showDialog(it)
        } ?: followViewModel?.unfollow(targetUserId, source, "", "", { result ->
            setRelation(result.newRelation)
            if (needSuccessToast) ToastUtil.show(R.string.toast_unfollow)
            onUnfollowSuccessListener?.invoke(result)
        }, {})
    }

    var onFollowSuccessListener: ((FollowActionResult) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult) -> Unit)? = null

}
