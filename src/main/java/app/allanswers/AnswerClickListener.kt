/*
 * Handles two clicks on the all-answers page, chosen by the action code. Code 0 opens the share
 * dialog. If the floating guide bar is showing, it also logs a guide-share event and hides the
 * bar. Any other code opens the author's profile. Both paths read the feed detail stored on the
 * activity, so before that detail loads, the share URL and the uid fall back to empty strings.
 */
package app.allanswers

import android.content.Intent
import android.view.View
import app.binding3.ListPageBinding
import app.click.FeedShareHelper
import analytics.Analytics
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.profile.ProfileActivity

class AnswerClickListener(
    private val action: Int,
    private val activity: AllAnswersActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                VdsAgent.lambdaOnClick(v)
                val topicId = activity.topicId
                val feedDetail = activity.feedDetail
                val shareUrl = feedDetail?.shareUrl ?: ""
                FeedShareHelper.showFeedShareDialog(activity, topicId, feedDetail,
                    shareUrl,   ContentStatusUpdater(activity))
                (activity.viewBinding as ListPageBinding).floatBar.run {
                    // The share event is tracked only while the guide bar is visible, so share
                    // clicks after the bar hides log nothing.
                    if (visibility == View.VISIBLE) {
                        Analytics.track("guide_share_click", mapOf(
                            "content_id" to activity.topicId))
                        (activity.viewBinding as ListPageBinding).floatBar.hideWithCallback(
                            HideGuideOne(activity)
                        )
                    }
                }
            }
            else -> {
                var str: String?
                VdsAgent.lambdaOnClick(v)
                // These checks leave uid as the author's userId when there is one and empty
                // otherwise. A null userInfo sets it to empty directly. A null detail, source or
                // userId leaves it null, and the check below turns that into an empty string.
                var uid: String? = null
                val feedDetail: FeedDetail? = activity.feedDetail
                if (feedDetail != null) {
                    val source = feedDetail.source
                    if (source != null) {
                        val userInfo = source.userInfo
                        if (userInfo != null) {
                            str = userInfo.userId
                            if (str == null) {
                                str = uid
                            }
                            uid = str
                        } else {
                            uid = ""
                        }
                    }
                }
                if (uid == null) {
                    uid =""
                }

                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra("uid", uid)
                activity.startActivity(intent)
            }
        }
    }
}
