/*
 * Draws a rounded follow button for one target user from a relation string and turns taps into
 * follow or unfollow requests. The caller assigns targetUserId, source and the view model, then
 * calls setRelation. onClick reads the stored relation. Each successful request calls setRelation
 * with the returned relation before notifying the matching success listener. The topic-page flag
 * changes only which parts are shown in the none and followed states.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.follow.FollowViewModel
import app.messages.NotifyListLoader
import app.toast.ToastUtil

class NewFollowButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val followStateImage: ImageView
    private val followStateText: TextView
    /**
     * Backing value for relation. A relation outside none, follow, fans and both is stored, but it
     * draws nothing and makes taps do nothing.
     */
    private var currentRelation: String? = null
    /** The relation last given to setRelation. */
    val relation: String? get() = currentRelation

    /**
     * Read only while drawing, so call setRelation again after setFromTopicPage to apply it.
     */
    private var fromTopicPage: Boolean = false

    /**
     * While null, taps and the dialog's positive button do nothing.
     */
    var followViewModel: FollowViewModel? = null
    /**
     * When set, follow and both taps confirm through this dialog before unfollowing.
     */
    var unfollowDialog: CommonHintDialog? = null
    var msgFollowViewModel: NotifyListLoader? = null

    var targetUserId: String = ""
    var source: String = ""
    var needSuccessToast = true

    init {
        inflate(context, R.layout.new_view_follow_button, this)
        followStateImage = findViewById(R.id.image_follow_state)
        followStateText = findViewById(R.id.text_follow_state_name)
        setOnClickListener {
            onClick()
        }
    }

    fun setFromTopicPage(fromTopicPage: Boolean) {
        this.fromTopicPage = fromTopicPage
    }

    /**
     * Only the none and follow branches set visibility, and only follow sets a colour filter; the
     * other branches leave both as they were.
     */
    fun setRelation(relation: String?) {
        this.currentRelation = relation
        when (relation) {
            "none" -> {
                // On the topic page, the none state shows text only, while the follow state shows
                // the icon only.
                followStateImage.visibility = if (fromTopicPage) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Each visibility change is reported to the VdsAgent tracking hook with the value
                // just set.
                VdsAgent.onSetViewVisibility(followStateImage, followStateImage.visibility)
                followStateText.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(followStateText, followStateText.visibility)
                followStateText.setText(R.string.follow)
                followStateText.setTextColor(Color.BLACK)
                setBackgroundResource(R.drawable.bg_20dp_corner_brand_purple_color)
                followStateImage.setImageResource(R.drawable.icon_default_follow)
            }
            "follow" -> {
                followStateText.visibility = if (fromTopicPage) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                VdsAgent.onSetViewVisibility(followStateText, followStateText.visibility)
                followStateText.setText(R.string.btn_follow_followed)
                followStateText.setTextColor(context.getColor(R.color.black_40))
                setBackgroundResource(R.drawable.bg_20dp_corner_2dp_black10_border)
                if (fromTopicPage) {
                    // Tints the followed icon D9D9D9 on the topic page; nothing here clears this
                    // filter.
                    followStateImage.setColorFilter(context.getColor(com.ralrarix.mln.kit.wrapper_fundamental.R.color.D9D9D9))
                }
                followStateImage.setImageResource( R.drawable.icon_has_followed)
            }
            "fans" -> {
                followStateText.setText(R.string.btn_follow_fans)
                followStateText.setTextColor(Color.BLACK)
                setBackgroundResource(R.drawable.bg_20dp_corner_brand_purple_color)
                followStateImage.setImageResource(R.drawable.icon_default_follow)
            }
            "both" -> {
                followStateText.setText(R.string.btn_follow_both)
                followStateText.setTextColor(context.getColor(R.color.black_40))
                setBackgroundResource(R.drawable.bg_20dp_corner_2dp_black10_border)
                followStateImage.setImageResource(R.drawable.icon_both_followed)
            }
        }
    }

    fun setTextSize(size: Float) {
        followStateText.textSize = size
    }

    /**
     * Private, so it runs only from this view's own click listener. follow and both always go
     * through the unfollow flow, using the dialog first when one is set, and none and fans always
     * follow. Unlike FollowButton, there is no chat branch.
     */
    private fun onClick() {
        when (relation) {
            "follow" -> {
                // The positive listener is replaced on every tap, so the dialog always unfollows
                // the user this button currently targets.
                unfollowDialog?.also {
                    it.setPositiveClickListener {
                        followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                            if (needSuccessToast) {
                                ToastUtil.show(R.string.toast_unfollow)
                            }
                            setRelation(result.newRelation)
                            onUnfollowSuccessListener?.invoke(result)
                        }, {})
                    }
                    it.show()
                } ?: followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                    if (needSuccessToast) {
                        ToastUtil.show(R.string.toast_unfollow)
                    }
                    setRelation(result.newRelation)
                    onUnfollowSuccessListener?.invoke(result)
                }, {})
            }
            "none" -> {
                // Follow success redraws with the returned relation and calls
                // onFollowSuccessListener. No toast is shown, and needSuccessToast is not
                // consulted.
                followViewModel?.follow(targetUserId, source, "", "", { result ->
                    setRelation(result.newRelation)
                    onFollowSuccessListener?.invoke(result)
                }, {})
            }
            "both" -> {
                unfollowDialog?.also {
                    it.setPositiveClickListener {
                        followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                            if (needSuccessToast) {
                                ToastUtil.show(R.string.toast_unfollow)
                            }
                            setRelation(result.newRelation)
                            onUnfollowSuccessListener?.invoke(result)
                        }, {})
                    }
                    it.show()
                } ?: followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                    if (needSuccessToast) {
                        ToastUtil.show(R.string.toast_unfollow)
                    }
                    setRelation(result.newRelation)
                    onUnfollowSuccessListener?.invoke(result)
                }, {})
            }
            "fans" -> {
                followViewModel?.follow(targetUserId, source, "", "", { result ->
                    setRelation(result.newRelation)
                    onFollowSuccessListener?.invoke(result)
                }, {})
            }
        }
    }

    var onFollowSuccessListener: ((FollowActionResult) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult) -> Unit)? = null


}
