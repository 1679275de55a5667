/*
 * Turns link parameters into a PublishActivity launch. "style" decides whether to publish and with
 * which style, and "source" picks between a topic launch carrying a TopicInfo and a plain launch.
 * A widget source, if present, is reported first.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.DefaultThemeExtras
import com.normelix.gartalor.local.publish.PublishActivity
import analytics.Analytics

/** Opens PublishActivity for the given "style"; style 3 opens nothing. A "topic" source
 * passes a TopicInfo built from the topic parameters. */
class PublishRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val defaultThemeExtras = DefaultThemeExtras
        val fallback = "publish"
        // A missing style opens nothing, and an empty one counts as 0.
        val style = bundle.getString("style") ?: return
        try {
            val fromWidget = bundle.getString("fromWidget")
            if (fromWidget != null && fromWidget.isNotEmpty()) {
                Analytics.logWidgetSource(fromWidget)
            }
            // A non-numeric style makes toInt throw, so the catch below does the plain launch with
            // the "source" parameter or "publish". For example, style "abc" with source "w"
            // launches with "w".
            val type = if (style.isNotEmpty()) style.toInt() else 0
            if (type == 3) return
            // Only 7 is kept; every other accepted value, such as 0 or 5, becomes 1, and only the
            // topic launch receives it.
            val styleInt = if (type == 7) 7 else 1
            val source = bundle.getString("source")
            if ("topic" == source) {
                val topicInfo = TopicInfo()
                // Missing topic parameters become empty strings rather than nulls.
                topicInfo.topicId = bundle.getString("topicId") ?: ""
                topicInfo.name = bundle.getString("topicName") ?: ""
                topicInfo.icon = bundle.getString("topicIcon") ?: ""
                topicInfo.avatar = bundle.getString("topicAvatar") ?: ""
                val i = PublishActivity.defaultCode
                PublishActivity.PublishLauncher.launchFromTopic(activity, "", styleInt, "topic", topicInfo)
            } else {
                val i = PublishActivity.defaultCode
                PublishActivity.PublishLauncher.launchWithSource(activity, "publish", defaultThemeExtras)
            }
        } catch (e: Exception) {
            val i = PublishActivity.defaultCode
            PublishActivity.PublishLauncher.launchWithSource(
                activity,
                bundle.getString("source") ?: fallback,
                defaultThemeExtras
            )
        }
    }
}
