/*
 * Follow button for a topic. setRelation(Boolean) maps the flag to "follow" or "none" and swaps
 * icon, text, text color and background between a purple not-following look and a bordered
 * followed look. Construction also prepares an unfollow confirmation dialog when hosted by an
 * Activity and fetches a TopicFeedListViewModel from a ViewModelStoreOwner context. Clicks go to a
 * SendButtonClickListener built with this view.
 */
package com.normelix.gartalor.local.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.feed.drag.SendButtonClickListener
import app.topic.TopicFeedListViewModel
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class TopicFollowButton constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Must precede the findViewById initializers, which run in declaration order.
     */
    init {
        View.inflate(context, R.layout.new_view_follow_button, this)
    }

    var relation: String? = null
    val followStateIcon: ImageView = findViewById(R.id.image_follow_state)
    val followStateText: TextView = findViewById(R.id.text_follow_state_name)
    var topicFollowViewModel: TopicFeedListViewModel? = null


    // 按钮所关注话题的id
    var topicId = ""
    var source = ""

    var onFollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult?) -> Unit)? = null

    var unfollowDialog: CommonAlertDlg? = null
    var topic: TopicInfo? = null

    /**
     * Read only inside setRelation, so set it before calling. In the "none" look it decides
     * whether the icon shows; in the "follow" look it decides whether the text shows.
     */
    var alwaysShowIcon = false
    init {
        // Only an Activity context gets the dialog; otherwise unfollowDialog stays null.
        if (context is Activity) {
            unfollowDialog = CommonAlertDlg(context, true).apply {
                // create() runs before the texts are set, and the ?. calls skip any of the
                // dialog's views that are still null.
                create()
                titleView?.text = "确认取消关注吗？"
                setDesc("取消关注后，妳将不会收到这个话题下内容的更新通知。")
                okButton?.text = "取消关注"
                cancelButton?.text = "继续关注"
            }
        }

        // The ViewModel comes from the owner's store, so buttons on one screen share one instance.
        // A context that is not an owner leaves the field null.
        if (topicFollowViewModel == null && context is ViewModelStoreOwner) {
            topicFollowViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(TopicFeedListViewModel::class.java)
        }
        setOnClickListener(SendButtonClickListener(10, this))
    }

    fun setRelation(isFollow: Boolean) {
        this.relation = if(isFollow) "follow" else "none"

        // Here relation can only be "follow" or "none", so exactly one branch runs.
        val isNotFollow =  relation == "none"

        if (isNotFollow) {
            followStateIcon.setImageResource(R.drawable.icon_default_follow)
            followStateIcon.visibility = if(alwaysShowIcon) View.VISIBLE else View.GONE
            followStateText.visibility = View.VISIBLE
            followStateText.setText(R.string.follow)
            followStateText.setTextColor(android.graphics.Color.BLACK)
            setBackgroundResource(R.drawable.bg_20dp_corner_brand_purple_color)
        } else if (relation == "follow") {
            followStateText.visibility = if(alwaysShowIcon) View.VISIBLE else View.GONE
            followStateIcon.visibility = View.VISIBLE
            followStateText.setText(R.string.btn_follow_followed)
            followStateText.setTextColor(context.getColor(R.color.black_40))
            setBackgroundResource(R.drawable.bg_20dp_corner_2dp_black10_border)
            followStateIcon.setImageResource(R.drawable.profile_whisper_followed_icon)
        }
    }

    fun setTextSize(textSize: Float) {
        followStateText.textSize = textSize
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
