/*
 * Feed item helpers that read the first topic tag of a content item, play a short press-scale
 * animation that navigates when it ends, and show the "not interested" popup. The popup comes with
 * a brief vibration and an analytics event, and it is skipped entirely when any required input is
 * missing.
 */
package app.color

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import analytics.Analytics
import app.click.DisLikePopWindow
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.TopicInfo

object FeedHelper {

/**
 * Returns "" when the data is null or has no topic tags, otherwise the first tag's topicId.
 */
fun getFirstTopicId(data: FeedDetailContentData?): String {
    if (data?.topicTagList.isNullOrEmpty()) return ""
    // The !! assertions hold here because the guard above has already returned for null data or an
    // empty tag list.
    return data!!.topicTagList!![0].topicId
}

fun getFirstTopicTag(data: FeedDetailContentData?): TopicInfo? {
    // The method returns null for null data or an empty tag list, and otherwise returns the first
    // TopicInfo itself.
    return if (data?.topicTagList.isNullOrEmpty()) null else data!!.topicTagList!![0]
}

fun playClickAnimation(
    context: Context, itemView: View, dataId: String, position: Int = -1, subPosition: Int = 1,
    from: String, fromAllAnswers: Boolean = false, topContentId: String = ""
) {
    // The view shrinks to 95% over 100 ms, and the screen opens only in
    // ClickAnimationListener.onAnimationEnd, so an animation that is cancelled never navigates.
    itemView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
        .setListener(
            ClickAnimationListener(
                position, subPosition, context,
                itemView, dataId, from, topContentId, fromAllAnswers
            )
        ).start()
}


fun showUninterestedWindow(
    context: Context?, anchorView: View?, feedId: String?, userName: String?, position: Int
) {
    // The method returns silently on an empty feedId, a negative position or a null context or
    // anchor, so no vibration, popup or event happens in those cases.
    if (feedId.isNullOrEmpty() || position < 0 || context == null || anchorView == null) {
        return
    }

    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // On API 26 and above, a one-shot effect of 50 ms at default amplitude is used, and older
    // devices use the plain duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                50,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        vibrator.vibrate(50)
    }
    val popWindow = DisLikePopWindow(context)
    popWindow.dismiss()
    popWindow.feedId = feedId
    popWindow.userName = userName
    popWindow.position = position
    popWindow.showAsDropDown(anchorView)
    // The event is sent after the popup is shown, with feedId recorded as content_id.
    Analytics.track(
        "uninterested_window_show", mapOf(
            Pair("content_id", feedId)
        )
    )
}
}
